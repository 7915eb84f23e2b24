/*
 * Small working replacement of the old socket.io client API (io.socket.IOCallback, not served by a
 * registry): the callbacks PushCenter implements, called by SocketIO.
 */
package io.socket;

import org.json.JSONObject;

public interface IOCallback {

    void onDisconnect();

    void onConnect();

    void onMessage(String data, IOAcknowledge ack);

    void onMessage(JSONObject json, IOAcknowledge ack);

    void on(String event, IOAcknowledge ack, Object... args);

    void onError(SocketIOException socketIOException);
}

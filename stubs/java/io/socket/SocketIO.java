/*
 * Small working replacement of the old socket.io client API (io.socket.SocketIO, not served by a
 * registry): only the members PushCenter calls, handed on to the served socket.io-client 1.x
 * (io.socket.client). The URL's path is the namespace, as in the old API.
 */
package io.socket;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.parser.Packet;
import io.socket.parser.Parser;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketIO {

    private final Socket mSocket;
    private final String mNamespace;

    public SocketIO(String url) throws MalformedURLException {
        try {
            URI uri = new URI(url);
            mSocket = IO.socket(uri);
            mNamespace = uri.getPath();
        } catch (URISyntaxException e) {
            throw new MalformedURLException(e.getMessage());
        }
    }

    public void connect(final IOCallback callback) {
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                callback.onConnect();
            }
        });
        mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                callback.onDisconnect();
            }
        });
        Emitter.Listener error = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                callback.onError(new SocketIOException(String.valueOf(args[0])));
            }
        };
        mSocket.on(Socket.EVENT_CONNECT_ERROR, error);
        mSocket.on(Socket.EVENT_ERROR, error);
        // The old API hands every event of the namespace, whatever its name, to on(); the new one
        // has listeners by name only, so the events are read from the manager's decoded packets.
        mSocket.io().on(Manager.EVENT_PACKET, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Packet packet = (Packet) args[0];
                if (packet.type != Parser.EVENT || !mNamespace.equals(packet.nsp)) return;
                JSONArray data = (JSONArray) packet.data;
                Object[] values = new Object[data.length() - 1];
                for (int i = 0; i < values.length; i++) {
                    Object value = data.opt(i + 1);
                    values[i] = value == JSONObject.NULL ? null : value;
                }
                callback.on(data.optString(0), null, values);
            }
        });
        mSocket.connect();
    }

    public void disconnect() {
        mSocket.disconnect();
    }

    public void reconnect() {
        mSocket.disconnect();
        mSocket.connect();
    }

    public void emit(String event, Object... args) {
        mSocket.emit(event, args);
    }
}

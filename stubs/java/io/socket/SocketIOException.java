/*
 * Small working replacement of the old socket.io client API (io.socket.SocketIOException, not served
 * by a registry): the error SocketIO hands to IOCallback.onError.
 */
package io.socket;

public class SocketIOException extends Exception {

    public SocketIOException(String message) {
        super(message);
    }
}

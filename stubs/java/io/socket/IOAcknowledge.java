/*
 * Small working replacement of the old socket.io client API (io.socket.IOAcknowledge, not served by a
 * registry): PushCenter never answers an acknowledgement, so the type has no member and SocketIO
 * passes none.
 */
package io.socket;

public interface IOAcknowledge {
}

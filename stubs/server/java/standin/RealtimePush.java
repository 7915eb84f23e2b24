/*
 * Part of the backend stand-in (a plain stand-in for the product's server, see BackendStandIn):
 * its socket.io side, on netty-socketio. The app connects with path "/system.io" and the query
 * "token=..."; a socket with a token the stand-in did not issue is refused. Positions are sent as
 * the event "realtime" to the sockets of the UAV's owner.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.function.Function;

class RealtimePush {
    private final SocketIOServer server;
    /** The account a token belongs to, or null. */
    private final Function<String, Object> tokenOwner;

    RealtimePush(int port, Function<String, Object> tokenOwner) {
        this.tokenOwner = tokenOwner;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/system.io");
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(data -> tokenOwner.apply(data.getSingleUrlParam("token")) != null);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> System.out.println("[socket] connected "
                + tokenOwner.apply(client.getHandshakeData().getSingleUrlParam("token"))));
        server.addDisconnectListener(client -> System.out.println("[socket] disconnected "
                + tokenOwner.apply(client.getHandshakeData().getSingleUrlParam("token"))));
    }

    void start() {
        server.start();
    }

    /** Sends the payload as "realtime" to every connected socket of the owner; returns how many. */
    int push(Object owner, Object payload) {
        int sent = 0;
        for (SocketIOClient client : server.getAllClients()) {
            if (owner != null && owner == tokenOwner.apply(client.getHandshakeData().getSingleUrlParam("token"))) {
                client.sendEvent("realtime", payload);
                sent++;
            }
        }
        return sent;
    }
}

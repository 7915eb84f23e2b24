package cn.selvalio.socketio;

/**
 * Socket 常量
 */
public class Constants {
    /**
     * Base address of the socket server used by the socketio package.
     */
    public static final String SERVER_URL = "http://api.drone-platform.example";
}

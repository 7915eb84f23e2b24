package cn.selvalio.socketio;

/**
 * Socket 常量
 */
public class Constants {
    /**
     * Base address of the socket server; PersonBaseApplication sets it from R.string.socket_url at start.
     */
    public static String SERVER_URL = "http://api.drone-platform.example";
}

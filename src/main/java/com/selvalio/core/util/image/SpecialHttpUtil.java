/*
 * Fetches a full URL with a plain GET and returns the whole response body decoded as UTF-8.
 */
package com.selvalio.core.util.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 直接请求完整地址的Http工具类
 */
public class SpecialHttpUtil {

    /**
     * GET请求完整地址，返回响应内容
     */
    public static String specialRequest(String absoluteUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(absoluteUrl).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream; the whole
            // body is held in memory.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws. An HTTP error status surfaces as IOException from
            // getInputStream and reaches the caller.
            connection.disconnect();
        }
    }
}

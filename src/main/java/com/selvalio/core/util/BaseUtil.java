/*
 * Small helpers: the empty check and the long date format delegate to CommonsUtil, and getMD5
 * hashes a string's UTF-8 bytes into lowercase hex.
 */
package com.selvalio.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * 基础工具类
 */
public class BaseUtil {

    /**
     * 判断字符串是否空
     */
    public static boolean isEmpty(String str) {
        return CommonsUtil.isEmpty(str);
    }

    /**
     * 获取字符串的MD5值（小写十六进制）
     */
    public static String getMD5(String str) {
        try {
            // Hashing the UTF-8 bytes makes the digest independent of the platform's default
            // charset. A null str throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and %02x pads it to two digits: byte
                // -1 becomes "ff" and byte 10 becomes "0a". The 16-byte digest therefore yields 32
                // characters.
                result.append(String.format("%02x", b & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run; it rethrows unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 格式化为长日期 yyyy-MM-dd HH:mm:ss
     */
    public static String formatLongDate(Date date) {
        return CommonsUtil.formatLongTime(date);
    }
}

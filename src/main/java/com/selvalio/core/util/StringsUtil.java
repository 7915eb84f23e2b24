package com.selvalio.core.util;

/**
 * 字符串工具类
 */
public class StringsUtil {

    /**
     * 替换全部（按字面值，不使用正则）
     */
    public static String replace(String src, String find, String repl) {
        // String.replace matches find literally, so replacing "." changes only dots, not every
        // character.
        return src.replace(find, repl);
    }
}

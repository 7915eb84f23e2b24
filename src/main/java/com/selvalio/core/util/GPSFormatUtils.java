package com.selvalio.core.util;

/**
 * GPS经纬度格式转换
 */
public class GPSFormatUtils {

    public static String praseLonLat(double value) {
        // The cast truncates toward zero, so a negative value keeps its sign only on the degree
        // part.
        int degree = (int) value;
        double minuteeval = ((value - degree) * 60);
        int minute = (int) minuteeval;
        double second = (minuteeval - minute) * 60;
        return "" + degree + "°" + minute + "'" + (int) second + "\"";
    }
}

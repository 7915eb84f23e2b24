package com.selvalio.core.util;

/**
 * GPS经纬度格式转换
 */
public class GPSFormatUtils {

    public static String praseLonLat(double value) {
        // Degrees, minutes and seconds come from the absolute value; a negative value shows one
        // leading minus sign.
        int degree = (int) Math.abs(value);
        double minuteeval = ((Math.abs(value) - degree) * 60);
        int minute = (int) minuteeval;
        double second = (minuteeval - minute) * 60;
        return (value < 0 ? "-" : "") + degree + "°" + minute + "'" + (int) second + "\"";
    }
}

/*
 * Date helpers that format and parse timestamps, build relative "time ago" text and shift dates by
 * calendar fields. friendlyTime parses a "yyyy-MM-dd HH:mm:ss" string with toDate, moves it from
 * GMT+8 into the default zone with transformTime when needed, and compares it with the current
 * time by day and by elapsed milliseconds. Two per-thread formatters are shared across calls,
 * while the other formatting methods create a new SimpleDateFormat each time. The modifiy methods
 * all delegate to modifiyDate.
 */
package com.selvalio.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期相关的帮助类
 */
public class DateUtil {
    private static final String mChineseTimeFormat = "yyyy年MM月dd日 HH:mm";
    private static final String mDetailTimeFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance and reuses
     * it; this one is used by toDate(String) and the other by friendlyTime for day strings.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat2 = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static String getDateTimeFromMillis(long millis) {
        return getDetailDate(new Date(millis));
    }

    public static String getDataTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        return sdf.format(date);
    }

    public static String getDataTime() {
        // The current time is given as "HH:mm" in the default zone.
        return getDataTime("HH:mm");
    }

    public static String getChineseDetailTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(mChineseTimeFormat);
        return sdf.format(date);
    }

    public static String getDetailDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(mDetailTimeFormat);
        return sdf.format(date);
    }

    public static String getSimpleDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * 将某一时间转换成毫秒数
     */
    public static long getLongTime(Date date, String format) {
        // Formatting and parsing back drops every field that is not in the pattern, so
        // "yyyy-MM-dd" gives the milliseconds of that day's midnight in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return toDate(sdf.format(date), sdf).getTime();
    }

    /**
     * 将时间转换成友好的格式 yyyy-MM-dd HH:mm:ss => 1天前
     */
    public static String friendlyTime(String time) {
        // 非GMT+8时区时，先把时间从GMT+8转换到本地时区
        Date ctime;
        // Outside GMT+8 the parsed time is shifted, because the string is taken to be GMT+8 local
        // time.
        if (isInEasternEightZones()) {
            ctime = toDate(time);
        } else {
            ctime = transformTime(toDate(time), TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
        }

        // toDate returns null for unparseable text, and transformTime passes the null through.
        if (ctime == null)
            return "Unknown";
        Calendar now = Calendar.getInstance();
        // 日期格式化(年月日)
        String currentDate = dateFormat2.get().format(now.getTime());
        // Comparing "yyyy-MM-dd" strings in the default zone decides whether the time falls on the
        // current day.
        String paramDate = dateFormat2.get().format(ctime);

        String ftime = "";
        if (currentDate.equals(paramDate)) { // 当天的
            // Integer division truncates, so 150 minutes gives "2小时前", and under a minute still
            // shows "1分钟前" because of Math.max.
            int hour = (int) ((now.getTimeInMillis() - ctime.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max(
                        (now.getTimeInMillis() - ctime.getTime()) / 60000, 1)
                        + "分钟前";
            else
                ftime = hour + "小时前";
        } else {
            //按天数计算相差多少天
            TimeZone zone = TimeZone.getDefault();
            // Adding the zone offset before dividing by 86400000 counts local calendar days rather
            // than UTC days.
            long ctimeDays = (ctime.getTime() + zone.getOffset(ctime.getTime())) / 86400000;
            int days = (int) (((now.getTimeInMillis() + zone.getOffset(now.getTimeInMillis())) / 86400000) - ctimeDays);
            // Handled like the same-day case when the day counts match.
            if (days == 0) {
                int hour = (int) ((now.getTimeInMillis() - ctime.getTime()) / 3600000);
                if (hour == 0)
                    ftime = Math.max((now.getTimeInMillis() - ctime.getTime()) / 60000, 1) + "分钟前";
                else
                    ftime = hour + "小时前";
            } else if (days == 1) {
                ftime = "昨天";
            } else if (days == 2) {
                ftime = "前天 ";
            } else if (days > 2 && days < 31) {
                ftime = days + "天前";
            } else if (days >= 31 && days <= 2 * 31) {
                ftime = "一个月前";
            } else if (days > 2 * 31 && days <= 3 * 31) {
                ftime = "2个月前";
            } else if (days > 3 * 31 && days <= 4 * 31) {
                ftime = "3个月前";
            } else {
                // Reached after more than 124 days, or when days is negative because the time lies
                // ahead; this shows the plain yyyy-MM-dd date.
                ftime = dateFormat2.get().format(ctime);
            }
        }
        return ftime;
    }


    public static Date toDate(String sdate) {
        return toDate(sdate, dateFormat.get());
    }

    public static Date toDate(String sdate, SimpleDateFormat dateFormater) {
        try {
            // A ParseException becomes null.
            return dateFormater.parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 判断当前系统时间是否在GMT+8区，是的话返回true，否则返回false;
     */
    public static boolean isInEasternEightZones() {
        // This compares the zones' offsets from GMT, not the TimeZone objects.
        return TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset();
    }

    /**
     * 获取指定时区的时间
     */
    public static Date transformTime(Date date, TimeZone oldZone, TimeZone newZone) {
        Date finalDate = null;
        if (date != null) {
            // Example: from GMT+8 to GMT the difference is 8 hours, so 10:00 read as GMT moves
            // back to 02:00 GMT, the same instant as 10:00 GMT+8.
            int timeOffset = oldZone.getOffset(date.getTime()) - newZone.getOffset(date.getTime());
            finalDate = new Date(date.getTime() - timeOffset);
        }
        return finalDate;
    }

    public static Date modifiyMinute(Date date, int amount) {
        return modifiyDate(date, Calendar.MINUTE, amount);
    }

    public static Date modifiySecond(Date date, int amount) {
        return modifiyDate(date, Calendar.SECOND, amount);
    }

    public static Date modifiyHour(Date date, int amount) {
        return modifiyDate(date, Calendar.HOUR_OF_DAY, amount);
    }

    public static Date modifiyYear(Date date, int amount) {
        return modifiyDate(date, Calendar.YEAR, amount);
    }

    public static Date modifiyMonth(Date date, int amount) {
        return modifiyDate(date, Calendar.MONTH, amount);
    }

    public static Date modifiyDayOfMonth(Date date, int amount) {
        return modifiyDate(date, Calendar.DAY_OF_MONTH, amount);
    }

    private static Date modifiyDate(Date date, int type, int amount) {
        // A null date throws IllegalArgumentException, and Calendar.add carries overflow into
        // larger fields.
        if (date == null) {
            throw new IllegalArgumentException("传递的时间有误");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(type, amount);
        return new Date(c.getTimeInMillis());
    }
}

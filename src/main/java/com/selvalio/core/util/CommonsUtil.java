/*
 * Static helpers for blank checks, list and string joining, number parsing with fallbacks, date
 * formatting and calendar arithmetic, relative-time text, phone number formatting and reading a
 * whole file into bytes. The blank checks treat null and whitespace-only text alike, and most
 * other helpers call them first so that blank input returns early with null, "" or a default. The
 * number parsers all go through parseNumber, and the date helpers build on formatDate, setTime and
 * computingTime. No state is shared between calls, because each call creates its own
 * SimpleDateFormat, DecimalFormat or Random.
 */
package com.selvalio.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class CommonsUtil {

    /**
     * 判断字符串是否空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " returns true, and every helper below that
        // calls this treats blank input the same as null.
        return str == null || str.trim().isEmpty();
    }

    /**
     * 判断是否纯数字。
     * 
     * @param str 待判断的字符串。
     * @return 如果字符全部为数字，且参数不为<code>null</code>或空字符串，则返回<code>true</code>；否则返回<code>false</code>。
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        int len = str.length();
        // Character.isDigit accepts any Unicode digit but no sign, decimal point or space, so
        // "-1", "1.5" and " 12" all return false.
        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blank text becomes null, and any other value is returned untrimmed.
     */
    public static String getCheckNullString(String value) {
        if (isEmpty(value)) {
            return null;
        }
        return value;
    }

    public static boolean isEmpty(Collection c) {
        if (c == null) {
            return true;
        }
        if (c.isEmpty()) {
            return true;
        }
        return false;
    }

    public static <T> boolean isEmpty(T[] a) {
        if (a == null) {
            return true;
        }
        return a.length == 0;
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isEmpty(Map m) {
        if (m == null) {
            return true;
        }
        return m.isEmpty();
    }

    public static List<String> stringToList(String value) {
        return stringToList(value, ";");
    }


    public static String listToString(List<String> list) {
        return listToString(list, ";");
    }

    public static List<String> stringToList(String value, String symbol) {
        return stringToList(value, symbol, false);
    }


    /**
     * split treats symbol as a regular expression and drops trailing empty pieces, so "a;;b;"
     * gives [a, "", b] unfiltered and [a, b] filtered; filtering also drops whitespace-only
     * pieces.
     */
    public static List<String> stringToList(String value, String symbol, boolean isNeedFilter) {
        if (isEmpty(value)) {
            return new ArrayList<String>();
        } else {
            String[] strings = value.split(symbol);
            List<String> result;
            if (isNeedFilter) {
                result = new ArrayList<String>();
                int len = strings.length;
                for (int i = 0; i < len; i++) {
                    if (!isEmpty(strings[i])) {
                        result.add(strings[i]);
                    }
                }
            } else {
                // Arrays.asList gives a fixed-size list backed by the array, so unlike the
                // filtered ArrayList this result cannot grow or shrink.
                result = Arrays.asList(strings);
            }
            return result;
        }
    }

    /**
     * Blank elements are skipped and the final separator is cut off, so ["a", "", "b"] with ";"
     * gives "a;b".
     */
    public static String listToString(List<String> values, String symbol) {
        if (isEmpty(values)) {
            return "";
        } else {
            String result = "";
            for (String value : values) {
                if (!isEmpty(value)) {
                    result += value + symbol;
                }
            }
            // If every element is empty, nothing was appended and the result is "".
            return result.isEmpty() ? "" : result.substring(0, result.length() - symbol.length());
        }
    }

    public static String arrayToString(String[] array) {
        return arrayToString(array, ";");
    }

    public static String arrayToString(List<String> list) {
        // A null or empty list returns "" before conversion, so the array overload never receives
        // a null array from here.
        if (isEmpty(list)) {
            return "";
        } else {
            return arrayToString(list.toArray(new String[0]), ";");
        }
    }

    /**
     * Unlike listToString, blanks are kept and a separator follows every element, including the
     * last, so ["a", "b"] gives "a;b;"; a null element appears as "null".
     */
    public static String arrayToString(String[] strings, String symbol) {
        int len = strings.length;
        String value = "";
        for (int i = 0; i < len; i++) {
            value += strings[i] + symbol;
        }
        return value;
    }

    public static Date getLongDate(String dateString) {
        return getDate(dateString, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date getShortDate(String dateString) {
        return getDate(dateString, "yyyy-MM-dd");
    }


    /**
     * A blank string or a failed parse returns null instead of throwing; the pattern is compiled
     * again on every call.
     */
    public static Date getDate(String dateString, String format) {
        if (CommonsUtil.isEmpty(dateString)) {
            return null;
        }
        try {
            SimpleDateFormat df = new SimpleDateFormat(format);
            return new Date(df.parse(dateString).getTime());
        } catch (Exception e) {
            L.e("时间转换失败，dateString=" + dateString + ",format=" + format);
            return null;
        }
    }


    public static String formatFloat(float f) {
        return formatFloat(f, "0.##");
    }

    /**
     * With "0.##" at most two decimals are kept and trailing zeros are dropped, so 3.14159f gives
     * "3.14" and 2.0f gives "2".
     */
    public static String formatFloat(float value, String formatString) {
        DecimalFormat df = new DecimalFormat(formatString);
        return df.format(value);
    }


    /**
     * "-1" after trimming marks no selection, and blank names also count as unselected.
     */
    public static boolean isEnumSelected(String name) {
        if (isEmpty(name)) {
            return false;
        }
        return !name.trim().equals("-1");
    }


    public static boolean isPositive(Number number) {
        if (number == null) {
            return false;
        }
        // Only values strictly above zero pass; NaN compares false.
        return number.doubleValue() > 0;
    }


    public static boolean isTrue(Boolean b) {
        if (b == null) {
            return false;
        }
        return b;
    }


    /**
     * Blank or unparseable text returns -1 here, and the int and long variants below behave the
     * same way.
     */
    public static float parseFloat(String value) {
        return parseFloat(value, -1f);
    }

    public static Float parseFloat(String value, Float defaultValue) {
        return (Float) parseNumber(value, defaultValue, Float.class);
    }


    public static int parseInt(String value) {
        return parseInt(value, -1);
    }


    public static Integer parseInt(String value, Integer defaultValue) {
        return (Integer) parseNumber(value, defaultValue, Integer.class);
    }


    public static long parseLong(String value) {
        return parseLong(value, -1L);
    }


    public static Long parseLong(String value, Long defaultValue) {
        return (Long) parseNumber(value, defaultValue, Long.class);
    }

    /**
     * class_ picks the parser, and null means Integer; a type not listed, such as Short.class,
     * returns defaultNumber without parsing, as does a failed parse such as "12a" or a value too
     * large for Integer.
     */
    public static Number parseNumber(String value, Number defaultNumber, Class<?> class_) {
        if (isEmpty(value)) {
            return defaultNumber;
        }

        try {
            if (class_ == null || class_ == int.class || class_ == Integer.class) {
                return Integer.parseInt(value);
            } else if (class_ == long.class || class_ == Long.class) {
                return Long.parseLong(value);
            } else if (class_ == float.class || class_ == Float.class) {
                return Float.parseFloat(value);
            } else if (class_ == double.class || class_ == Double.class) {
                return Double.parseDouble(value);
            }
        } catch (Exception e) {
            L.e("转换数值失败！value=" + value);
        }

        return defaultNumber;
    }


    /**
     * Pads on the left with zeros or keeps only the last length characters, so ("123", 5) gives
     * "00123" and ("123456", 4) gives "3456".
     */
    public static String formatNumberLength(String value, int length) {
        String result;
        if (value.length() >= length) {
            result = value.substring(value.length() - length);
        } else {
            String zeroString = "";
            for (int i = 0; i < length - value.length(); i++) {
                zeroString += "0";
            }
            result = zeroString + value;
        }
        return result;
    }


    public static String getRandomNumber(int length) {
        // The leading "0" pads short values; for long values only the last length digits are kept.
        return formatNumberLength("0" + Math.abs(new Random().nextLong()), length);
    }

    public static int getRandomRangeInt(int start, int n) {
        // nextInt(n) requires n > 0; with start=1 and n=10 it yields 0..9, modulo 10 leaves that
        // unchanged, and adding 1 gives 1..10.
        return new Random().nextInt(n) % (n - start + 1) + start;
    }

    /**
     * 字符串转utf8
     */
    public static String stringToUTF8(String value) {
        try {
            // Each character becomes one ISO-8859-1 byte, and the bytes are decoded as UTF-8,
            // which turns UTF-8 text that had been decoded as ISO-8859-1 back into its original
            // characters.
            return new String(value.getBytes("ISO8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            L.e("转码失败！value=" + value);
        }
        return value;
    }


    /**
     * 计算时间格式化(偏移16小时) 00:00:00
     *
     * @param ts 秒
     */
    public static String formatElapsedTime(long ts) {
        // formatDate uses the default time zone, so in GMT+8 the 16 added hours plus the 8-hour
        // offset make a whole day and ts=90 prints 00:01:30; a day or more wraps around.
        Date date = new Date((ts * 1000) + (16 * 3600000));
        return formatDate(date, "HH:mm:ss");
    }


    /**
     * 日期-时间(转换 yyyy-MM-dd HH:mm:ss)
     */
    public static String formatLongTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 日期-时间(转换 MM-dd HH:mm)
     */
    public static String formatShortTime(Date date) {
        return formatDate(date, "MM-dd HH:mm");
    }

    /**
     * 时间(转换 HH:mm)
     */
    public static String formatHour(Date date) {
        return formatDate(date, "HH:mm");
    }

    /**
     * 日期(转换 yyyy年M月d日)
     */
    public static String formatChineseDate(Date date) {
        return formatDate(date, "yyyy年M月d日");
    }

    /**
     * 日期(转换 yyyy-MM-dd)
     */
    public static String formatCommonDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * 转换成指定格式时间
     */
    public static String formatDate(Date date, String format) {
        if (date == null) {
            return null;
        }
        if (format == null) {
            return null;
        }
        // The default time zone applies, and a new formatter is created per call.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * 日期指定字段换算
     *
     * @param date        日期
     */
    public static Date computingTime(Date date, int filed, int filedOffset) {
        // Calendar.add carries into larger fields, so adding 1 to DAY_OF_MONTH on the 31st of
        // January gives the 1st of February; negative offsets move backwards.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(filed, filedOffset);
        return c.getTime();
    }

    /**
     * 日期的指定字段设置
     *
     * @param fields 数组组合格式(字段,值): {Calendar.HOUR_OF_DAY,0,Calendar.MINUTE,0,...}。
     */
    public static Date setTime(Date date, int... fields) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Values are read as (field, value) pairs, so an odd trailing element is ignored; the
        // lenient Calendar rolls over out-of-range values.
        int count = fields.length / 2;
        for (int i = 0; i < count; i++) {
            c.set(fields[i * 2], fields[i * 2 + 1]);
        }
        return c.getTime();
    }


    /**
     * 获得发布的周期开始时间
     *
     * @param publishStartTime 发布开始时间
     * @param period           周期
     */
    public static Date getCycleStartTime(Date publishStartTime, int period) {
        return getCycleStartTime(publishStartTime, period, new Date(), 0);
    }

    /**
     * 获得发布的周期开始时间
     *
     * @param publishStartTime    发布开始时间
     * @param period              周期(秒)
     * @param currentTime         当前时间(因为当前时间可能不是真实时间)
     * @param addCycle            追加的周期数
     */
    public static Date getCycleStartTime(Date publishStartTime, int period, Date currentTime, int addCycle) {
        // Null input gives null, and a period of zero or less returns publishStartTime unchanged.
        if (publishStartTime == null || currentTime == null) {
            return null;
        }
        Date result = publishStartTime;

        if (publishStartTime != null) {
            //发布间隔(秒)
            int publishTimelong = period;

            if (publishTimelong > 0) {
                // When currentTime is before the start, space is negative and division truncates
                // toward zero, so less than one period earlier still gives multiple = addCycle.
                long space = currentTime.getTime() - publishStartTime.getTime();
                // The product 1000L * period is long arithmetic, so long periods do not overflow.
                // Example: period=3600 with 2.5 hours elapsed gives multiple=2, plus addCycle.
                long multiple = (space / (1000L * publishTimelong)) + addCycle;

                //离当前时间最近的发布周期
                result = new Date(publishStartTime.getTime() + ((1000L * publishTimelong) * multiple));
            }
        }
        return result;
    }

    /**
     * 显示显示时间差(相对于当前)
     */
    public static String showTimeDifference(Date beginDate) {
        return showTimeDifference(beginDate, new Date());
    }

    /**
     * 显示时间差
     */
    public static String showTimeDifference(Date beginDate, Date endDate) {
        if (beginDate == null) {
            return "";
        } else if (endDate == null) {
            return "";
        }
        long endDateLong = endDate.getTime();
        long beginDateLong = beginDate.getTime();

        // True when endDate is not before beginDate; this chooses the "前" or "后" suffix and the
        // order of the calendars below.
        boolean isCompareNow = endDateLong >= beginDateLong;

        endDateLong = Math.abs(endDateLong - beginDateLong);
        String result = "";
        // Each band divides by its own unit and truncates, so 90 seconds gives "1分钟", 3 days gives
        // "3天" and 10 days gives "1周".
        if (endDateLong < 60000) {//60秒内
            result = (endDateLong / 1000) + "秒钟";
        } else if (endDateLong >= 60000 && endDateLong < 3600000) {//60分内
            result = (endDateLong / 60000) + "分钟";
        } else if (endDateLong >= 3600000 && endDateLong < (1000 * 60 * 60 * 24)) {//24小时内
            result = (endDateLong / 3600000) + "小时";
        } else if (endDateLong >= (1000 * 60 * 60 * 24) && endDateLong < (1000 * 60 * 60 * 24 * 7)) {//7天内
            result = (endDateLong / (1000 * 60 * 60 * 24)) + "天";
        } else if (endDateLong >= (1000 * 60 * 60 * 24 * 7) && endDateLong < (1000L * 60 * 60 * 24 * 28)) {//28天内
            result = (endDateLong / (1000 * 60 * 60 * 24 * 7)) + "周";
        } else {
            Calendar endCalendar = Calendar.getInstance();//当前时间
            Calendar beginCalendar = Calendar.getInstance();
            // The later date always goes to endCalendar, so the month difference is measured
            // forwards in both directions.
            if (isCompareNow) {
                endCalendar.setTime(endDate);
                beginCalendar.setTime(beginDate);
            } else {
                endCalendar.setTime(beginDate);
                beginCalendar.setTime(endDate);
            }
            // Months are counted from calendar fields only, ignoring the day of the month, so a
            // gap of 28 days or more within one month counts no month and is shown in weeks.
            long yearIntervalCount = (Math.abs(endCalendar.get(Calendar.YEAR) - beginCalendar.get(Calendar.YEAR)) * 12);//年间隔数
            // Calendar.MONTH is zero-based: beginning in November (10) and ending in February (1)
            // of the next year gives 12 + (1 - 10) = 3, shown as "3个月".
            long monthIntervalCount = (endCalendar.get(Calendar.MONTH) - beginCalendar.get(Calendar.MONTH));//月间隔数
            monthIntervalCount += yearIntervalCount;
            long y = (monthIntervalCount / 12);//取年后，剩下的月
            monthIntervalCount -= (y * 12);//取年后，剩下的月
            result = "";
            if (y > 0) {
                result += y + "年";
            }
            if (monthIntervalCount > 0) {
                result += monthIntervalCount + "个月";
            }
            // Used when no whole calendar month is counted, falling back to whole weeks.
            if (result.isEmpty()) {
                result = (endDateLong / (1000 * 60 * 60 * 24 * 7)) + "周";
            }
        }
        // A zero difference gives "0秒钟前".
        return result + (isCompareNow ? "前" : "后");
    }


    /**
     * 当前时间的的日期(年月日不变，时分秒变0)
     */
    public static Date getCurrDate() {
        return getDate(new Date());
    }


    /**
     * 明天时间的日期(年月日不变，时分秒变0)
     */
    public static Date getTomorrowDate() {
        // Midnight today plus one day.
        return computingTime(getDate(new Date()), Calendar.DAY_OF_MONTH, 1);
    }


    /**
     * 指定时间的日期(年月日不变，时分秒变0)
     */
    public static Date getDate(Date date) {
        // Only hour, minute and second are set, so the milliseconds keep their value.
        return CommonsUtil.setTime(date, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0, Calendar.SECOND, 0);
    }


    /**
     * 清除查询关键字(非sql脚本关词)
     */
    public static String clearKeywordString(String key) {
        if (key == null) {
            return null;
        }
        // Order matters: "%" is escaped first, and then every backslash is doubled, including the
        // one just added, so "50%" becomes "50\\%"; quotes become spaces.
        key = key.trim().replace("%", "\\%").replace("\\", "\\\\").replace("'", " ").replace("\"", " ");
        return key;
    }

    public static boolean checkIsMobile(String mobile) {
        mobile = mobile.trim();
        // The anchors make find match only the whole trimmed string: eleven digits starting with
        // 1.
        String regEx = "^[1][0-9]{10}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(mobile);
        return m.find();
    }

    public static String formatPhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        // Example: "+86(0791)1234567" becomes "860791-1234567" after these three replacements,
        // then "0791-1234567" once the prefix loop removes 86.
        phone = phone.replace("(", "");
        phone = phone.replace(")", "-");
        phone = phone.replace("+", "");//去掉+号
        String china = "86";
        // "86-" is tried before "86" so that a hyphen after the prefix is removed as well.
        String[] chinas = new String[]{china + "-", china};
        for (String item : chinas) {
            if (phone.startsWith(item)) {
                phone = phone.substring(item.length());
                break;
            }
        }
        //香港、澳门
        String[] citys = new String[]{"010", "020", "021", "022", "023", "024", "025", "027", "028", "029", "852", "853"};
        // A listed prefix gets a hyphen after its three digits, so "02112345678" gives
        // "021-12345678".
        boolean isExistCity = false;
        for (String item : citys) {
            if (phone.startsWith(item)) {
                phone = item + "-" + phone.substring(item.length());
                isExistCity = true;
                break;
            }
        }
        // In the example, "0791-1234567" is split after four characters into "0791--1234567".
        if (!isExistCity && phone.startsWith("0") && phone.length() >= 4) {//带0区号 0791-
            // A number shorter than 4 characters, such as "012", is left as it is.
            phone = phone.substring(0, 4) + "-" + phone.substring(4);
        }
        // Collapses the doubled hyphen that appears when the input already had one after the area
        // code.
        phone = phone.replace("--", "-");
        return phone;
    }

    public static byte[] getBytes(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {

            // The file is read in 1000-byte chunks and appended until read returns -1.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);

            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            // The stream is closed on every path; if read throws, the exception is logged and
            // null is returned.
            bos.close();
            byte[] data = bos.toByteArray();
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a missing file or an I/O error, once the stack trace has been
        // printed.
        return null;
    }

    public static <T> T valueOf(T value, T defaultValue) {
        // The value is returned unless it is null, so a non-null value always wins.
        if(value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }
}

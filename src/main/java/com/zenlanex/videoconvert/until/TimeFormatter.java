/*
 * Static helpers that turn millisecond timestamps, Date and Calendar values and date strings into
 * display text and back. Each method that uses SimpleDateFormat builds a new one per call, so no
 * formatter state is shared between calls. formatRelativeTime and formatRelativeTimeString each
 * hold the same ladder of buckets, from just now through minutes, hours, yesterday and same year
 * to older, built on getDayOfYearDifference and isSameYear; formatIsoRelativeTime and
 * formatRelativeFromMillis delegate to them. Parsing methods catch ParseException, print it, and
 * fall back to null, an empty string, 0, false or "-1", depending on the method. The duration
 * formatters read their argument as elapsed milliseconds, not as a point in time.
 */
package com.zenlanex.videoconvert.until;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter
{
    public static String TAG = "com.zenlanex.videoconvert.until.f";
    /**
     * Millisecond spans; isOlderThanWeek compares against MILLIS_PER_DAY.
     */
    public static final long MILLIS_PER_MINUTE = 60 * 1000;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * 格式化时间，获取“HHmm”格式的时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, "HH:mm" (例如17:20)
     */
    public static String formatHourMinute(long time)
    {
        // SimpleDateFormat.format takes the long as a Number of epoch milliseconds and prints the
        // hour and minute of that instant in the default time zone.
        return new SimpleDateFormat("HH:mm").format(time);
    }

    /**
     * 格式化时间，获取“MMddHHmm”格式的时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, "MM/dd HH:mm" (例如12/24 17:20)
     */
    public static String formatMonthDayTime(long time)
    {
        return new SimpleDateFormat("MM/dd HH:mm").format(time);
    }

    /**
     * 格式化时间，获取“mmss”格式的时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, "mm:ss" (例如20:35)
     */
    public static String formatMinuteSecond(long time)
    {
        // The argument is read as an instant in the default time zone, and only its minute and
        // second fields are printed, so no hour field appears.
        return new SimpleDateFormat("mm:ss").format(time);
    }

    /**
     * 格式化时间，获取“MM”格式的月份
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, "MM" (例如09)
     */
    public static String formatMonth(long time)
    {
        return new SimpleDateFormat("MM").format(time);
    }

    /**
     * 输入日期字符串、输出删除到"分"后的字符串,格式：yyyy-MM-dd HH:mm
     */
    public static String trimSecondsFromDateTime(String date)
    {
        String result = null;
        // The quoted space in the pattern matches a literal space, so a "yyyy-MM-dd HH:mm:ss"
        // string loses its seconds; text that does not parse gives null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        try
        {
            Date t_date = simpleDateFormat.parse(date);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = simpleDateFormat2.format(t_date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将时间转换为中文格式时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, "M:s" 或 "s秒" (例如1:30、30秒)
     */
    public static String formatDurationChinese(long time)
    {
        String result = "";
        int t_minute = (int) (time / 60000);
        result += t_minute > 0 ? t_minute + ":" : "";
        // The cast applies to the difference before the division, which leaves whole seconds after
        // the minutes. 90,000 ms is 1 minute and 30 seconds and gives "1:30". Seconds are not
        // padded, so 65,000 gives "1:5", while 30,000 gives "30秒".
        int t_second = (int) (time - t_minute * 60000L) / 1000;
        result += t_minute > 0 ? t_second + "" : t_second + "秒";
        return result;
    }

    /**
     * 格式化时间，获取“yyyy-MM-dd”格式的时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, "yyyy-MM-dd" (例如2015-05-10)
     */
    public static String formatDate(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    /**
     * 获取n天后的日期字符串
     *
     * @param n n为正则向后推移n天,n为负则向前推移n天
     * @return String 向前或向后推移n天后的日期'yyyy-MM-dd'格式
     */
    public static String getDateAfterDays(int n)
    {
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a day-of-year outside the year's range rolls into the
        // neighbouring year; on the last day of a year, n = 1 yields the first day of the next
        // year.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + n);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    //将字符串表示的日期后移n天(n为负则前移)
    public static String shiftDateString(String date, int n)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date d = sdf.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Applies the same lenient day-of-year shift as getDateAfterDays to the parsed date;
            // input that does not parse as yyyy-MM-dd returns null.
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + n);
            String date2 = sdf.format(c.getTime());
            return date2;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取month月份的天数
     *
     * @param month 月份, 1-12
     * @return 该月天数, 月份无效时返回-1
     */
    public static int getDaysInMonth(int year, int month)
    {
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: year 2000 gives 29, 1900 gives 28 and 2016 gives 29.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                {
                    return 29;
                }
                else
                {
                    return 28;
                }
            default:
                return -1;
        }
    }

    /**
     * 获取day天前的日期字符串
     *
     * @param day day为正则向前推移day天,day为负则向后推移
     * @return String 向前或向后推移后的日期'yyyy-MM-dd'格式
     */
    public static String getDateDaysAgo(int day)
    {
        Calendar c = Calendar.getInstance();
        // A positive day moves backward; the lenient Calendar carries the change across year
        // boundaries, so day = 1 on the first day of a year gives the last day of the previous
        // year.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - day);
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);
        return dateStr;
    }


    /**
     * 将Date类型转为现在多久之前 比如几小时前
     */
    public static String formatRelativeTime(long time)
    {
        Date ptime = new Date(time);
        Date ntime = new Date();
        String result = "";
        // l is positive for past times; a future time gives a negative l, which falls into the
        // first bucket.
        long l = ntime.getTime() - ptime.getTime();
        int dayResult = getDayOfYearDifference(ptime, new Date());
        // The minute buckets are checked before any day comparison, so a time 30 minutes ago on
        // the other side of midnight reads "30分钟前" rather than yesterday.
        if (l <= 10 * 60 * 1000)  // 10分钟以内
        {
            result = "刚刚";
        }
        else if (l < 60 * 60 * 1000) // 1小时以内
        {
            result = l / 60000 + "分钟前";
        }
        else if (dayResult == 0 && isSameYear(ptime, ntime))  // 今天之内
        {
            // Hours are floored, so 5 hours and 10 minutes ago on the same day gives "5小时前".
            result = (l / 3600000) + "小时前";
        }
        else if (dayResult == -1 && isSameYear(ptime, ntime)) // 昨天
        {
            result = "昨天" + DateFormat.format("HH:mm", ptime);
        }
        else if (isSameYear(ptime, ntime) && (dayResult < -1))  // 同一年
        {
            result = DateFormat.format("MM-dd", ptime).toString();
        }
        else
        {
            result = DateFormat.format("yyyy-MM", ptime).toString();
        }
        return result;
    }

    public static String formatIsoRelativeTime(String date)
    {
        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try
        {
            // Parses the text in the default time zone and passes the epoch value to
            // formatRelativeTime; unparseable text yields an empty string.
            long time = sdf1.parse(date).getTime();
            result = formatRelativeTime(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化时间，只获取“dd”格式的时间,eg:02
     */
    public static String formatDayOfMonth(long time)
    {
        return DateFormat.format("dd", new Date(time)).toString();
    }

    /**
     * 格式化时间，获取“yyyy-MM-dd HH:mm”格式的时间
     */
    public static String formatDateTimeNoSeconds(long time)
    {
        return DateFormat.format("yyyy-MM-dd' 'HH:mm", new Date(time)).toString();
    }

    /**
     * 格式化时间，获取“yyyy-MM”格式的时间
     */
    public static String formatYearMonth(long time)
    {
        return DateFormat.format("yyyy-MM", new Date(time)).toString();
    }

    /**
     * 格式化时间，获取“yyyy-MM-dd-aHH-mm”格式的时间
     */
    public static String formatFileTimestamp(long time)
    {
        // The a field puts the locale's AM/PM marker in front of a 24-hour hour field.
        return new SimpleDateFormat("yyyy-MM-dd-aHH-mm").format(time);
    }

    /**
     * 根据年月日格式化时间
     *
     * @param month Calendar的月份, 从0开始
     */
    public static String formatDateParts(int year, int month, int day)
    {
        Calendar cal = Calendar.getInstance();
        // cal.set changes only the date fields and keeps the current time of day, which the
        // pattern does not print; because of leniency, month 12 rolls into month 0 of the next
        // year.
        cal.set(year, month, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /**
     * 输入日期，输出XX前
     *
     * @param date 如"2016-01-04T12:29:20"
     * @return 如果是多天前则显示具体日期，eg:01-02
     */
    public static String formatRelativeTimeString(String date)
    {
        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try
        {
            // Same bucket ladder as formatRelativeTime, applied to a parsed
            // "yyyy-MM-dd'T'HH:mm:ss" string; if parsing fails, the empty initial result is
            // returned.
            Date ptime = sdf1.parse(date);
            Date ntime = new Date();
            long l = ntime.getTime() - ptime.getTime();
            int dayResult = getDayOfYearDifference(ptime, ntime);
            if (l <= 10 * 60 * 1000)  // 10分钟以内
            {
                result = "刚刚";
            }
            else if (l < 60 * 60 * 1000) // 1小时以内
            {
                result = l / 60000 + "分钟前";
            }
            else if (dayResult == 0 && isSameYear(ptime, ntime))  // 今天之内
            {
                result = (l / 3600000) + "小时前";
            }
            else if (dayResult == -1 && isSameYear(ptime, ntime)) // 昨天
            {
                result = "昨天" + DateFormat.format("HH:mm", ptime);
            }
            else if (isSameYear(ptime, ntime) && (dayResult < -1))  // 同一年
            {
                result = DateFormat.format("MM-dd", ptime).toString();
            }
            else
            {
                result = DateFormat.format("yyyy-MM", ptime).toString();
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将字符串时间转换为指定格式的字符串
     *
     * @param date 类似"2016-01-04 12:29:20" 的时间字符串
     * @return 如"2016.01.04"
     */
    public static String formatDateDotted(String date)
    {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        try
        {
            // The input must include the time part: a date-only string does not match the pattern
            // and returns an empty string.
            Date ntime = sdf1.parse(date);
            String s = sdf2.format(ntime);
            return s;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化时间，获取“4小时20分”格式的时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, string (例如"4小时20分","20分钟","3小时")
     */
    public static String formatHoursMinutes(long time)
    {
        String spendTime = "";
        // Minutes are floored before the split. 15,600,000 ms is 260 minutes and gives "4小时20分";
        // 180 minutes gives "3小时", and 59.9 minutes gives "59分钟".
        long spendMinutes = time / 60000;
        if (spendMinutes < 60)
        {
            spendTime = spendMinutes + "分钟";
        }
        else
        {
            long minute = spendMinutes % 60;
            long hour = spendMinutes / 60;
            if (minute == 0)
            {
                spendTime = hour + "小时";
            }
            else
                spendTime = hour + "小时" + minute + "分";
        }
        return spendTime;
    }

    /**
     * 获取今天的日期
     *
     * @return dateStr '2015-05-28'格式的日期字符串
     */
    public static String getTodayDate()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * 获取一周当天的名字
     *
     * @param time 一周内的某天时间
     * @return 返回周几，例如周一/周二/周三...
     */
    public static String getWeekdayName(long time)
    {
        String dayOfWeek = "";
        // getCalendarAtDayStart also accepts a 10-digit seconds value. Each line below keeps the
        // previous value unless its weekday matches, and DAY_OF_WEEK always matches exactly one of
        // the seven, so the result is never empty.
        Calendar calendar = getCalendarAtDayStart(time);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? "周六" : dayOfWeek;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "周日" : dayOfWeek;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? "周一" : dayOfWeek;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ? "周二" : dayOfWeek;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? "周三" : dayOfWeek;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? "周四" : dayOfWeek;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? "周五" : dayOfWeek;
        return dayOfWeek;
    }

    /**
     * 判断两个date格式的时间是否为同一年份
     *
     * @return boolean 同一年返回true, 否则false
     */
    public static boolean isSameYear(Date pdate, Date ndate)
    {
        // 输入旧时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pdate);
        int pYear = calendar.get(Calendar.YEAR);
        // 新时间
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(ndate);
        int nYear = calendar2.get(Calendar.YEAR);
        return pYear == nYear;
    }

    public static boolean isToday(String dateStr)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String todayDateStr = sdf.format(new Date());
        // Compares exact text, so dateStr must be non-null and zero-padded yyyy-MM-dd; "2016-8-1"
        // never matches.
        if (dateStr.equals(todayDateStr))
        {
            return true;
        }
        return false;
    }

    public static boolean isWeekend(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        // Unlike formatDateParts, month here runs from 1 to 12 and is shifted to Calendar's
        // 0-based month.
        calendar.set(year, month - 1, day);
        return (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
    }

    /**
     * 计算两个时间在一年中的天数之差
     *
     * @param pdate 旧时间
     * @param ndate 新时间
     * @return int 相差的天数
     */
    public static int getDayOfYearDifference(Date pdate, Date ndate)
    {
        // 输入旧时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pdate);
        int pYear = calendar.get(Calendar.DAY_OF_YEAR);
        // 新时间
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(ndate);
        int nYear = calendar2.get(Calendar.DAY_OF_YEAR);
        // Years are ignored: the 1st of a month against the 3rd gives -2, and the same calendar
        // day in different years gives 0, so callers combine this with isSameYear.
        return pYear - nYear;
    }

    public static boolean isYesterdayString(String dateStr)
    {
        String yesterday = getDateDaysAgo(1);
        if (dateStr.equals(yesterday))
        {
            return true;
        }
        return false;
    }

    /**
     * @param date1 前一天的时间字符串
     * @param date2 后一天的时间字符串
     * @return long date1表示的时间距离date2表示的时间隔了多少毫秒
     */
    public static long getMillisBetween(String date1, String date2)
    {
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long millisionsBetween = 0L;
        try
        {
            Date firsttime = df.parse(date1);
            Date secondtime = df.parse(date2);
            // Positive when date1 is the later day. Two consecutive days give 86,400,000, although
            // a daylight-saving change can shift that by an hour. If either string fails to parse,
            // the result stays 0.
            millisionsBetween = firsttime.getTime() - secondtime.getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return millisionsBetween;
    }

    public static boolean isYesterday(String yearMonthDay)
    {
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String zuoTian = null;
        Calendar calendar1 = Calendar.getInstance();
        // 当时的日期和时间
        zuoTian = df.format(new java.util.Date());
        long time = 0;

        try
        {
            Date date = df.parse(yearMonthDay);
            Date date2 = df.parse(zuoTian);
            calendar1.setTimeInMillis(date.getTime());
            // add carries into the next year, so the year read into y1 belongs to the shifted
            // date; the last day of a year shifts to the first day of the next.
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            int d1 = calendar1.get(Calendar.DAY_OF_YEAR);
            int y1 = calendar1.get(Calendar.YEAR);
            calendar1.setTimeInMillis(date2.getTime());
            int d2 = calendar1.get(Calendar.DAY_OF_YEAR);
            // Compares the day after yearMonthDay with today, by day-of-year and year.
            time = d2 - d1;
            return time == 0 && y1 == calendar1.get(Calendar.YEAR);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    // 10位的秒级时间戳转为毫秒
    private static long normalizeToMillis(long time)
    {
        // Any value whose decimal string is exactly 10 characters long is taken as seconds, so
        // 1,700,000,000 becomes 1,700,000,000,000; 13-digit millisecond values pass through
        // unchanged.
        return Long.toString(time).length() == 10 ? time * 1000 : time;
    }

    /**
     * 计算result表示的时间date2是否是date1表示的时间的前一天
     *
     * @param date1 被比较的时间，格式:"yyyy-MM-dd"
     * @param date2 比较的时间，格式: "yyyy-MM-dd"
     * @return boolean 如果相差一天则返回true, else -> false
     */
    public static boolean isPreviousDayOfResult(String date1, String date2)
    {
        Calendar c1 = Calendar.getInstance();
        Date dd = parseDate(date1);
        if (dd == null)
        {
            return false;
        }
        c1.setTime(dd);
        // Subtracts one day from date1 and compares the formatted result with date2 as text. The
        // first of March in a leap year, paired with the 29th of February, returns true. An
        // unparseable date1 returns false.
        c1.set(Calendar.DAY_OF_YEAR, c1.get(Calendar.DAY_OF_YEAR) - 1);
        Date old_date = c1.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String renqi = sdf.format(old_date);
        return renqi.equals(date2);
    }

    /**
     * 将毫秒格式化为秒
     */
    public static String formatSecondsQuote(long time)
    {
        // Whole seconds are not wrapped into minutes: 125,000 ms prints "125”", and 5,000 prints
        // "05”".
        int seconds = (int) (time / 1000);
        return String.format(Locale.US, "%02d”", seconds).toString();
    }

    //date转换为字符串表示
    public static String formatDateTime(Date date)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = null;
        try
        {
            // Any exception thrown while formatting is printed, and null is returned.
            dateString = dateFormat.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 将毫秒格式化为时分秒
     *
     * @return 返回时分秒字符串
     */
    public static String formatClock(long time)
    {
        // 3,725,000 ms is 3,725 s, which splits into 1 h, 2 min and 5 s and gives "01:02:05";
        // 125,000 ms gives "02:05". Hours are not wrapped at 24.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0)
        {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
        else
        {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * The name the audio pages use for formatClock.
     */
    public static String formatTime(long time)
    {
        return formatClock(time);
    }

    private static Calendar getCalendarAtDayStart(long millis)
    {
        Calendar calendar = Calendar.getInstance();
        // A 10-digit seconds value is scaled to milliseconds first, and then the time fields are
        // cleared to local midnight.
        calendar.setTimeInMillis(normalizeToMillis(millis));
        clearTimeOfDay(calendar);
        return calendar;
    }

    /**
     * 格式化时间，获取“mmmmss”格式的时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的时间, "mmmm:ss" (例如125:30)
     */
    public static String formatMinutesSeconds(long time)
    {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Hours are folded back into minutes, so no hour field is printed: 7,530,000 ms is 2 h 5
        // min 30 s and prints "125:30".
        minutes = minutes + hours * 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    private static void clearTimeOfDay(Calendar calendar)
    {
        // HOUR_OF_DAY is the 24-hour field, so setting it to 0 gives midnight whatever the AM/PM
        // field held.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 将毫秒格式化为秒、分钟
     * 比如 01’’
     * 02’05''
     */
    public static String formatDurationSymbols(long time)
    {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Leading fields are dropped only while they are zero: 3,725,000 ms gives "01’02’05”",
        // 125,000 gives "02’05”", and 5,000 gives "05”".
        if (hours > 0)
        {
            return String.format(Locale.US, "%02d’%02d’%02d”", hours, minutes, seconds).toString();
        }
        else if (minutes > 0)
        {
            return String.format(Locale.US, "%02d’%02d”", minutes, seconds).toString();
        }
        else
        {
            return String.format(Locale.US, "%02d”", seconds).toString();
        }
    }


    //不足两位时在数字前补0
    public static String padZero(int timeUnit)
    {
        String date = "";
        // 7 gives "07", and 12 gives "12".
        if (timeUnit < 10)
        {
            date = "0" + timeUnit;
        }
        else
        {
            date += "" + timeUnit;
        }
        return date;
    }

    //计算年龄
    public static int getAge(Date birthDay) throws Exception
    {
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay))
        {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;

        // The age is the year difference, minus one when this year's birthday has not yet arrived:
        // the day before a birthday gives one less than the birthday itself. Months are 0-based on
        // both sides, so the comparison is consistent.
        if (monthNow <= monthBirth)
        {
            if (monthNow == monthBirth)
            {
                //monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth)
                {
                    age--;
                }
            }
            else
            {
                //monthNow<monthBirth
                age--;
            }
        }
        return age;
    }

    /**
     * 该时间是否超过一周
     */
    public static boolean isOlderThanWeek(long time)
    {
        long now = System.currentTimeMillis();
        // A future time gives a negative delta, so the method returns false.
        long deltaMilliseconds = now - time;
        // Despite its name, deltaMinutes holds whole elapsed days. The check uses the exact
        // elapsed time, so 7.5 days returns true.
        long deltaMinutes = (deltaMilliseconds / MILLIS_PER_DAY);

        return deltaMilliseconds > 7 * MILLIS_PER_DAY;
    }

    /**
     * 根据月份,日期判断星座
     *
     * @param findMonth 月份
     * @param findDay   日期
     */
    public static String getZodiacSign(int findMonth, int findDay)
    {
        String zodiac = "";
        // day[i] is the last day of month i + 1 that still belongs to the previous sign, so (1,
        // 20) picks index 0 and (1, 21) picks index 1; findMonth must be 1 to 12, or the array
        // access throws.
        int[] day = new int[]{20, 18, 20, 20, 20, 21, 22, 22, 22, 22, 21, 21};
        int month = findDay <= day[findMonth - 1] ? findMonth - 1 : findMonth;
        switch (month)
        {
            case 0:
                zodiac = "魔羯座";
                break;
            case 1:
                zodiac = "水瓶座";
                break;
            case 2:
                zodiac = "双鱼座";
                break;
            case 3:
                zodiac = "牡羊座";
                break;
            case 4:
                zodiac = "金牛座";
                break;
            case 5:
                zodiac = "双子座";
                break;
            case 6:
                zodiac = "巨蟹座";
                break;
            case 7:
                zodiac = "狮子座";
                break;
            case 8:
                zodiac = "处女座";
                break;
            case 9:
                zodiac = "天秤座";
                break;
            case 10:
                zodiac = "天蝎座";
                break;
            case 11:
                zodiac = "射手座";
                break;
            // Past the December cutoff, month stays 12, which maps to the same name as index 0.
            case 12:
                zodiac = "魔羯座";
                break;
            default:
                zodiac = "魔羯座";
                break;
        }
        return zodiac;
    }

    /**
     * 用于获取当前Calendar的日期
     *
     * @return 返回当前Calendar的时间
     */
    public static Calendar getCurrentCalendar()
    {
        long systemTime = System.currentTimeMillis();
        Date date = new Date(systemTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 获取系统当前时间
     */
    public static String getCurrentTimestamp()
    {
        // Fourteen digits from year to second in local time, with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date());
        return date;
    }

    /**
     * 获取系统当前日期
     */
    public static String getCurrentDateCompact()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        return date;
    }

    /**
     * 将long类型的日期时间表示为相对时间字符串
     * 例如：10分钟前，昨天10:09，08-11等
     *
     * @param date 被格式化的时间
     * @return String
     */
    public static String formatRelativeFromMillis(long date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Round-trips through text, which drops the milliseconds, then applies
        // formatRelativeTimeString's ladder.
        String t_string = simpleDateFormat.format(new Date(date));
        return formatRelativeTimeString(t_string);
    }


    /**
     * 解析日期字符串，例如参数为"2016-08-01"
     */
    public static Date parseDate(String date)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateString = null;
        try
        {
            // Parsing is lenient and reads only the leading yyyy-MM-dd, so trailing text such as a
            // time is ignored, and day 30 of February rolls into March; a failure returns null.
            dateString = dateFormat.parse(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return dateString;
    }


    /**
     * 去除字符串后面的时分秒,变为yyyy-MM-dd格式
     *
     * @param dateValue yyyy-MM-dd HH:mm:ss格式
     */
    public static String trimToDate(String dateValue)
    {
        // Any string that contains a space is cut to its first 10 characters, on the assumption
        // that it starts with yyyy-MM-dd; a string with a space but shorter than 10 characters
        // makes substring throw.
        return dateValue.contains(" ") ? dateValue.substring(0, 10) : dateValue;
    }


    //获取当前的年月
    public static String getCurrentYearMonthChinese()
    {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        String dateString = null;
        try
        {
            // The month is zero-padded here ("03月"), while formatYearMonthChinese prints it
            // unpadded ("3月") from Calendar's 0-based month plus one.
            dateString = simpleDateFormat.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String formatYearMonthChinese(Calendar c)
    {
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }


    /**
     * 获取当前系统时间，格式yyyyMMddHHmmss
     */
    public static String getCurrentTimestampSeconds()
    {
        long systemTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateFormat = simpleDateFormat.format(systemTime);
        return dateFormat;
    }

    //格式化时间函数,输入为毫秒值
    public static String formatTimestamp(long time)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Same 14-digit pattern as getCurrentTimestamp, but for any epoch-millisecond value.
        String dateFormat = simpleDateFormat.format(time);
        return dateFormat;
    }


    /**
     * 获取离某时间date倒计时 year-month-day T hour:minute:second的表示  n天m小时l分k秒
     */
    public static String getCountdownToIso(String date)
    {
        String result = "-1";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try
        {
            Date dd = dateFormat.parse(date);
            Date now = new Date();
            long deadlineTime = dd.getTime();
            long nowTime = now.getTime();
            // Returns "-1" both for a deadline already reached and for text that fails to parse.
            if (deadlineTime <= nowTime)
            {
                return result;
            }
            long millis = deadlineTime - nowTime;
            // Each unit subtracts the larger units already taken. For 90,061,000 ms: 1 day; 25 -
            // 24 = 1 hour; 1,501 - 1,440 - 60 = 1 minute; 90,061 - 86,400 - 3,600 - 60 = 1 second.
            // The result is "1天1小时1分1秒".
            long days = millis / (24 * 3600 * 1000);
            long restHours = millis / (3600 * 1000) - 24 * days;
            long restMinutes = millis / (60 * 1000) - 24 * 60 * days - 60 * restHours;
            long restSeconds = millis / 1000 - 24 * 60 * 60 * days - 60 * 60 * restHours - 60 * restMinutes;
            result = "" + days + "天" + restHours + "小时" + restMinutes + "分" + restSeconds + "秒";
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 输入毫秒值，输出时分秒
     */
    public static String formatHms(long millis)
    {
        // Hours are taken modulo one day, so whole days are dropped: 90,061,000 ms prints
        // "01:01:01".
        long hour = (millis % (24 * 3600 * 1000)) / (3600 * 1000);
        long minute = (millis % (3600 * 1000)) / (60 * 1000);
        long second = (millis % (60 * 1000)) / 1000;
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%02d", hour)).append(":");
        sb.append(String.format("%02d", minute)).append(":");
        sb.append(String.format("%02d", second));
        return sb.toString();
    }

    //获取该月第一天的前一天（即上个月最后一天）是星期几，month为1-12
    public static int getLastDayWeekday(int year, int month)
    {
        Calendar c = Calendar.getInstance();
        // The lenient day 0 resolves to the last day of the previous month, so month 3 gives the
        // last day of February and month 1 gives the last day of December of year - 1. The result
        // uses Calendar's numbering, from 1 for Sunday to 7 for Saturday.
        c.set(year, month - 1, 0);
        int dayWeek = c.get(Calendar.DAY_OF_WEEK);
        return dayWeek;
    }

    /**
     * 输入long格式的时间，输出如“2016-07-15 09:40”格式的时间
     */
    public static String formatDateTimeMinute(long date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateFormat = simpleDateFormat.format(date);
        return dateFormat;
    }

    /**
     * 输入long格式的时间，输出如“2016-07-15 09:40”格式的时间
     * 输出格式：yyyy-MM-dd' 'HH:mm
     */
    public static String formatDateTimeNoSecondsAlt(long time)
    {
        // Prints the same text as formatDateTimeMinute.
        return new SimpleDateFormat("yyyy-MM-dd' 'HH:mm").format(new Date(time));
    }

    /**
     * 格式化时间，简单输出“dd”格式的时间
     *
     * @param time 需要格式化的时间long值
     * @return 格式化后的字符串时间, "dd" (例如27)
     */
    public static String formatDayOfMonthPlain(long time)
    {
        return new SimpleDateFormat("dd").format(time);
    }


}

/*
 * Stand-in for the maker's library class com.jyx.uitl.DateUtil (not served by any registry): the date
 * texts the invitation templates show. Static members read the current time, instance members the
 * Calendar given. Only the members the app calls.
 */
package com.jyx.uitl;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /** Festivals on fixed days of the year, as month * 100 + day. */
    private static final int[] FESTIVAL_DAYS = {101, 214, 308, 501, 601, 910, 1001, 1225};
    private static final String[] FESTIVALS = {"元旦", "情人节", "妇女节", "劳动节", "儿童节", "教师节", "国庆节", "圣诞节"};

    private final Calendar calendar;

    public DateUtil(Calendar calendar) {
        this.calendar = calendar;
    }

    /** The calendar's date, e.g. 2024-05-15. */
    public String getToday() {
        return format("yyyy-MM-dd", calendar);
    }

    /** The calendar's time in milliseconds. */
    public String getTimestamp() {
        return String.valueOf(calendar.getTimeInMillis());
    }

    /** The calendar's time of day, e.g. 14:05. */
    @Override
    public String toString() {
        return format("HH:mm", calendar);
    }

    public static String getTitle() {
        return getYear() + "年度盛典";
    }

    public static String getYear() {
        return format("yyyy", Calendar.getInstance());
    }

    /** The day of the month, e.g. 15日. */
    public static String getDay() {
        return format("d日", Calendar.getInstance());
    }

    public static String getWeek() {
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Today's date, e.g. 2024年05月15日. */
    public static String getDateText() {
        return format("yyyy年MM月dd日", Calendar.getInstance());
    }

    /** The next festival from today on (today's when it is one). */
    public static String getFestival() {
        Calendar now = Calendar.getInstance();
        int day = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < FESTIVAL_DAYS.length; i++) {
            if (FESTIVAL_DAYS[i] >= day) return FESTIVALS[i];
        }
        return FESTIVALS[0];
    }

    /** Today in the Chinese calendar, e.g. 农历4月8日 (empty before Android 7, which has no such calendar). */
    public static String getLunar() {
        if (Build.VERSION.SDK_INT < 24) return "";
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        return "农历" + (lunar.get(android.icu.util.Calendar.MONTH) + 1) + "月" + lunar.get(android.icu.util.Calendar.DAY_OF_MONTH) + "日";
    }

    public static String getHour() {
        return format("HH", Calendar.getInstance());
    }

    public static String getMinute() {
        return format("mm", Calendar.getInstance());
    }

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}

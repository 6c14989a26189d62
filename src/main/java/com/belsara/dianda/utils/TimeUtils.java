package com.belsara.dianda.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * A Unix timestamp in seconds (as text) formatted with format; "" when there is none.
     */
    public static String timestamp2Date(String timestamp, SimpleDateFormat format) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        return format.format(new Date(Long.parseLong(timestamp.trim()) * 1000L));
    }

    /**
     * True when time, read with pattern, lies before now. Text that does not parse counts as past.
     */
    public static boolean isPast(SimpleDateFormat pattern, String time) {
        if (TextUtils.isEmpty(time)) {
            return true;
        }
        try {
            return pattern.parse(time).before(new Date());
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * True when the time of day (hour and minute) of date lies between those of start and end,
     * both included.
     */
    public static boolean isInside(Date start, Date end, Date date) {
        int minute = minuteOfDay(date);
        return minute >= minuteOfDay(start) && minute <= minuteOfDay(end);
    }

    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}

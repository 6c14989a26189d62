package com.belsara.dianda.utils;

import android.content.Context;

import java.util.regex.Pattern;

public class InputCheckUtils {

    private static final Pattern INTEGER = Pattern.compile("^\\d+$");
    private static final Pattern DOUBLE = Pattern.compile("^\\d+\\.\\d+$");
    /**
     * Province character and letter, then either 5 characters of an ordinary plate (the last may
     * be 挂/学/警/港/澳), or the 6 of a new-energy plate (D/F first or last).
     */
    private static final Pattern NUMBER_PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                    + "(?:[A-Z0-9]{4}[A-Z0-9挂学警港澳]|[DF][A-Z0-9][0-9]{4}|[0-9]{5}[DF])$");

    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text.trim()).matches();
    }

    public static boolean isDouble(String text) {
        return text != null && DOUBLE.matcher(text.trim()).matches();
    }

    /**
     * True for a Chinese licence plate: 7 characters, or 8 for new-energy vehicles.
     */
    public static boolean isNumberPlate(Context context, String plate) {
        return plate != null && NUMBER_PLATE.matcher(plate.trim()).matches();
    }
}

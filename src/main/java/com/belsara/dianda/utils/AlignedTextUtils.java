package com.belsara.dianda.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;

/**
 * Spreads short labels over the width of a longer one so a column of labels lines up at both
 * ends (for full-width characters).
 */
public class AlignedTextUtils {

    /** An ideographic space is as wide as one Chinese character. */
    private static final String FULL_SPACE = "\u3000";

    /**
     * text spread over width characters: the missing width is shared out, as scaled full-width
     * spaces, between its characters. Text already that long, or of one character, is returned
     * as is.
     */
    public static CharSequence justifyString(String text, int width) {
        int length = text.length();
        if (length >= width || length < 2) {
            return text;
        }
        float gap = (float) (width - length) / (length - 1);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(text.charAt(i));
            if (i < length - 1) {
                int start = builder.length();
                builder.append(FULL_SPACE);
                builder.setSpan(new ScaleXSpan(gap), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}

/*
 * Formats a Date with a pattern the caller passes and the default locale; PATTERN_DATE gives year,
 * month and day joined by hyphens.
 */
package com.melnetec.superclean.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

/*
 * Converts between Date and String with two patterns: date only, and date with hours and minutes.
 * Every call builds its own SimpleDateFormat in the default locale and time zone. A failed parse
 * is logged and gives null, or an empty string for formartDate(String). The patterns are public
 * mutable statics, so changing one affects every later call.
 */
package com.soltarix.util;

import android.annotation.SuppressLint;

import org.xutils.common.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间辅助类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

    public static String dateTimeformat = "yyyy-MM-dd HH:mm";
    public static String dateformat = "yyyy-MM-dd";

    public static String formartDate(Date date) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return (new SimpleDateFormat(dateformat)).format(date);
    }

    public static String formartDateTime(Date date) {
        return (new SimpleDateFormat(dateTimeformat)).format(date);
    }

    public static Date parseDate(String date) {
        Date parseDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateformat);
            parseDate = format.parse(date);
        } catch (ParseException e) {
            LogUtil.e("parseDate ParseException", e);
        }
        return parseDate;
    }
    /**
     * Parses with the date-time pattern and reformats with the date pattern, so "yyyy-MM-dd HH:mm"
     * input loses its time. Input with no time part fails to parse and yields "".
     */
    public static String formartDate(String date) {
        String data="";
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateTimeformat);
            Date str = format.parse(date);
            SimpleDateFormat format2 = new SimpleDateFormat(dateformat);
            data= format2.format(str);
        } catch (ParseException e) {
            LogUtil.e("parseDate ParseException", e);
        }
        return data;
    }

    public static Date parseDateTime(String date) {
        Date parseDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateTimeformat);
            // parse reads from the start of the string, so text after a matching prefix is ignored
            // and does not cause an error.
            parseDate = format.parse(date);
        } catch (ParseException e) {
            LogUtil.e("parseDate ParseException", e);
        }
        return parseDate;
    }

}

/*
 * Maps a Gregorian date to the Chinese lunar year, month, day and leap flag. solarToLunar counts
 * days from a fixed base day, then takes off whole lunar years and then whole months. It uses
 * yearDays, monthDays, leapMonth and leapDays, which all read the year's entry in LUNAR_INFO. The
 * date must fall within the table's years, since each helper indexes LUNAR_INFO[year - 1900]
 * directly.
 */
package com.soltarix.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Converts Gregorian dates of 1900-2100 to the Chinese lunar calendar.
 */
public class LunarCalendar {

    /**
     * One entry per lunar year from 1900: bits 16..5 say which of months 1..12 have 30 days, bits
     * 3..0 name the leap month (0: none) and bit 16 says whether that leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /**
     * The low four bits; 0 means the year has no leap month.
     */
    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        return leapMonth(year) == 0 ? 0 : (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * Month m tests bit 0x10000 >> m, so month 1 reads 0x8000 and month 12 reads 0x10; a set bit
     * gives 30 days, a clear one 29.
     */
    private static int monthDays(int year, int month) {
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // 348 is twelve months of 29 days; the loop adds one day for each set bit from 0x8000 down
        // to 0x10, the same bits monthDays reads, and then the leap month's days are added. A year
        // with seven long months and no leap month has 348 + 7 = 355 days.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            sum += (LUNAR_INFO[year - 1900] & bit) != 0 ? 1 : 0;
        }
        return sum + leapDays(year);
    }

    /**
     * @param month 1-based Gregorian month
     * @return {lunar year, lunar month, lunar day, 1 if the month is a leap month else 0}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // UTC has no daylight-saving shift, so the gap between the two midnights is an exact
        // multiple of a day and the division below doesn't fall one day short.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        long date = calendar.getTimeInMillis();
        calendar.set(1900, Calendar.JANUARY, 31);
        // Whole days since the base day; the base day itself gives 0, which passes through both
        // loops untouched and returns {1900, 1, 1, 0}.
        int offset = (int) ((date - calendar.getTimeInMillis()) / 86400000L);

        int lunarYear = 1900;
        int days = 0;
        // Whole lunar years are taken off while days remain. The loop can overshoot into a
        // negative offset, which the next step undoes, and an offset of exactly 0 means the first
        // day of the year just reached.
        while (lunarYear < 2101 && offset > 0) {
            days = yearDays(lunarYear);
            offset -= days;
            lunarYear++;
        }
        if (offset < 0) {
            offset += days;
            lunarYear--;
        }

        int leap = leapMonth(lunarYear);
        boolean isLeap = false;
        int lunarMonth = 1;
        while (lunarMonth < 13 && offset > 0) {
            // On reaching the month after the leap month, the counter steps back and counts the
            // leap month's leapDays first. The next pass counts the regular month leap + 1, and
            // the check below clears isLeap there. With leap 4 the months are counted as 1, 2, 3,
            // 4, leap 4, 5 and so on.
            if (leap > 0 && lunarMonth == leap + 1 && !isLeap) {
                lunarMonth--;
                isLeap = true;
                days = leapDays(lunarYear);
            } else {
                days = monthDays(lunarYear, lunarMonth);
            }
            if (isLeap && lunarMonth == leap + 1) {
                isLeap = false;
            }
            offset -= days;
            lunarMonth++;
        }
        // Offset 0 means the first day of the month just reached. If that month is leap + 1 after
        // the leap month was counted, it is the regular month and the flag is cleared. If only the
        // regular month leap was counted, the next month is the leap one, so the month goes back
        // to leap and the flag is set.
        if (offset == 0 && leap > 0 && lunarMonth == leap + 1) {
            if (isLeap) {
                isLeap = false;
            } else {
                isLeap = true;
                lunarMonth--;
            }
        }
        // An overshoot is undone by adding back the last month's days; if that month was the leap
        // month, isLeap is still set. If month 1 has 30 days and month 2 has 29, an offset of 40
        // becomes 10, then -19 at month 3, and adding back 29 gives 10 in month 2, so day 11.
        if (offset < 0) {
            offset += days;
            lunarMonth--;
        }
        // offset counts the days already past in the month, so the day is offset + 1.
        return new int[]{lunarYear, lunarMonth, offset + 1, isLeap ? 1 : 0};
    }
}

package helper;

import java.util.Calendar;
import java.util.Locale;

/**
 * Jalali (Shamsi) date and time of a Unix timestamp in seconds, in the device's time zone; for
 * example 1710921600 (2024-03-20 08:00 UTC) in Tehran gives "1403/01/01 11:30".
 */
public class CalendarTool {

    private int year, month, day, hour, minute;

    /**
     * tstamp is a decimal number of seconds since 1970-01-01 UTC; other text throws
     * NumberFormatException.
     */
    public void setTimeStamp(String tstamp) {
        setTimeStamp(Long.parseLong(tstamp));
    }

    /**
     * The date and time of ts (seconds) as "yyyy/mm/dd hh:mm" in the Jalali calendar.
     */
    public String getFullTime(Long ts) {
        setTimeStamp(ts);
        // Locale.US keeps the digits ASCII whatever the device locale; NumTextView turns them into
        // Persian digits for display.
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", year, month, day, hour, minute);
    }

    private void setTimeStamp(long seconds) {
        Calendar calendar = Calendar.getInstance();
        // Multiplied as a long, so timestamps past 2038 do not overflow.
        calendar.setTimeInMillis(seconds * 1000L);
        // Calendar months run 0-11, so one is added to get 1-12.
        int[] jalali = gregorianToJalali(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        year = jalali[0];
        month = jalali[1];
        day = jalali[2];
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Counts the days from a fixed epoch and splits them into the 33-year cycles of the Jalali
     * calendar (12053 days), then 4-year groups (1461 days) and years; the first six months have
     * 31 days and the next six 30 (Esfand 29, or 30 in a leap year).
     */
    private static int[] gregorianToJalali(int gy, int gm, int gd) {
        // Days in the months before each Gregorian month of a common year, e.g. March (gm 3) gives
        // 59.
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Leap days are counted up to the year whose February has passed.
        int gy2 = (gm > 2) ? (gy + 1) : gy;
        long days = 355666 + (365L * gy) + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400) + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + (33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // The first year of each 4-year group here has 366 days. For example, days 366 gives one
        // year more and day 0; days 1460 gives three years more and day 364.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm, jd;
        // 186 is six months of 31 days. Day 185 is 31 of month 6; day 186 is 1 of month 7.
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }
}

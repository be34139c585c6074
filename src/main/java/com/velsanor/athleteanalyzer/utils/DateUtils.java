/*
 * Date and time helpers that convert between Date, Calendar and formatted strings, build lists of
 * yyyy-MM-dd day strings for weeks, months and ranges, and render durations as zero-padded clock
 * text. Every method is static and creates its own SimpleDateFormat or Calendar per call, so no
 * formatter state is shared between calls. Formatting and parsing use the device's default locale
 * and time zone, and the week helpers treat Monday as the first day. Most parsing helpers return
 * null, 0 or the input string instead of throwing, so callers must check for those values.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {


    /**
     * Compares calendar days by formatting both dates as yyyyMMdd in the default time zone, so two
     * instants a minute apart across midnight count as different days while any two times on the
     * same day match.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
        String date1 = simpleDateFormat1.format(d1);
        String date2 = simpleDateFormat1.format(d2);
        return date1.equals(date2);
    }

    /**
     * Strictly after: equal dates give false.
     */
    public static boolean isAfterDate(Date d1, Date d2) {
        return d1.compareTo(d2) > 0;
    }

    public static Boolean compareStringAndDate(String d1, Date d2)
    {
        // Compares the first ten characters of d1, a yyyy-MM-dd prefix, with d2 formatted by
        // dateToStdString; a d1 shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        if(d1.substring(0,10).equals(dateToStdString(d2)))
            return true;
        return false;
    }
    public static Boolean use24Format(Context context) {

        // A 12-hour time format contains an AM/PM marker
        Boolean is24h = !DateFormat.getTimeFormat(context)
                    .format(Calendar.getInstance().getTime())
                    .toUpperCase().contains("M");

        return is24h;
    }

    /**
     * Returns seven yyyy-MM-dd strings, Monday through Sunday. DAY_OF_WEEK 2 is Calendar.MONDAY.
     * The week is the one containing today, with Monday as its first day.
     */
    public static ArrayList<String> getCurrentWeekDates() {

        ArrayList<String> dates = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday set as the first day just before, moving to Monday stays inside the current
        // week, so on a Sunday the calendar goes back six days rather than forward one.
        now.set(Calendar.DAY_OF_WEEK, 2);
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            String date = df.format(now.getTime());
            dates.add(date);
            // Calendar.add rolls over month and year ends, so a week that spans two months still
            // yields seven consecutive days.
            now.add(Calendar.DATE, 1);
        }

        return dates;
    }

    public static Date getFirstDateOfMonth(Date dateSelect) {
        Calendar now = Calendar.getInstance();
        now.setTime(dateSelect);
        // Moves to day 1 of the same month and year and then to 00:00.
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.HOUR_OF_DAY,0);
        now.set(Calendar.MINUTE,0);
        return now.getTime();
    }
    public static Date getFirstDateOfMonth() {
        return getFirstDateOfMonth(new Date());
    }

    public static Date getLastDateOfMonth(Date dateSelect) {
        Calendar now = Calendar.getInstance();
        now.setTime(dateSelect);
        // getActualMaximum depends on month and year, so for February of a leap year this picks
        // day 29, then 23:59.
        now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        now.set(Calendar.HOUR_OF_DAY,23);
        now.set(Calendar.MINUTE,59);
        return now.getTime();
    }
    public static Date getLastDateOfMonth() {
        return getLastDateOfMonth(new Date());
    }

    public static Date getFirstDateOfWeek(Date dateSelect)
    {
        Calendar now = Calendar.getInstance();
        now.setTime(dateSelect);
        now.setFirstDayOfWeek(Calendar.MONDAY);//very important
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        now.set(Calendar.HOUR_OF_DAY,0);
        now.set(Calendar.MINUTE,0);
        return now.getTime();
    }

    /**
     * Same steps as the overload above, applied to the current moment.
     */
    public static Date getFirstDateOfWeek()
    {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);//very important
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        now.set(Calendar.HOUR_OF_DAY,0);
        now.set(Calendar.MINUTE,0);
        return now.getTime();
    }
    public static Date getLastDateOfWeek()
    {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);//very important
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Adding six days to the week's Monday lands on its Sunday, crossing into the next month
        // or year if needed, before the time is set to 23:59.
        now.add(Calendar.DAY_OF_WEEK,6);
        now.set(Calendar.HOUR_OF_DAY,23);
        now.set(Calendar.MINUTE,59);
        return now.getTime();
    }
    public static Date getLastDateOfWeek(Date dateSelect)
    {
        Calendar now = Calendar.getInstance();
        now.setTime(dateSelect);
        now.setFirstDayOfWeek(Calendar.MONDAY);//very important
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        now.add(Calendar.DAY_OF_WEEK,6);
        now.set(Calendar.HOUR_OF_DAY,23);
        now.set(Calendar.MINUTE,59);
        return now.getTime();
    }

    public static ArrayList<String> getCurrentMonthDates(Date dateSelect) {

        ArrayList<String> dates = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        now.setTime(dateSelect);
        // Day 1 is set before the loop so the list always starts at the month's first day,
        // whatever day dateSelect falls on.
        now.set(Calendar.DAY_OF_MONTH, 1);

        // Number of days in dateSelect's month; for a 30-day month the loop adds exactly 30
        // strings.
        int month_last_date = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (int i = 0; i < month_last_date; i++) {
            String date = df.format(now.getTime());
            dates.add(date);
            now.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Returns every day from startDate to endDate inclusive as yyyy-MM-dd; equal dates give one
     * entry and a start after the end gives an empty list. A malformed string makes stringToDate
     * return null, and Calendar.setTime then throws.
     */
    public static ArrayList<String> getDatesBetweenTwoDates(String startDate, String endDate) {

        ArrayList<String> dates = new ArrayList<>();
        Date sDate = stringToDate("yyyy-MM-dd", startDate);
        Date eDate = stringToDate("yyyy-MM-dd", endDate);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(sDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(eDate);

        while (!startCalendar.after(endCalendar)) {
            dates.add(dateToString("yyyy-MM-dd", startCalendar.getTime()));
            startCalendar.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * format is a SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * month is one-based, so (2023, 2, 29) is false and (2024, 2, 29) is true.
     */
    public static boolean isDayInMonth(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // clear() resets the day of month to 1, so setting the month cannot overflow. Without it,
        // a current day of 31 combined with month 2 would normalise into March and return March's
        // length.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        return day <= cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * month is zero-based, like Calendar.MONTH, unlike isDayInMonth: month 0 and day 5 give the
     * segments 01 and 05. Only single digits are padded.
     */
    public static String parseDate(int year, int month, int day) {

        String _year = String.valueOf(year);
        String _month = String.valueOf(month + 1);
        String _day = String.valueOf(day);

        if (_day.length() == 1) {
            _day = "0" + _day;
        }
        if (_month.length() == 1) {
            _month = "0" + _month;
        }

        return _year + "-" + _month + "-" + _day;
    }

    /**
     * Pads each part to two digits, so hour 7 and minute 5 give 07:05. Values of 100 or more are
     * kept in full.
     */
    public static String parseTime(int hour, int min) {

        String _hour = String.valueOf(hour);
        String _min = String.valueOf(min);

        if (_hour.length() == 1) {
            _hour = "0" + _hour;
        }
        if (_min.length() == 1) {
            _min = "0" + _min;
        }

        return _hour + ":" + _min;
    }

    /**
     * Parses strDate as an ISO-like timestamp with milliseconds, falls back to the same form
     * without milliseconds, and formats the result with pattern. If both parses fail, the input
     * string is returned unchanged.
     */
    public static String convertDefaultDate(String strDate, String pattern)
    {
        String fStrDate = "";
        try
        {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.getDefault()).parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,Locale.getDefault());
            fStrDate = simpleDateFormat.format(date);
        }
        catch (ParseException e)
        {
            // This second attempt catches any Exception, not only ParseException, so a bad output
            // pattern here also falls through to returning strDate.
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.getDefault()).parse(strDate);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,Locale.getDefault());
                fStrDate = simpleDateFormat.format(date);
            } catch (Exception e1) {
                e1.printStackTrace();
                fStrDate = strDate;
            }
        }

        return fStrDate;
    }
    /**
     * Only ParseException is caught and mapped to returning strDate, so an invalid originPattern
     * or pattern propagates IllegalArgumentException.
     */
    public static String convertDate(String strDate, String originPattern,  String pattern)
    {
        String fStrDate = "";
        try
        {
            Date date = new SimpleDateFormat(originPattern,Locale.getDefault()).parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,Locale.getDefault());
            fStrDate = simpleDateFormat.format(date);
        }
        catch (ParseException e)
        {
            fStrDate = strDate;
        }

        return fStrDate;
    }

    /**
     * Replacing T with a space lets both the T-separated and space-separated forms parse with one
     * pattern. Because DateFormat.parse(String) ignores trailing text, a fractional-seconds suffix
     * is dropped. Returns null when parsing fails.
     */
    public static Date apiStringToDate(String strDate)
    {
        return stringToDate("yyyy-MM-dd HH:mm:ss", strDate.replace("T"," "));
    }

    public static String dateToApiString(Date date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String dateToStdString(Date date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Picks h:mm a or HH:mm from the system 12/24-hour setting through use24Format. It returns
     * start - end, or only the start time when dateEnd is null.
     */
    public static String toStartAndEndString(Context context, Date dateStart, Date dateEnd) {

        String str;
        if (!use24Format(context)) {
            str = dateToString("h:mm a", dateStart);
            if (dateEnd != null) {
                str += " - " + dateToString("h:mm a", dateEnd);
                return str;
            }else
                return str;
        } else {
            str = dateToString("HH:mm", dateStart);
            if (dateEnd != null) {
                str += " - " + dateToString("HH:mm", dateEnd);
                return str;
            }else
                return str;
        }
    }

    public static String dateToString(String pattern, Date date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Any failure, including a null string or an invalid pattern, is swallowed and returns null.
     */
    public static Date stringToDate(String pattern, String date)
    {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,Locale.getDefault());
            return simpleDateFormat.parse(date);
        }catch (Exception e)
        {
            return null;
        }

    }

    /**
     * Each part must be a decimal integer or parseInt throws NumberFormatException; for example 1,
     * 2 and 3 give 3 + 120 + 3600 = 3723.
     */
    public static int hmsToS(String h, String m, String s) {

        int hour = Integer.parseInt(h);
        int min = Integer.parseInt(m);
        int sec = Integer.parseInt(s);

        return sec + (min * 60) + (hour * 3600);
    }

    /**
     * Keeps only minutes within the hour and seconds: the % 60 on minutes discards whole hours, so
     * 3725 gives 02:05. Zero returns early with the same padded form.
     */
    public static String secToMS(int sec) {

        if (sec == 0)
            return "00:00";

        int min = (sec / 60) % 60;
        sec = sec % 60;

        String _secs = String.valueOf(sec);
        String _mins = String.valueOf(min);

        if (_mins.length() == 1) {
            _mins = "0" + _mins;
        }
        if (_secs.length() == 1) {
            _secs = "0" + _secs;
        }


        return _mins + ":" + _secs;
    }
        /**
         * Hours are not wrapped, so 3725 gives 01:02:05 and 360000 gives 100:00:00. Each part is
         * padded to at least two digits.
         */
        public static String secondsToHMS(int secs) {

        if (secs == 0)
            return "00:00:00";

        long hour = (secs / 60) / 60;
        long min = (secs / 60) % 60;
        long sec = secs % 60;

        String sSec = sec == 0 ? "00" : sec < 10 ? "0" + sec : "" + sec;
        String sMin = min == 0 ? "00" : min < 10 ? "0" + min : "" + min;
        String sHr = hour == 0 ? "00" : hour < 10 ? "0" + hour : "" + hour;

        return sHr + ":" + sMin + ":" + sSec;
    }

    /**
     * Returns epoch milliseconds for Date parsed with pattern, or 0 when parsing fails.
     */
    public static long dateToMilli(String pattern, String Date) {

        SimpleDateFormat formatter = new SimpleDateFormat(pattern,Locale.getDefault());

        try {
            Date mDate = formatter.parse(Date);
            return mDate.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Package-private inverse of dateToMilli: formats an epoch-millisecond value with pattern in
     * the default time zone.
     */
    static String milliToDate(String pattern, long timeInMilli) {

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        return sdf.format(new Date(timeInMilli));
    }

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    public static int milliToS(int millis) {

        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);

    }

    /**
     * Whole seconds are taken first, so any remainder under a second is dropped: 3725999 becomes
     * 3725 and gives 01:02:05, and any value below 1000 gives 00:00:00.
     */
    public static String milliToHMS(int millis) {

        if (millis == 0)
            return "00:00:00";

        millis = millis / 1000;

        long hour = (millis / 60) / 60;
        long min = (millis / 60) % 60;
        long sec = millis % 60;

        String sSec = sec == 0 ? "00" : sec < 10 ? "0" + sec : "" + sec;
        String sMin = min == 0 ? "00" : min < 10 ? "0" + min : "" + min;
        String sHr = hour == 0 ? "00" : hour < 10 ? "0" + hour : "" + hour;

        return sHr + ":" + sMin + ":" + sSec;
    }
}

/*
 * Converts between date strings and Date, Calendar or year-month-day arrays, using fixed US-locale
 * SimpleDateFormat patterns and the default time zone. The two static parsers return null for null
 * or unparseable input. The instance helpers built on them fall back to the current moment
 * instead, so a bad string reads as today. formatTimestamp shows a clock time, a weekday name or
 * MM/dd/yyyy depending on how long ago the timestamp was. monthsBetween turns two dates into
 * year-month arrays via parseDateParts and toYmdArray, then subtracts them.
 */
package app.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting helpers.
 */
public class DateUtils {
    /**
     * Parses from position 0 with the month-first dash pattern. The ParsePosition overload returns
     * null on failure rather than throwing, and it ignores text after the date. The formatter is
     * lenient by default, so "13-01-2021" rolls over into January of the following year.
     */
    protected static Date parseUsDate(String value) {
        if (value!=null) {//parse string as MM-dd-yyyy
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            ParsePosition pp = new ParsePosition(0);
            try {
                return sdf.parse(value, pp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the date-only ISO order, or the date plus 'T' and seconds when parseTime is set. A
     * date-only string therefore fails in time mode and comes back null.
     */
    protected static Date parseDateTime(String value, boolean parseTime) {
        String pattern = "yyyy-MM-dd";
        if (parseTime) {
            pattern = "yyyy-MM-dd'T'HH:mm:ss";
        }
        if (value!=null) {//parse string with the chosen pattern
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
            ParsePosition pp = new ParsePosition(0);
            try {
                return sdf.parse(value, pp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Calendar.MONTH is zero-based, so March 5, 2021 becomes {2021, 2, 5}. A null date, such as
     * the result of a failed parse, is replaced by the current date.
     */
    private int[] toYmdArray(Date date) {
        Date currentDate = date;
        if (currentDate==null) {
            currentDate = new Date();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        int[] dateParts = new int[3];
        dateParts[0] = cal.get(Calendar.YEAR);
        dateParts[1] = cal.get(Calendar.MONTH);
        dateParts[2] = cal.get(Calendar.DAY_OF_MONTH);
        return dateParts;
    }

    /**
     * Returns a Calendar for the current instant in the default time zone and locale.
     */
    public static Calendar getNow() {
        Date dt = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal;
    }

    /**
     * With yearMonthDay false, or with no slash, the value goes straight to the yyyy-MM-dd parser.
     * For slash dates, a four-character third part is read as day/month/year and a four-character
     * first part as year/month/day, and both are rebuilt as dash dates. For example, "05/03/2021"
     * becomes "2021-03-05'T'12:00:00"; the date-only parse ignores the trailing time text, giving
     * {2021, 2, 5}. Anything else falls to the generic parser, which fails on slashes and so
     * yields today.
     */
    private int[] parseDateParts(String value, boolean yearMonthDay) {
        if (!yearMonthDay||value==null||"".equals(value.trim())||!value.contains("/")) {
            //use generic parser to return date string
            return toYmdArray(parseDateTime(value,false));
        }
        String[] dateParts = value.split("/");
        if (dateParts==null||dateParts.length<3) {
            return toYmdArray(parseDateTime(value,false));
        }
        if (dateParts[2]!=null&&dateParts[2].trim().length()==4) {//dd/mm/yyyy
            StringBuilder sb = new StringBuilder();
            sb.append(dateParts[2].trim()).append("-").append(dateParts[1]!=null?dateParts[1].trim():"01"
            ).append("-").append(dateParts[0]!=null?dateParts[0].trim():"01").append("'T'12:00:00");
            Date usDate = parseDateTime(sb.toString(),false);
            return toYmdArray(usDate);
        }
        if (dateParts[0]!=null&&dateParts[0].trim().length()==4) {//yyyy/mm/dd
            StringBuilder sb = new StringBuilder();
            sb.append(dateParts[0].trim()).append("-").append(dateParts[1]!=null?dateParts[1].trim():"01"
            ).append("-").append(dateParts[2]!=null?dateParts[2].trim():"01").append("'T'12:00:00");
            Date usDate = parseDateTime(sb.toString(),false);
            return toYmdArray(usDate);
        }
        //fall back to the generic parser
        return toYmdArray(parseDateTime(value,false));
    }

    /**
     * Expects yyyy-MM-ddTHH:mm:ss; blank or unparseable input gives "". Age is now minus the
     * timestamp in milliseconds, so a future timestamp has a negative age and takes the clock-time
     * branch.
     */
    public static String formatTimestamp(String timestamp) {
        if (timestamp==null||"".equals(timestamp.trim())) {
            return "";
        }
        try {
            Date dt = DateUtils.parseDateTime(timestamp, true);
            if (dt == null) {
                return "";
            }
            // Under 86,400,000 ms (one day), the result is the hour from Calendar.HOUR (0-11),
            // zero-padded minutes, and AM or PM. So 14:05 gives "2:05 PM" and 00:07 gives "12:07
            // AM".
            if (System.currentTimeMillis() - dt.getTime() < (long) (24 * 3600 * 1000)) {
                //use 12 hour clock with AM or PM
                Calendar cal = Calendar.getInstance();
                cal.setTime(dt);
                String strVal = "";
                int ampm = cal.get(Calendar.AM_PM);
                int mins = cal.get(Calendar.MINUTE);
                strVal = formatHour12(cal.get(Calendar.HOUR));

                if (mins < 10) {
                    strVal += (":0" + mins);
                } else {
                    strVal += (":" + mins);
                }
                if (ampm == Calendar.PM) {
                    strVal += " PM";
                } else {
                    strVal += " AM";
                }

                return strVal;
            }
            // Under 604,800,000 ms (seven days), the result is the weekday name; this product
            // still fits in an int before the cast. Older dates fall through to MM/dd/yyyy.
            if (System.currentTimeMillis() - dt.getTime() < (long) (7 * 24 * 3600 * 1000)) {
                //use dayname
                Calendar cal = Calendar.getInstance();
                cal.setTime(dt);
                switch (cal.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        return "Sunday";
                    case Calendar.MONDAY:
                        return "Monday";
                    case Calendar.TUESDAY:
                        return "Tuesday";
                    case Calendar.WEDNESDAY:
                        return "Wednesday";
                    case Calendar.THURSDAY:
                        return "Thursday";
                    case Calendar.FRIDAY:
                        return "Friday";
                    case Calendar.SATURDAY:
                        return "Saturday";
                    default:
                        break;
                }
            }
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            return sdf2.format(dt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Converts an hour to 12-hour text: 0 and 12 give "12", and 13 to 23 give the hour minus
     * twelve. Values outside 0-23 give an empty string.
     */
    private static String formatHour12(int hours) {
        switch (hours) {
            case 0:
                return "12";
            case 1:
                return String.valueOf(1);
            case 2:
                return String.valueOf(2);
            case 3:
                return String.valueOf(3);
            case 4:
                return String.valueOf(4);
            case 5:
                return String.valueOf(5);
            case 6:
                return String.valueOf(6);
            case 7:
                return String.valueOf(7);
            case 8:
                return String.valueOf(8);
            case 9:
                return String.valueOf(9);
            case 10:
                return String.valueOf(10);
            case 11:
                return String.valueOf(11);
            case 12:
                return String.valueOf(12);
            case 13:
                return "1";
            case 14:
                return "2";
            case 15:
                return "3";
            case 16:
                return "4";
            case 17:
                return "5";
            case 18:
                return "6";
            case 19:
                return "7";
            case 20:
                return "8";
            case 21:
                return "9";
            case 22:
                return "10";
            case 23:
                return "11";
        }
        return "";
    }

    /**
     * Formats the current moment through formatDate, so tag 3 gives today as yyyy-MM-dd.
     */
    public String formatCurrent(int formatTag) {
        return formatDate(formatTag, getNow().getTime());
    }

    /**
     * Tag 1 is day-first with dashes, 2 is month-first with slashes, 3 is the ISO date, 4 is
     * month-first with dashes, and any other tag gives the full date-time with seconds. A null
     * date gives "".
     */
    public String formatDate(int formatTag, Date dt) {
        if (dt == null) {
            return "";
        }
        try {
            switch (formatTag) {
                case 1:
                    return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(dt);
                case 2:
                    return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(dt);
                case 3:
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dt);
                case 4:
                    return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(dt);
                default:
                    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(dt);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";

    }

    /**
     * Null, blank or unparseable MM-dd-yyyy text all yield a Calendar set to now, never null.
     */
    public Calendar parseCalendar(String usDateStr) {
        Date dt = null;
        if (usDateStr!=null&&!"".equals(usDateStr.trim())) {
            dt = parseUsDate(usDateStr);
            if (dt==null) {
                dt = new Date();
            }
        } else {
            dt = new Date();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal;
    }

    public String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Both this and getTodayDate use the default time zone. This output matches the pattern
     * formatTimestamp parses, for example 2021-03-05T14:05:00.
     */
    public String getNowTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public int getYear() {
        Date dt = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Same fallback as parseCalendar but reads yyyy-MM-dd. A full timestamp also parses here,
     * because text after the date is ignored.
     */
    public Calendar parseCalendarWithFormat(String dtStr) {
        Date dt = null;
        if (dtStr!=null&&!"".equals(dtStr.trim())) {
            dt = parseDateTime(dtStr, false);
            if (dt==null) {
                dt = new Date();
            }
        } else {
            dt = new Date();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal;
    }

    /**
     * Index 0 is a placeholder so that months are indexed 1 to 12. February is always 28;
     * isLeapYear tells whether a given year has a 29th.
     */
    public int[] getDaysPerMonth() {
        int[] result = new int[13];
        result[0] = 0;
        result[1] = 31;
        result[2] = 28;
        result[3] = 31;
        result[4] = 30;
        result[5] = 31;
        result[6] = 30;
        result[7] = 31;
        result[8] = 31;
        result[9] = 30;
        result[10] = 31;
        result[11] = 30;
        result[12] = 31;
        return result;
    }

    /**
     * Counts calendar months between two yyyy-MM-dd dates and ignores the days. For example, start
     * 2020-11-15 and end 2022-02-01 give 2 * 12 + (1 - 10) = 15. A blank end uses today, a start
     * year after the end year gives "0", a null or blank start gives "", and an unparseable date
     * counts as today.
     */
    public String monthsBetween(String startDate, String endDate) {
        if (startDate==null) {
            return "";
        }
        if ("".equals(startDate.trim())) {
            return "";
        }
        try {
            // Passing false sends both values straight to the yyyy-MM-dd parser, skipping the
            // slash handling.
            int[] dateStart = parseDateParts(startDate.trim(), false);
            int[] dateEnd = null;

            if (endDate!=null&&!"".equals(endDate.trim())) {
                dateEnd = parseDateParts(endDate.trim(), false);
            } else {
                dateEnd = toYmdArray(new Date(System.currentTimeMillis()));
            }

            if (dateEnd!=null&&dateEnd.length>=3 && dateStart.length>=3) {
                int mos = (dateEnd[0]-dateStart[0]) * 12;
                if (mos < 0) {//start year lies after the end year
                    return "0";
                } else {
                    int partial = dateEnd[1]-dateStart[1];
                    mos = mos + partial;
                    return mos + "";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Gregorian rule: divisible by 4, except centuries not divisible by 400. So 2024 and 2000 are
     * leap years and 1900 is not.
     */
    public boolean isLeapYear(int testYear) {
        return ((testYear%4==0) && ((testYear%100!=0) || (testYear%400==0)));
    }
}

/*
 * Time-of-day helpers for Calendar: setting the time fields in place and computing milliseconds
 * since midnight from those fields.
 */
package com.beltanix.core.util;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class CalendarHelper {

    public static final long ONE_DAY_MILLISECONDS_LONG = TimeUnit.DAYS.toMillis(1);
    /**
     * 86,400,000 fits in an int, so the cast keeps the value.
     */
    public static final int ONE_DAY_MILLISECONDS_INT = (int) ONE_DAY_MILLISECONDS_LONG;

    private CalendarHelper() {}

    /**
     * Sets midnight on the given calendar itself, which is changed and returned rather than
     * copied.
     */
    public static Calendar resetTime(Calendar aCalendar) {
        return setTime(aCalendar, 0, 0, 0, 0);
    }

    public static Calendar setTime(Calendar aCalendar,
                                   final int aHour,
                                   final int aMinute,
                                   final int aSecond,
                                   final int aMillisecond
                                   ) {
        aCalendar.set(Calendar.HOUR_OF_DAY, aHour);
        aCalendar.set(Calendar.MINUTE, aMinute);
        aCalendar.set(Calendar.SECOND, aSecond);
        aCalendar.set(Calendar.MILLISECOND, aMillisecond);
        return aCalendar;
    }

    public static int getTimePartInMilliSeconds(Calendar aCalendar) {
        // Example: 01:02:03.004 gives ((1*60+2)*60+3)*1000+4 = 3,723,004. Only the time fields are
        // read, so with fields in their normal ranges the result lies between 0 and 86,399,999.
        return ((aCalendar.get(Calendar.HOUR_OF_DAY) * 60 + aCalendar.get(Calendar.MINUTE))
                * 60
                + aCalendar.get(Calendar.SECOND))
                * 1000
                + aCalendar.get(Calendar.MILLISECOND);
    }
}

package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Checks setting and clearing the time of day on a calendar.
 */
class CalendarHelperTest {

    @Test
    void setsAndResetsTimeOfDay() {
        Calendar calendar = new GregorianCalendar(2024, Calendar.MARCH, 5, 17, 45);

        CalendarHelper.setTime(calendar, 1, 2, 3, 4);
        // 1 h, 2 min, 3 s and 4 ms give 3600000 + 120000 + 3000 + 4 = 3723004 milliseconds since
        // midnight.
        assertEquals(3723004, CalendarHelper.getTimePartInMilliSeconds(calendar));

        CalendarHelper.resetTime(calendar);
        assertEquals(0, CalendarHelper.getTimePartInMilliSeconds(calendar));
        // Resetting keeps the date and leaves the time at midnight.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), calendar.getTime());
    }
}

package com.beltanix.core.util;

import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Thread-safe date formats. Both start with the four-digit year and two-digit month, as
 * DateFolderCreator needs.
 */
public class DateFormats {

    public enum Format {
        DATETIME("yyyyMMddHHmmss"),
        DATETIMEMS("yyyyMMddHHmmssSSS");

        private final FastDateFormat dateFormat;

        Format(String aPattern) {
            dateFormat = FastDateFormat.getInstance(aPattern);
        }
    }

    private DateFormats() {}

    public static String format(Date aDate, Format aFormat) {
        return aFormat.dateFormat.format(aDate);
    }
}

package com.beltanix.core.util;

public class ThreadHelper {

    private ThreadHelper() {}

    /**
     * An interrupt ends the sleep early and silently, as in SynchronizedHelper.
     */
    public static void sleep(long aMillis) {
        try {
            Thread.sleep(aMillis);
        } catch (InterruptedException ignore) {
        }
    }
}

/*
 * Waits on a monitor the caller must already hold; an interrupt simply ends the wait.
 */
package com.beltanix.core.util;

public class SynchronizedHelper {

    private SynchronizedHelper() {}

    public static void waitIgnoreInterruptedException(Object aMonitor) {
        try {
            aMonitor.wait();
        } catch (InterruptedException ignore) {
        }
    }
}

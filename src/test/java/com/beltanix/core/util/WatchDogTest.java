/*
 * Exercises WatchDog subclasses whose execute either keeps calling signalBusy or stalls without
 * signalling; runWatched returns the result in the first case, and in the second it calls abort
 * and throws.
 */
package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.BeltanixException;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class WatchDogTest {

    @Test
    void returnsResultWhileSignalled() {
        WatchDog<String> watchDog = new WatchDog<String>(200L) {
            @Override
            protected String execute() {
                // Five 100 ms sleeps take 500 ms in total, well over the 200 ms limit, yet each
                // gap between signals stays under it, so the run must still succeed.
                for (int i = 0; i < 5; i++) {
                    ThreadHelper.sleep(100L);
                    signalBusy();
                }
                return Thread.currentThread().getName();
            }

            @Override
            protected void abort() {}
        };
        // The result is the name of the thread execute ran on, which is expected to be WD[...]
        // followed by fourteen digits.
        assertTrue(watchDog.runWatched().matches("WD\\[.*\\]\\d{14}"));
    }

    @Test
    void timesOutAndAborts() {
        AtomicBoolean aborted = new AtomicBoolean();
        WatchDog<String> watchDog = new WatchDog<String>(100L) {
            @Override
            protected String execute() {
                ThreadHelper.sleep(1000L);
                return "late";
            }

            @Override
            protected void abort() {
                aborted.set(true);
            }
        };
        // Sleeping 1000 ms with no signal exceeds the 100 ms limit, so the message is checked and
        // abort must have been called.
        assertEquals("WatchDog timeout", assertThrows(BeltanixException.class, watchDog::runWatched).getMessage());
        assertTrue(aborted.get());
    }
}

/*
 * Runs Starter in separate JVMs to test the command-line protocol of AbstractStarter. Start keeps
 * a process running, status reports a port while it runs, and stop ends it with exit code 0; an
 * unknown command exits with 99.
 */
package com.beltanix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class AbstractStarterTest {

    /** The process a caller would write: it runs until stopped. */
    public static class Starter extends AbstractStarter {
        Starter() {
            super("STOP-BELTANIX-TEST", "beltanix-starter-test");
        }

        @Override
        protected void doStart() {
            // A sleeping non-daemon thread keeps the process alive after doStart returns, for up
            // to a minute unless it is stopped.
            new Thread(() -> ThreadHelper.sleep(60000L)).start();
            // The test waits for this first output line as the sign that start has finished.
            System.out.println("started");
        }

        @Override
        protected void doStop() {}

        public static void main(String[] args) {
            new Starter().bootMe(args);
        }
    }

    private static Process launch(String command) throws Exception {
        // Uses the same Java runtime and the test's class path, so the child JVM finds Starter and
        // its dependencies.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Starter.class.getName(), command)
                .redirectErrorStream(true).start();
    }

    private static String run(String command) throws Exception {
        Process process = launch(command);
        // Only the first output line is read; error output is merged into it, so any failure text
        // would show there.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        return line;
    }

    @Test
    void startStatusStop() throws Exception {
        Process started = launch("start");
        assertEquals("started", new BufferedReader(new InputStreamReader(started.getInputStream())).readLine());
        assertTrue(run("status").matches("Running on port \\d+\\.\\.\\."));

        // run waits for the stop process itself, then the started process has to exit within 30
        // seconds.
        run("stop");
        assertTrue(started.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, started.exitValue());
        assertEquals("Stopped...", run("status"));
    }

    @Test
    void unknownCommandExits99() throws Exception {
        Process process = launch("restart");
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        assertEquals(99, process.exitValue());
    }
}

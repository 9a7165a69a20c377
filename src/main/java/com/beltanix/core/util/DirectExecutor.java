/*
 * Runs each command on the calling thread, so execute returns only after the command finishes.
 */
package com.beltanix.core.util;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {

    public static final DirectExecutor directExecutor = new DirectExecutor();

    private DirectExecutor() {}

    @Override
    public void execute(Runnable aCommand) {
        aCommand.run();
    }
}

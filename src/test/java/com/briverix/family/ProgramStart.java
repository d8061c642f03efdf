package com.briverix.family;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The program's start (see README): launches the app from its manifest under Robolectric, does
 * the steps of -Dsteps, and prints what each screen shows for -Dseconds seconds.
 */
@RunWith(HostRunner.class)
public class ProgramStart {
    @Test
    public void run() throws Exception {
        AppHost host = new AppHost(System.out, System.getProperty("steps", ""));
        host.launch();
        host.runUntil(null, Long.getLong("seconds", 10) * 1000);
    }
}

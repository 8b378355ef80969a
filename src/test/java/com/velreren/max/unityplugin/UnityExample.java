/*
 * Drives VideoProcessing from a test the way the host app would. run pins the CPU ABI, calls
 * Begin, waits, then calls Process with the given arguments, and returns every message collected
 * in order. waitForEnd polls the shared message list while idling the main looper, so each step
 * finishes before the next call.
 */
package com.velreren.max.unityplugin;

import android.os.Build;
import android.os.Looper;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** Stand-in for Unity: calls Begin, then Process with -Dcmd, and prints every message. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void play() throws Exception {
        String cmd = System.getProperty("cmd", "").trim();
        // An empty property yields no arguments, because splitting an empty string would produce
        // one empty argument.
        run(cmd.isEmpty() ? new String[0] : cmd.split("\\s+"));
    }

    static List<String> run(String... cmd) throws Exception {
        List<String> messages = new ArrayList<>();
        CallbackNotifier notifier = message -> {
            System.out.println(message);
            messages.add(message);
        };
        VideoProcessing plugin = new VideoProcessing();
        // Begin's outcome depends on Build.CPU_ABI, so it is fixed to x86 before Begin runs.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        plugin.Begin(RuntimeEnvironment.getApplication(), notifier);
        waitForEnd(messages);
        plugin.Process(RuntimeEnvironment.getApplication(), cmd, notifier);
        waitForEnd(messages);
        return messages;
    }

    static void waitForEnd(List<String> messages) throws Exception {
        // The pattern matches a message ending in onFinish or one starting with FFmpeg EXCEPTION;
        // any other last message keeps the loop polling.
        while (!messages.get(messages.size() - 1).matches(".*onFinish|FFmpeg EXCEPTION.*")) {
            Thread.sleep(10);
            // Idling the main looper runs any tasks posted to it, so callbacks queued there reach
            // the notifier.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

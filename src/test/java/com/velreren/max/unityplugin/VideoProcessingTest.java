/*
 * Robolectric tests that run the plugin end to end through UnityExample. One renders a one-second
 * sine tone and checks the success messages and the output size. The other checks that failures
 * are reported for a missing input file, a repeated Begin, and unsupported CPU ABIs.
 */
package com.velreren.max.unityplugin;

import static org.junit.Assert.*;

import android.os.Build;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoProcessingTest {

    @Test
    public void beginThenProcessMakesTone() throws Exception {
        List<String> messages = UnityExample.run("-y", "-f", "lavfi", "-i", "sine=d=1", "target/tone.wav");
        assertEquals("FFmpeg LOG: Beging onFinish", messages.get(1));
        assertTrue(messages.get(messages.size() - 2).contains("onSuccess"));
        // More than 88000 bytes is required, so an empty or truncated output file fails the test.
        assertTrue(new File("target/tone.wav").length() > 88000);
    }

    @Test
    public void errorsAreReported() throws Exception {
        List<String> messages = UnityExample.run("-i", "missing.wav", "out.wav");
        assertTrue(messages.get(messages.size() - 2).contains("onFailure"));
        // run() with no arguments calls Begin on a fresh VideoProcessing, and its fourth message
        // must report the already-running state.
        assertTrue(UnityExample.run().get(3).endsWith("already running."));
        // The list is cleared so the indices below count only messages from the two ABI Begin
        // calls.
        messages.clear();
        for (String abi : new String[] {"mips", "arm64-v8a"}) {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
            // Both Begin calls report into one list, so the later assertions depend on the order
            // in which their messages arrive.
            new VideoProcessing().Begin(RuntimeEnvironment.getApplication(), messages::add);
        }
        UnityExample.waitForEnd(messages);
        assertTrue(messages.get(1).endsWith("not supported by device."));
        assertEquals("FFmpeg LOG: Beging onFailure", messages.get(3));
    }
}

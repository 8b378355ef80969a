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
        assertEquals("[FFmpeg LOG: Beging func is entered. Context: com.velreren.max.unityplugin, FFmpeg LOG: Beging onFinish]",
                messages.subList(0, 2).toString());
        assertTrue(messages.get(messages.size() - 2).startsWith("FFmpeg COMMAND: onSuccess"));
        assertTrue(new File("target/tone.wav").length() > 88000);
    }

    @Test
    public void errorsAreReported() throws Exception {
        List<String> messages = UnityExample.run("-i", "missing.wav", "out.wav");
        assertTrue(messages.get(messages.size() - 2).startsWith("FFmpeg COMMAND: onFailure"));
        assertEquals("FFmpeg EXCEPTION: Most probably is already running.", UnityExample.run().get(3));
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
        messages.clear();
        new VideoProcessing().Begin(RuntimeEnvironment.getApplication(), messages::add);
        assertEquals("FFmpeg EXCEPTION: Most probably is not supported by device.", messages.get(1));
    }
}

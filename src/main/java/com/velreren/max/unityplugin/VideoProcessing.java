/*
 * Loads and runs an FFmpeg binary through the libffmpeg wrapper and turns every lifecycle event
 * into a prefixed text message sent through CallbackNotifier.onEnd, which is used for progress and
 * logs as well as the end. Begin loads the binary and Process runs a command array; both fetch the
 * FFmpeg instance from the same Context and report only through the notifier.
 */
package com.velreren.max.unityplugin;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class VideoProcessing {

    /**
     * The outcome arrives through the handler callbacks rather than a return value; onSuccess is
     * not overridden, so a successful load shows up only as the onFinish message.
     */
    public void Begin(Context context, final CallbackNotifier notifier) {
        notifier.onEnd("FFmpeg LOG: Beging func is entered. Context: " + context.getPackageName());
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try { ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                    @Override
                    public void onStart() {
                        notifier.onEnd("FFmpeg LOG: Beging func onStart");
                    }

                    @Override
                    public void onFailure() {
                        notifier.onEnd("FFmpeg LOG: Beging onFailure");
                    }

                    @Override
                    public void onFinish() {
                        notifier.onEnd("FFmpeg LOG: Beging onFinish");
                    }});
        } catch (Exception e) {
            // Any Exception from loadBinary, whatever its type, gets this same fixed text and is
            // not rethrown.
            notifier.onEnd("FFmpeg EXCEPTION: Most probably is not supported by device.");
        }
    }

    /**
     * cmd goes to execute unchanged; each callback prefixes its library-supplied output string so
     * the receiver can tell phases apart.
     */
    public void Process(Context context, String[] cmd, final CallbackNotifier notifier) {
        notifier.onEnd("FFmpeg LOG: Process func is entered. Context: " + context.getPackageName());
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try { ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onStart() {
                        notifier.onEnd("FFmpeg COMMAND: onStart");
                    }

                    @Override
                    public void onProgress(String s) {
                        notifier.onEnd("FFmpeg COMMAND: onProgress: " + s);
                    }

                    @Override
                    public void onFailure(String s) {
                        notifier.onEnd("FFmpeg COMMAND: onFailure: " + s);
                    }

                    @Override
                    public void onSuccess(String s) {
                        notifier.onEnd("FFmpeg COMMAND: onSuccess: " + s);
                    }

                    @Override
                    public void onFinish() {
                        notifier.onEnd("FFmpeg COMMAND: onFinish");
                    }
                });
        } catch (Exception e) {
            // Any Exception from execute lands here with this one message, so callers cannot
            // distinguish causes.
            notifier.onEnd("FFmpeg EXCEPTION: Most probably is already running.");
        }
    }
}

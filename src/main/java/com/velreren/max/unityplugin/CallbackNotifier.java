/*
 * Single-method callback; the tests supply a lambda that prints and collects each message.
 */
package com.velreren.max.unityplugin;

/** Unity implements this (an AndroidJavaProxy); every status message comes to onEnd. */
public interface CallbackNotifier {
    void onEnd(String message);
}

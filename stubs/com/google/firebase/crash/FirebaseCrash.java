/*
 * Messages reach only logcat, never a crash report.
 */
package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase Crash, a crash-report service that is not served here: it hands each
 * message to the device log instead of sending it anywhere.
 */
public class FirebaseCrash {

    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }
}

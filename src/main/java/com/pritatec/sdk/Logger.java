/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.pritatec.sdk;

import android.util.Log;

public class Logger {
    public static final String TAG = "pritatec";

    public static void log(String str) {
        Log.d(TAG, str);
    }
}

/*
 * Writes debug lines to logcat, all under one fixed tag.
 */
package com.branebex.yuer.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "yuer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

/* Stand-in for the ad SDK's LogUtils (not served by any registry here): debug logging. */
package com.ax.ad.cpc.util;

import android.util.Log;

public final class LogUtils {

    public static void d(String message) {
        Log.d("AxAd", message);
    }
}

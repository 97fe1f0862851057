/* Stand-in for the ad SDK's PreferencesUtils (not served by any registry here): the stand-in SDK
   stores nothing, so there is nothing to prepare. */
package com.ax.ad.cpc.util;

import android.content.Context;

public final class PreferencesUtils {

    public static void initPrefs(Context context) {
    }
}

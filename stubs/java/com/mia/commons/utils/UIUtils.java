/* Stand-in for the commons library's UIUtils (not served by any registry here): size and
   resource helpers based on the context kept by MiaCommons. */
package com.mia.commons.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mia.commons.MiaCommons;

public final class UIUtils {

    public static int dp2px(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * The id resource of that name in the app's package, or 0 if there is none.
     */
    public static int getIdByName(String name) {
        Context context = MiaCommons.getContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static DisplayMetrics getDisplayMetrics() {
        return MiaCommons.getContext().getResources().getDisplayMetrics();
    }
}

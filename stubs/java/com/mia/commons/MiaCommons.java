/* Stand-in for the commons library's MiaCommons (not served by any registry here): keeps the
   application context for the library's helpers. */
package com.mia.commons;

import android.app.Application;
import android.content.Context;

public final class MiaCommons {

    private static Context mContext;

    /**
     * Called from Application.onCreate. A later Application (tests start one per test) replaces
     * the earlier one.
     */
    public static void init(Application application) {
        mContext = application;
    }

    /**
     * The application given to init, or null before init.
     */
    public static Context getContext() {
        return mContext;
    }
}

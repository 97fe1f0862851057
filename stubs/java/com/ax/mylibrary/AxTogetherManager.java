/* Stand-in for the ad SDK's AxTogetherManager (not served by any registry here): records the
   application that started the SDK. Java reaches it as the Kotlin original's companion. */
package com.ax.mylibrary;

import android.content.Context;

public final class AxTogetherManager {

    public static final Companion Companion = new Companion();

    private static Context mContext;

    public static final class Companion {

        private Companion() {
        }

        public void initialize(Context context, String appId) {
            mContext = context;
        }

        /**
         * The application context given to initialize, or null. Ad helpers compare it with
         * their own, since static state outlives an Application (tests run many in one JVM).
         */
        public Context getContext() {
            return mContext;
        }
    }
}

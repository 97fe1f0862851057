/* Stand-in for the commons library's PullToRefresh (not served by any registry here): holds the
   app-wide generator of pull-to-refresh headers. */
package com.mia.commons.widget.ptr;

import android.content.Context;

public final class PullToRefresh {

    public interface HeaderGenerator {
        PullToRefreshHeaderBase makeHeader(Context context);
    }

    private static HeaderGenerator mHeaderGenerator;

    public static void init(HeaderGenerator generator) {
        mHeaderGenerator = generator;
    }

    /**
     * A new header from the generator, or null when none has been set.
     */
    static PullToRefreshHeaderBase makeHeader(Context context) {
        return mHeaderGenerator == null ? null : mHeaderGenerator.makeHeader(context);
    }
}

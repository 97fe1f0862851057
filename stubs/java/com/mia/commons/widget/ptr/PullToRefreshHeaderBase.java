/* Stand-in for the commons library's PullToRefreshHeaderBase (not served by any registry here):
   the base of the header shown above a pulled list. */
package com.mia.commons.widget.ptr;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class PullToRefreshHeaderBase extends FrameLayout {

    public PullToRefreshHeaderBase(Context context) {
        super(context);
    }

    /**
     * Called with false when a pull starts (the list is being pulled) and with true when the
     * refresh starts.
     */
    public abstract void setRefreshing(boolean refreshing);
}

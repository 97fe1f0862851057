/* Stand-in for the commons library's PullToRefreshRecyclerView (not served by any registry here):
   a RecyclerView that a pull from its top refreshes. */
package com.mia.commons.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecyclerView extends PullToRefreshBase {

    private final RecyclerView mRecyclerView;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRefreshableView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A pull refreshes only when the list is already at its top.
     */
    @Override
    protected boolean isReadyForPull() {
        return !mRecyclerView.canScrollVertically(-1);
    }
}

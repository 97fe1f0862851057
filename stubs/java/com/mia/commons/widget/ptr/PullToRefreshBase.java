/* Stand-in for the commons library's PullToRefreshBase (not served by any registry here): a
   vertical layout that a downward pull refreshes, showing the header PullToRefresh makes. */
package com.mia.commons.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class PullToRefreshBase extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase base);
    }

    private final int mTouchSlop;
    /** Releasing a pull at least this long (60dp) refreshes. */
    private final int mThreshold;
    private boolean mPtrEnabled = true;
    private OnRefreshListener mOnRefreshListener;
    /** Made at the first pull, so a generator set after inflation still counts. */
    private PullToRefreshHeaderBase mHeader;
    private float mDownY;
    private float mPullDistance;
    private boolean mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setPtrEnabled(boolean enabled) {
        mPtrEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** Ends the refresh and hides the header; harmless when nothing is refreshing. */
    public void refreshComplete() {
        mRefreshing = false;
        if (!mPulling) {
            updateHeader(false, 0);
        }
    }

    /** Whether a downward pull refreshes rather than scrolls; subclasses ask their content. */
    protected boolean isReadyForPull() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mPtrEnabled || mRefreshing) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
            // Taken even over empty content, so that the rest of the gesture comes here.
            super.dispatchTouchEvent(ev);
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float distance = ev.getY() - mDownY;
            if (!mPulling && distance > mTouchSlop && isReadyForPull()) {
                mPulling = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                if (updateHeader(true, 0) != null) {
                    mHeader.setRefreshing(false);
                }
            }
            if (mPulling) {
                mPullDistance = Math.max(0, distance);
                // The header follows the finger at half speed.
                updateHeader(true, (int) (mPullDistance / 2));
                return true;
            }
        } else if (mPulling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mPulling = false;
            // The pull as of the last move decides.
            if (action == MotionEvent.ACTION_UP && mPullDistance >= mThreshold) {
                mRefreshing = true;
                if (updateHeader(true, mThreshold) != null) {
                    mHeader.setRefreshing(true);
                }
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                }
            } else {
                updateHeader(false, 0);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the header at that height, making it first if needed, or hides it. Returns it, or
     * null when there is no generator.
     */
    private PullToRefreshHeaderBase updateHeader(boolean visible, int height) {
        if (mHeader == null && visible) {
            mHeader = PullToRefresh.makeHeader(getContext());
            if (mHeader != null) {
                addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            }
        }
        if (mHeader != null) {
            mHeader.setVisibility(visible ? VISIBLE : GONE);
            mHeader.getLayoutParams().height = height;
            mHeader.requestLayout();
        }
        return mHeader;
    }
}

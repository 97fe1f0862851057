/* Stand-in for the commons library's BannerView (not served by any registry here): pages of views
   built from image urls, one shown at a time, with swiping, looping and auto-play. */
package com.mia.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class BannerView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemAdapter {
        View getItem(Context context, String url, int position);
    }

    private static final long AUTO_PLAY_INTERVAL_MS = 3000;

    /** One view per url; only the current one is a child. */
    private final ArrayList<View> mPages = new ArrayList<>();
    private final Runnable mAutoPlayRunnable = () -> slide(1);
    private final int mTouchSlop;
    private int mCurrent;
    private boolean mAutoPlay;
    private boolean mLoopSlide;
    private float mAspectRatio;
    private OnItemClickListener mOnItemClickListener;
    private ItemAdapter mItemAdapter;
    private float mDownX;
    private float mDownY;
    /** The page step of the swipe under way (1 or -1), 0 when there is none. */
    private int mSwipeStep;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        scheduleAutoPlay();
    }

    /** Whether paging wraps past the last page and before the first, instead of stopping. */
    public void setLoopSlide(boolean loopSlide) {
        mLoopSlide = loopSlide;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setItemAdapter(ItemAdapter adapter) {
        mItemAdapter = adapter;
    }

    /** Builds a page per url with the item adapter and shows the first; null means no pages. */
    public void setData(ArrayList<String> urls) {
        removeCallbacks(mAutoPlayRunnable);
        removeAllViews();
        mPages.clear();
        for (int i = 0; urls != null && i < urls.size(); i++) {
            final int position = i;
            View page = mItemAdapter.getItem(getContext(), urls.get(i), i);
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
            mPages.add(page);
        }
        if (!mPages.isEmpty()) {
            showPage(0);
        }
    }

    /** Makes the height the width divided by ratio. */
    public void setContentAspectRatio(float ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / mAspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * A horizontal move past the touch slop is a swipe: the page gets a cancel rather than a
     * click, and the release moves one page against the finger. Other touches reach the page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwipeStep = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mSwipeStep == 0 && mPages.size() > 1 && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwipeStep = dx < 0 ? 1 : -1;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwipeStep != 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwipeStep != 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        slide(mSwipeStep);
                    }
                    mSwipeStep = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void slide(int step) {
        int count = mPages.size();
        int next = mCurrent + step;
        if (count < 2 || (next < 0 || next >= count) && !mLoopSlide) {
            return;
        }
        showPage((next + count) % count);
    }

    private void showPage(int position) {
        mCurrent = position;
        removeAllViews();
        addView(mPages.get(position), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Any page change starts a full interval again.
        scheduleAutoPlay();
    }

    private void scheduleAutoPlay() {
        removeCallbacks(mAutoPlayRunnable);
        if (mAutoPlay && mPages.size() > 1 && isAttachedToWindow()) {
            postDelayed(mAutoPlayRunnable, AUTO_PLAY_INTERVAL_MS);
        }
    }
}

/*
 * Spinner overlay that swaps visibility with a content view it is handed: showLoading hides the
 * content and shows the spinner, and showContent does the reverse. setContentView must be called
 * before either of them, since both touch the stored content view.
 */
package com.branebex.yuer.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Lies over a content view: shows a spinner in its place while loading, then gets out of the way.
 */
public class MYPageLoadingView extends FrameLayout {

    private View mContentView;
    private OnErrorRefreshClickListener mOnErrorRefreshClickListener;

    public MYPageLoadingView(Context context) {
        this(context, null);
    }

    public MYPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the content's space in the layout while the spinner is
        // up.
        mContentView.setVisibility(INVISIBLE);
    }

    public void showContent() {
        mContentView.setVisibility(VISIBLE);
        // GONE takes the overlay out of layout and out of touch handling entirely.
        setVisibility(GONE);
    }

    public void setOnErrorRefreshClickListener(OnErrorRefreshClickListener listener) {
        mOnErrorRefreshClickListener = listener;
    }

    public interface OnErrorRefreshClickListener {
        void onErrorRefreshClick();
    }
}

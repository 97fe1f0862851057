/*
 * Header of a pull-to-refresh list with a single line of text, inflated once into the view.
 */
package com.branebex.yuer.uiwidget.ptr;

import android.content.Context;
import android.widget.TextView;

import com.branebex.yuer.R;
import com.mia.commons.widget.ptr.PullToRefreshHeaderBase;

/**
 * Pull-to-refresh header: one line telling whether the list is being pulled or refreshing.
 */
public class PullToRefreshHeader extends PullToRefreshHeaderBase {

    private TextView mTextView;

    public PullToRefreshHeader(Context context) {
        super(context);
        inflate(context, R.layout.view_ptr_header, this);
        mTextView = findViewById(R.id.ptr_header_text);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Each call replaces the text, so the line follows every change of state and ends on
        // whichever state was set last.
        mTextView.setText(refreshing ? R.string.ptr_refreshing : R.string.ptr_pull);
    }
}

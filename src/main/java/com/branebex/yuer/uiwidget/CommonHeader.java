/*
 * Title bar view that inflates its own layout and exposes its back button and title, so that
 * screens can wire or hide them.
 */
package com.branebex.yuer.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branebex.yuer.R;

/**
 * Title bar: a back button on the left and a centred title.
 */
public class CommonHeader extends FrameLayout {

    private View mBackButton;
    private TextView mTitleTextView;

    public CommonHeader(Context context) {
        // Headers created in code go through the attribute constructor with null attributes, so
        // both ways of creating the view inflate the same layout.
        this(context, null);
    }

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_common_header, this);
        mBackButton = findViewById(R.id.header_back_view);
        mTitleTextView = findViewById(R.id.header_title_view);
    }

    public View getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}

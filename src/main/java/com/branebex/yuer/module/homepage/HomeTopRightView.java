/*
 * Builds a vertical white panel with an edit-bookshelf entry and an upload-file entry, and passes
 * taps on either one to a single listener. The constructor points both child views at this view's
 * onClick, which picks the callback by view id. Taps are dropped until setListener supplies a
 * listener.
 */
package com.branebex.yuer.module.homepage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.branebex.yuer.R;

public class HomeTopRightView extends LinearLayout implements View.OnClickListener {


    public HomeTopRightView(Context context) {
        this(context, null);
    }

    public HomeTopRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.home_top_right_view, this);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        findViewById(R.id.edit_book_shelf).setOnClickListener(this);
        findViewById(R.id.upload_file).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_book_shelf:
                if (mListener != null) {
                    mListener.onClickEditBookShelf();
                }
                break;
            case R.id.upload_file:
                if (mListener != null) {
                    mListener.onUploadFile();
                }
                break;
        }

    }

    private OnClickEditBookShelfListener mListener;

    public void setListener(OnClickEditBookShelfListener listener) {
        mListener = listener;
    }

    /**
     * One receiver handles both entries, so the panel can only be wired to a single handler.
     */
    public interface OnClickEditBookShelfListener {
        void onClickEditBookShelf();

        void onUploadFile();
    }
}

/*
 * Draws a horizontal scroll indicator: a rounded track of fixed size and a rounded thumb whose
 * width shows the visible share of items and whose position follows an accumulated scroll offset.
 * fillData derives the thumb width and scroll range from column and item counts, and setScrollX
 * feeds scroll deltas; both end in computeScrollPosition, which moves the thumb rect, followed by
 * a redraw. The track size comes from XML attributes, not from the measured view size.
 */
package com.branebex.yuer.module.hometab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mia.commons.utils.UIUtils;
import com.branebex.yuer.R;

public class GrouponHorizontalScrollBar extends View {
    private Paint mBgPaint;
    private Paint mThumbPaint;
    private RectF mBgRect;
    private RectF mThumbRect;
    /**
     * Sum of all deltas passed to setScrollX, kept between 0 and mTotalScrollRange.
     */
    private float mScrollX;
    private float mThumbWidth;
    private int mWidth;
    private int mHeight;
    private int mRoundRadius;
    private int mBgColor;
    private int mThumbColor;
    private int mTotalScrollRange;

    public GrouponHorizontalScrollBar(Context context) {
        this(context, null);
    }

    public GrouponHorizontalScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GrouponHorizontalScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GrouponHorizontalScrollBar);
        int attrsCount = typedArray.getIndexCount();

        // Only attributes present in XML are visited. An absent attribute leaves its field at 0,
        // not at the default given here.
        for(int i = 0; i < attrsCount; ++i) {
            int attr = typedArray.getIndex(i);
            switch(attr) {
                case R.styleable.GrouponHorizontalScrollBar_scrollbar_width:
                    this.mWidth = typedArray.getDimensionPixelOffset(attr, UIUtils.dp2px(15.0F));
                    break;
                case R.styleable.GrouponHorizontalScrollBar_scrollbar_height:
                    this.mHeight = typedArray.getDimensionPixelOffset(attr, UIUtils.dp2px(2.0F));
                    break;
                case R.styleable.GrouponHorizontalScrollBar_scrollbar_round_radius:
                    this.mRoundRadius = typedArray.getDimensionPixelOffset(attr, 1);
                    break;
                case R.styleable.GrouponHorizontalScrollBar_scrollbar_track_color:
                    this.mBgColor = typedArray.getColor(attr, 0xFFE0E0E0);
                    break;
                case R.styleable.GrouponHorizontalScrollBar_scrollbar_thumb_color:
                    this.mThumbColor = typedArray.getColor(attr, 0xFFFF4A4A);
            }
        }

        typedArray.recycle();
        this.initView();
    }

    private void initView() {
        this.mBgPaint = new Paint();
        this.mBgPaint.setColor(this.mBgColor);
        this.mBgPaint.setStyle(Paint.Style.FILL);
        this.mThumbPaint = new Paint();
        this.mThumbPaint.setColor(this.mThumbColor);
        this.mThumbPaint.setStyle(Paint.Style.FILL);
        this.mBgRect = new RectF(0.0F, 0.0F, this.mWidth, this.mHeight);
        this.mThumbRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * Unlike View.setScrollX, the argument is a delta added to mScrollX. Example: range 720,
     * offset 700 and delta 50 give 750, clamped to 720.
     */
    @Override
    public void setScrollX(int scrollX) {
        this.mScrollX += scrollX;
        if(this.mScrollX < 0.0F) {
            this.mScrollX = 0.0F;
        } else if(this.mScrollX > this.mTotalScrollRange) {
            this.mScrollX = this.mTotalScrollRange;
        }

        this.computeScrollPosition();
        this.invalidate();
    }

    private void computeScrollPosition() {
        // With no more items than columns there is nothing to scroll, and the thumb stays at the start.
        float position = this.mTotalScrollRange > 0 ? this.mScrollX / this.mTotalScrollRange : 0.0F;
        // The thumb's left edge moves over the free track, mWidth minus mThumbWidth. Example:
        // mWidth 45 and thumb 15 leave 30 px, so offset 360 of 720 puts the thumb from 15 to 30.
        float thumbLeft = position * (this.mWidth - this.mThumbWidth);
        this.mThumbRect.set(thumbLeft, 0.0F, this.mThumbWidth + thumbLeft, this.mHeight);
    }

    /**
     * Example: 3 columns and 9 items give a thumb one third of the track; on a 1080 px screen each
     * column is 360 px, so the range is 360 × 6 = 2160. numColumns must not be 0, or the integer
     * division throws ArithmeticException. With no more items than columns the thumb fills the
     * track.
     */
    public void fillData(int numColumns, int numItems) {
        float thumbRatio = Math.min(1.0F, (float)numColumns / numItems);
        this.mThumbWidth = thumbRatio * this.mWidth;
        int pageSize = UIUtils.getScreenWidth() / numColumns;
        this.mTotalScrollRange = pageSize * (numItems - numColumns);
        // Passing 0 keeps the current offset but clamps it to the new range and repositions the
        // thumb.
        this.setScrollX(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb is drawn after the track so it sits on top, with the same corner radius.
        canvas.drawRoundRect(this.mBgRect, this.mRoundRadius, this.mRoundRadius, this.mBgPaint);
        canvas.drawRoundRect(this.mThumbRect, this.mRoundRadius, this.mRoundRadius, this.mThumbPaint);
    }
}

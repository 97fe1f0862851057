/*
 * Card view for one food item that inflates its own layout into itself once and keeps its three
 * child views. setData fills those views from a NewsItemInfo each time the card is bound.
 */
package com.branebex.yuer.module.hometab;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branebex.yuer.R;
import com.branebex.yuer.model.NewsItemInfo;

/**
 * Card of one food of the red/black list: image, title and description.
 */
public class HomeNewsItemView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mContentView;

    public HomeNewsItemView(Context context) {
        super(context);
        inflate(context, R.layout.home_news_item_view, this);
        mImageView = findViewById(R.id.news_image_view);
        mTitleView = findViewById(R.id.news_title_view);
        mContentView = findViewById(R.id.news_content_view);
    }

    public void setData(NewsItemInfo info) {
        // The same placeholder covers loading, a failed load and a null image address, so a reused
        // card does not go on showing the previous food's picture.
        Glide.with(this).load(info.image)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder)
                .fallback(R.drawable.place_holder).into(mImageView);
        mTitleView.setText(info.title);
        mContentView.setText(info.content);
    }
}

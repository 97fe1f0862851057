/*
 * Shows one product card. setData stores the item, and refreshProductView draws its image, title
 * and label. A click opens a web page built from the item's id. The stored item is the only state
 * that drawing and clicking share, so a click before any data does nothing.
 */
package com.branebex.yuer.module.hometab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mia.commons.utils.UIUtils;
import com.branebex.yuer.R;
import com.branebex.yuer.model.home.HomeItemInfo;
import com.branebex.yuer.utils.UiNavigation;

public class HomeTabItemView extends LinearLayout implements View.OnClickListener {

    private SimpleDraweeView mProductImageView;
    private TextView mProductNameView;
    private TextView mLabelView;

    /**
     * Five density-independent pixels converted to pixels for the current screen.
     */
    private int mPaddingGap = UIUtils.dp2px(5.0F);
    private HomeItemInfo mItemInfo;

    public HomeTabItemView(Context context) {
        this(context, null);
    }

    public HomeTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.home_tab_item_view, this);
        mProductImageView = findViewById(R.id.product_image_view);
        mProductNameView = findViewById(R.id.product_name_view);
        mLabelView = findViewById(R.id.label_view);
        setOnClickListener(this);
    }

    public void setData(HomeItemInfo itemInfo) {
        // A null item is ignored, so the card keeps showing, and opening, the previous item.
        if (itemInfo == null) {
            return;
        }
        mItemInfo = itemInfo;
        refreshProductView();
    }

    private void refreshProductView() {
        if (mItemInfo == null) {
            return;
        }

        // The placeholder shows while the image loads, when loading fails, and when the image
        // value is null.
        Glide.with(this).load(mItemInfo.image)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder)
                .fallback(R.drawable.place_holder).centerCrop().into(mProductImageView);



        // A null title becomes empty text; any other title has its surrounding spaces trimmed.
        mProductNameView.setText(mItemInfo.title == null ? "" : mItemInfo.title.trim());
        mLabelView.setText(mItemInfo.content);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until an item with a non-empty id is set. The id is appended to the
        // URL as it is.
        if (mItemInfo != null && !TextUtils.isEmpty(mItemInfo.id)) {
            String url = "http://app.example/index/index/article?id=" + mItemInfo.id;
            UiNavigation.startWebViewActivity(getContext(),url,true);

        }
    }
}

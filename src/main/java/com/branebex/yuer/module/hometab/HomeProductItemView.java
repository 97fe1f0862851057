/*
 * Grid card for one product that inflates its layout into itself once. setData binds a
 * MYProductInfo to the image, name and price views.
 */
package com.branebex.yuer.module.hometab;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branebex.yuer.R;
import com.branebex.yuer.model.home.MYProductInfo;

/**
 * Product card of the two-column grid: image, title and price.
 */
public class HomeProductItemView extends LinearLayout {

    private ImageView mImageView;
    private TextView mNameView;
    private TextView mPriceView;

    public HomeProductItemView(Context context) {
        super(context);
        inflate(context, R.layout.home_product_item_view, this);
        mImageView = findViewById(R.id.product_image_view);
        mNameView = findViewById(R.id.product_name_view);
        mPriceView = findViewById(R.id.product_price_view);
    }

    public void setData(MYProductInfo info) {
        // One placeholder stands for loading, a failed load and a null image address alike.
        Glide.with(this).load(info.image)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder)
                .fallback(R.drawable.place_holder).into(mImageView);
        mNameView.setText(info.title);
        // The price text is shown just as the server sends it, after a ¥ sign; no formatting or
        // rounding happens here.
        mPriceView.setText("¥" + info.price);
    }
}

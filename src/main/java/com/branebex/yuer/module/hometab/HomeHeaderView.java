/*
 * Builds a home header from an auto-playing, looping banner carousel and up to four activity image
 * tiles. refreshHeaderData sends two independent requests: banner data is kept in mBanners and its
 * image URLs are handed to the BannerView, while activity data fills the tiles through Glide with
 * rounded corners, tagging each tile with its item. mBanners is shared by the banner item adapter,
 * getImageUrl and onItemClick, which all index it by the same position. A banner click opens a
 * product list for its topicId, and a tile click opens the tile's URL.
 */
package com.branebex.yuer.module.hometab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mia.commons.utils.UIUtils;
import com.mia.commons.widget.BannerView;
import com.branebex.yuer.R;
import com.branebex.yuer.api.HomeActivityListApi;
import com.branebex.yuer.api.HomeBannerInfoApi;
import com.branebex.yuer.dto.HomeActivityListDTO;
import com.branebex.yuer.dto.HomeBannerInfoDTO;
import com.branebex.yuer.model.home.HomeActivityListInfo;
import com.branebex.yuer.model.home.HomeBannerInfo;
import com.branebex.yuer.network.HttpDelegate;
import com.branebex.yuer.utils.UiNavigation;

import java.util.ArrayList;

public class HomeHeaderView extends FrameLayout implements BannerView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.banner_view)
    BannerView mBannerView;

    private ArrayList<HomeBannerInfo> mBanners;
    /**
     * Tiles found by the names image_0 to image_3; they start hidden, and the layout must contain
     * all four, since a missing one leaves null here and the next call on it throws.
     */
    private SimpleDraweeView[] mImages;

    public HomeHeaderView(Context context) {
        this(context, null, 0);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.home_headre_view, this);
        // Binding has to follow inflate, as it looks up banner_view among the inflated children.
        ButterKnife.bind(this);

        mImages = new SimpleDraweeView[4];

        for (int i = 0; i < mImages.length; i++) {
            mImages[i] = findViewById(UIUtils.getIdByName("image_" + i));
            mImages[i].setVisibility(View.GONE);
            mImages[i].setOnClickListener(this);
        }

        mBannerView.setAutoPlay(true);
        mBannerView.setLoopSlide(true);
        mBannerView.setOnItemClickListener(this);
        mBannerView.setItemAdapter(new BannerView.ItemAdapter() {
            @Override
            public View getItem(Context context, String url, final int position) {
                // The URL BannerView passes is ignored; the view is built from mBanners at the
                // same position, which matches because getImageUrl lists mBanners in order.
                return initiateBannerView(context, mBanners.get(position));
            }
        });
    }

    private View initiateBannerView(Context context, HomeBannerInfo banner) {
        final ImageView imageView = new ImageView(context);
        // The placeholder background stays visible behind the image until Glide has loaded it.
        imageView.setBackground(getResources().getDrawable(R.drawable.place_holder));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(banner.getImageUrl()).into(imageView);
        return imageView;
    }

    public void refreshHeaderData() {
        HomeBannerInfoApi.getHomeBannerInfo(new HttpDelegate<HomeBannerInfoDTO>() {
            @Override
            public void onRequestSuccess(HomeBannerInfoDTO output) {
                super.onRequestSuccess(output);
                ArrayList<HomeBannerInfo> datas = output.data;
                // A null or empty answer leaves the previous banners shown.
                if (datas != null && !datas.isEmpty()) {
                    mBanners = datas;
                    refreshBannerView();

                }
            }
        });

        HomeActivityListApi.getActivityList(1, new HttpDelegate<HomeActivityListDTO>() {

            @Override
            public void onRequestSuccess(HomeActivityListDTO output) {
                refreshActivityView(output.data);
            }
        });


    }

    private void refreshBannerView() {
        mBannerView.setVisibility(mBanners == null || mBanners.isEmpty() ? GONE : VISIBLE);
        mBannerView.setData(getImageUrl());
        mBannerView.setContentAspectRatio(2.6f);
    }

    private void refreshActivityView(ArrayList<HomeActivityListInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Example: two items show tiles 0 and 1 and hide 2 and 3. A null item keeps its tile
        // visible with whatever image and tag it had before.
        for (int i = 0; i < mImages.length; i++) {
            SimpleDraweeView imageView = mImages[i];
            if (i < list.size()) {
                imageView.setVisibility(VISIBLE);
                HomeActivityListInfo info = list.get(i);
                if (info != null) {
                    Glide.with(this).load(info.image_url).apply(getOptions()).into(imageView);
                    imageView.setTag(info);
                }
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns null when there are no banners, otherwise one URL per banner in mBanners order.
     */
    public ArrayList<String> getImageUrl() {
        if (mBanners == null || mBanners.isEmpty()) {
            return null;
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        for (HomeBannerInfo banner : mBanners) {
            imageUrls.add(banner.getImageUrl());
        }
        return imageUrls;
    }

    private RequestOptions getOptions() {
        // RoundedCorners takes the radius in pixels, so this is 16 px at any screen density.
        return RequestOptions.bitmapTransform(new RoundedCorners(16));
    }

    @Override
    public void onItemClick(int position) {
        HomeBannerInfo info = mBanners.get(position);
        UiNavigation.startProductListActivity(getContext(), info.topicId);
    }

    @Override
    public void onClick(View v) {
        // Only tiles filled by refreshActivityView carry a tag; a tile without one ignores the
        // click.
        HomeActivityListInfo tag = (HomeActivityListInfo) v.getTag();
        if (tag != null) {
            UiNavigation.startActivityWithUri(getContext(), tag.url);
        }
    }
}

/*
 * Runs the paged home feed. loadData resets paging and asks for a page, and requestProductList
 * fetches it. addAdToListData works out how many native ads the page earns, getAdData loads them
 * one after another, and addAdAndListToAdapter interleaves them with the products and hands the
 * result to the adapter. mIsLoading, mRequestSerial, mPageList, mAdDatas and pageCount are shared
 * along this callback chain, and a newer serial makes older callbacks stop. findViews must run
 * before setListeners and process, since it creates the adapter and header views they use.
 */
package com.branebex.yuer.module.hometab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ax.mylibrary.core.entity.AxNativeResponse;
import com.ax.mylibrary.core.helper.AdHelperNativePro;
import com.ax.mylibrary.core.listener.AxNativeADEventListener;
import com.ax.mylibrary.core.listener.NativeListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mia.commons.widget.ptr.PullToRefreshBase;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;
import com.branebex.yuer.R;
import com.branebex.yuer.api.ProductListApi;
import com.branebex.yuer.dto.BaseDTO;
import com.branebex.yuer.dto.HomeListDTO;
import com.branebex.yuer.model.home.HomeItemInfo;
import com.branebex.yuer.module.base.BaseFragment;
import com.branebex.yuer.network.HttpDelegate;
import com.branebex.yuer.uiwidget.MYPageLoadingView;
import com.branebex.yuer.utils.LogUtils;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed: a header of banners and activity images above the category entries, then product
 * items with native ads mixed in, with pull-to-refresh and load-more paging.
 */
public class HomeTabListFragment extends BaseFragment implements MYPageLoadingView.OnErrorRefreshClickListener,
        PullToRefreshBase.OnRefreshListener {


    MYPageLoadingView mPageLoadingView;

    PullToRefreshRecyclerView mRecyclerView;

    private MYAdapter mAdapter;


    /**
     * Fragment argument; a digit string gives the starting page number.
     */
    private String mCids;
    /**
     * Number of the next page to request. It grows by one after each non-empty page.
     */
    private int pageCount;
    private boolean mIsLoading;
    /** Counts the requests; the answer and ads of any but the latest one come after a reload and are ignored. */
    private int mRequestSerial;
    /**
     * Set when the server answers 10006 or a page comes back empty. It blocks load-more until
     * loadData clears it.
     */
    private boolean mIsNoMoreData;
    /**
     * Time of the last successful response, read by isRequest. It is zero before any response, so
     * the first load-more is not throttled.
     */
    private long mRequestTime;
    private ArrayList<HomeItemInfo> mPageList;


    private HomeHeaderView mHomeHeaderView;
    private HomeTabHeaderView mHeaderView;

    private int adAverage = 10;//多少条数据插入一条广告


    /**
     * Stores cids in the fragment arguments, where process reads it back.
     */
    public static HomeTabListFragment newInstance(String cids) {
        HomeTabListFragment fragment = new HomeTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cids", cids);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void findViews(View view) {
        mPageLoadingView = view.findViewById(R.id.product_page_loading_view);
        mRecyclerView = view.findViewById(R.id.product_recycler_view);
        // initView creates the adapter and both header views, which setListeners and process then
        // use.
        initView();
    }

    @Override
    public void setListeners() {
        mPageLoadingView.setOnErrorRefreshClickListener(this);
        mRecyclerView.setPtrEnabled(true);
        mRecyclerView.setOnRefreshListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped when paging has ended, a page or its ads are still loading, or less than
                // 300 ms have passed since the last successful response. loadMoreComplete resets
                // the footer so it can trigger again.
                if (!mIsNoMoreData && !mIsLoading && isRequest()) {//防止滑动卡顿 一直到底部调用加载更多
                    requestProductList();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        }, mRecyclerView.getRefreshableView());
    }

    @Override
    public void process() {
        mCids = getArguments().getString("cids");
        loadData();
    }


    private void loadData() {
        if (!TextUtils.isEmpty(mCids) && TextUtils.isDigitsOnly(mCids)) {
            // For example, cids "3" starts at page 3, and an empty or non-digit value starts at
            // page 1. A digit string too large for an int makes parseInt throw.
            pageCount = Integer.parseInt(mCids);
        } else {
            pageCount = 1;
        }
        // Clearing mIsLoading lets a refresh or retry start even while an earlier request is still
        // pending; that request's answer and ads are then ignored, and its ads so far dropped.
        mIsLoading = false;
        mIsNoMoreData = false;
        mAdDatas = null;

        // The banner header is refreshed on every load, before the first page is requested.
        mHomeHeaderView.refreshHeaderData();
        requestProductList();
    }



    private void initView() {
        mPageLoadingView.setContentView(mRecyclerView);
        mPageLoadingView.showLoading();

        mHomeHeaderView = new HomeHeaderView(getContext());
        mHeaderView = new HomeTabHeaderView(getContext());
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // A single vertical column with gap handling off, so the layout manager never moves items
        // to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.getRefreshableView().addItemDecoration(new HomeHotListDecoration(getContext()));
        mRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
        mAdapter = new MYAdapter(new ArrayList<>());
        // The banner header is added first, so it sits above the category tiles.
        mAdapter.addHeaderView(mHomeHeaderView);
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestProductList() {
        // Only one request runs at a time; the flag is cleared once its page is merged with its
        // ads, or on an error.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // Captured so that every callback of this request, and of its ad chain, can tell whether a
        // newer request has started since.
        final int serial = ++mRequestSerial;

        ProductListApi.getHomeList(pageCount,new HttpDelegate<HomeListDTO>(){

            @Override
            public boolean isCancelled() {
                // Reports this request as cancelled once a newer one has taken a serial;
                // HttpDelegate decides what that skips.
                return serial != mRequestSerial;
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                // Resets the load-more footer and the pull-to-refresh spinner when the request
                // ends, separately from any ad loading that follows a success.
                mPageLoadingView.showContent();
                mAdapter.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onRequestSuccess(HomeListDTO baseDTO) {
                super.onRequestSuccess(baseDTO);
                // mPageList holds only this page; it is merged with ads before it reaches the
                // adapter.
                mPageList  = baseDTO.data.dataList;
                mRequestTime = System.currentTimeMillis();//记录网络请求成功请求时间
                addAdToListData(serial);
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                mIsLoading = false;
                // Code 10006 is handled as the end of paging: the footer shows its end state and
                // load-more stops. Any other error shows the failed footer, from which loading can
                // be retried.
                if (baseDTO != null && baseDTO.code == 10006) {
                    mIsNoMoreData = true;
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreFail();

                }
            }

            @Override
            public void onNetworkFailure(Exception e) {
                // A network failure takes the same path as an error without a code, so it always
                // shows the failed footer.
                onRequestError(null);
            }
        });

    }

    @Override
    public void onErrorRefreshClick() {
        loadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadData();
    }

    private void addAdToListData(int serial) {
        int adNumber = 0;
        if(mPageList != null && !mPageList.isEmpty()){

            // Integer division: 25 items earn 2 ads and 9 items earn none. A null or empty page
            // also earns none, so it is merged at once.
            adNumber = mPageList.size()/adAverage;
        }
        getAdData(adNumber, serial);
    }

    private boolean isRequest() {
        // True once more than 300 ms have passed since the last successful response.
        return (System.currentTimeMillis() - mRequestTime) > 300;
    }


    private ArrayList<AxNativeResponse> mAdDatas;
    /**
     * Loads ads one at a time. Each success or total failure asks for adCount - 1 more, and the
     * call with a count of 0 does the merge, so a page needing 2 ads makes three calls and merges
     * once. Ads that fail are simply absent from mAdDatas.
     */
    private void getAdData(final int adCount, final int serial) {
        if (adCount <= 0) {
            addAdAndListToAdapter();
            return;
        }
        new AdHelperNativePro(getActivity()).getNative(new NativeListener() {
            @Override
            public void onAdStartRequest(String providerType) {
                LogUtils.d("onAdStartRequest: $providerType");
            }

            @Override
            public void onAdFailedAll() {
                LogUtils.d("原生广告全部请求失败了");
                // A stale chain stops here without merging; the newer request now owns mAdDatas.
                if (serial != mRequestSerial) {
                    return;
                }
                if (mAdDatas == null) {
                    mAdDatas = new ArrayList<>();
                }
                if (adCount - 1 >= 0) {
                    getAdData(adCount - 1, serial);
                }
            }

            @Override
            public void onAdFailed(String providerType, String failedMsg) {
                // Only logs; the chain moves on only from onAdFailedAll or onAdLoaded.
                LogUtils.d("原生广告单个提供商请求失败了，$providerType, $failedMsg");
            }

            @Override
            public void onAdLoaded(String providerType, AxNativeResponse response) {
                if (serial != mRequestSerial) {
                    return;
                }
                if (mAdDatas == null) {
                    mAdDatas = new ArrayList<>();
                }
                mAdDatas.add(response);
                if (adCount - 1 >= 0) {
                    getAdData(adCount - 1, serial);
                }
            }
        });
    }

    private void addAdAndListToAdapter(){
        // Index into mAdDatas of the last ad placed, or -1 before the first.
        int lastAdIndex = -1;
        ArrayList<HomeItemInfo> mergedList = new ArrayList<>();
        if (mAdDatas == null) {
            mAdDatas = new ArrayList<>();
        }
        /**
         * 广告规则：首位不插入，每隔 adAverage 条的位置插入一条广告
         */
        for (int i = 0; mPageList != null && mergedList.size() < mPageList.size() + mAdDatas.size(); i++) {
            HomeItemInfo itemModel = new HomeItemInfo();
            com.ax.ad.cpc.util.LogUtils.d("广告取模: " + " i= " +
                    i + " adAverage= " + adAverage + " 取模结果= " + (i % adAverage) + "  相除= " + (i / adAverage));
            if (i != 0 && i % adAverage == 0) {
                // lastAdIndex is the index of the last ad placed, so a product at position i maps
                // to item i - lastAdIndex - 1. Before any ad, lastAdIndex is -1.
                lastAdIndex = i / adAverage - 1;
                // When fewer ads loaded than there are slots, the slot is skipped. With 1 ad for
                // 25 products, position 20 adds nothing, and the loop ends after 26 items.
                if (mAdDatas.size() > lastAdIndex) {
                    itemModel.mAdData = mAdDatas.get(lastAdIndex);
                    mergedList.add(itemModel);
                }
            } else {

                // Same as i - lastAdIndex - 1 <= mPageList.size() - 1. If the index would run past
                // the page, the empty item made above is added instead.
                if ((mPageList.size() - 1) + lastAdIndex + 1 >= i) {
                    itemModel = mPageList.get(i - lastAdIndex - 1);
                }
                mergedList.add(itemModel);

            }
        }
        // These ads belong to this page only; the next page loads its own.
        mAdDatas.clear();
        mIsLoading = false;
        // Only page 1 replaces the adapter data. Any other page number is appended, including a
        // first load that started from a cids page.
        if (pageCount == 1) {
            mAdapter.getData().clear();
            mAdapter.setNewData(mergedList);
        } else {
            mAdapter.addData(mergedList);
        }
        // A null or empty page ends paging; a non-empty one moves on to the next page number.
        if (mPageList != null && !mPageList.isEmpty()) {
            pageCount++;
            mIsNoMoreData = false;
        } else {
            mIsNoMoreData = true;
            mAdapter.loadMoreEnd();
        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.product_list_fragment;
    }

    class MYAdapter extends BaseQuickAdapter<HomeItemInfo, BaseViewHolder> {

        /**
         * TYPE_PRODUCT is registered with 0 as its layout id. getItemView sees that 0 and builds a
         * HomeTabItemView in code instead of inflating a layout.
         */
        private int TYPE_PRODUCT = 0;
        private int AD_PRODUCT = 1;

        public MYAdapter(List<HomeItemInfo> list) {
            super(list);
            setMultiTypeDelegate(new MultiTypeDelegate<HomeItemInfo>() {
                @Override
                protected int getItemType(HomeItemInfo homeItemInfo) {
                    // Any item carrying ad data is drawn as an ad; product items carry none.
                    if (homeItemInfo.mAdData != null) {
                        return AD_PRODUCT;
                    } else {
                        return TYPE_PRODUCT;
                    }

                }
            });
            getMultiTypeDelegate().registerItemType(TYPE_PRODUCT, TYPE_PRODUCT);
            getMultiTypeDelegate().registerItemType(AD_PRODUCT, R.layout.layout_ad_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeItemInfo item) {
            if (helper.getItemViewType() == AD_PRODUCT) {
                AxNativeResponse ad = (AxNativeResponse) item.mAdData;
                if (ad == null) {
                    return;
                }
                //广告容器
                ViewGroup mAdContainer = helper.getView(R.id.ad_container);
                //获取广告的相关图片的控件
                ImageView adImage = helper.getView(R.id.ad_image);
                //广告标题控件
                TextView adTitle = helper.getView(R.id.ad_title);
                //广告内容
                TextView adContent = helper.getView(R.id.ad_tv_content);
                //广告图片链接列表
                List<String> imageUrlList = ad.getImageUrl();
                String imageUrl = "";
                // Only the first image URL is used. A null or empty list leaves the image view
                // untouched.
                if (imageUrlList != null && imageUrlList.size() > 0) {
                    imageUrl = imageUrlList.get(0);
                }
                if (imageUrl != null && !imageUrl.equals("")) {
                    Glide.with(HomeTabListFragment.this.getContext()).load(imageUrl).into(adImage);
                }
                // Title and description are set only when non-empty; otherwise each view keeps the
                // text it already had.
                String adTitleContent = ad.getTitle();
                if (adTitleContent != null && !adTitleContent.equals("")) {
                    adTitle.setText(adTitleContent);
                }
                String desc = ad.getDesc();
                if (desc != null && !desc.equals("")) {
                    adContent.setText(desc);
                }
                // Hands the ad container to the ad response, together with a listener whose
                // callbacks take no action.
                ad.setAxNativeADEventListener(mAdContainer, new AxNativeADEventListener() {
                    @Override
                    public void onADError(AdError error) {
                    }

                    @Override
                    public void onADExposed() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }

                });
                return;
            }

            ((HomeTabItemView) helper.itemView).setData(item);
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            if (TYPE_PRODUCT == layoutResId) {
                // Product rows get their layout from HomeTabItemView's own constructor.
                return new HomeTabItemView(parent.getContext());
            } else {
                return super.getItemView(layoutResId, parent);
            }
        }
    }
}

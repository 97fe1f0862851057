/*
 * Lists food entries in a single-column list filtered by two toggle groups: a sort of black or
 * red, and one of four periods. A type taken from the intent is also sent with each request. Every
 * toggle click updates that group's selection and its string, then reloads from page 1.
 * requestProductList is guarded by mIsLoading and tagged with mRequestSerial. Its delegate
 * replaces or appends items, advances pageCount, and ends load-more on an empty page or code
 * 10006.
 */
package com.branebex.yuer.module.hometab;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mia.commons.widget.ptr.PullToRefreshBase;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;
import com.branebex.yuer.R;
import com.branebex.yuer.api.ProductListApi;
import com.branebex.yuer.dto.BaseDTO;
import com.branebex.yuer.dto.HomeNewsListDTO;
import com.branebex.yuer.model.NewsItemInfo;
import com.branebex.yuer.module.base.BaseActivity;
import com.branebex.yuer.network.HttpDelegate;
import com.branebex.yuer.uiwidget.MYPageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class FoodListActivity extends BaseActivity
        implements MYPageLoadingView.OnErrorRefreshClickListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    /**
     * True while a request is out, which stops load-more from sending a second one.
     * onRequestFinish clears it, and loadData clears it early for a reload.
     */
    private boolean mIsLoading;
    /**
     * Set by an empty page or code 10006 and checked by the load-more listener. Only loadData
     * clears it.
     */
    private boolean mIsNoMoreData;

    /**
     * These views are found in initView rather than bound by annotation, so they stay null until
     * initView has run.
     */
    MYPageLoadingView mPageLoadingView;
    PullToRefreshRecyclerView mRecyclerView;
    TextView mHomeSearchEntry;
    TextView mBlackView;
    TextView mRedView;
    TextView mHuaiyunView;
    TextView mFushiView;
    TextView mBuruView;
    TextView mYuziView;

    private String mCids;
    /**
     * Next page to ask for, starting at 1. It advances only after a non-empty page, so a failed
     * load-more asks for the same page again.
     */
    private int pageCount;
    /** Counts the requests; an answer to any but the latest one comes after a reload and is ignored. */
    private int mRequestSerial;
    private MYAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);
        // initView must come first: it finds the views and creates mAdapter, which setListener and
        // the request callbacks use.
        initView();
        initTitleBar();
        setListener();
        loadData();
    }

    public void initTitleBar() {
        super.initTitleBar();
        mHeader.getTitleTextView().setText("食物红黑榜");
    }

    private void initView() {
        mPageLoadingView = findViewById(R.id.home_page_loading_view);
        mRecyclerView = findViewById(R.id.home_recycler_view);
        mBlackView = findViewById(R.id.black_view);
        mRedView = findViewById(R.id.red_view);
        mBuruView = findViewById(R.id.buru_view);
        mHuaiyunView = findViewById(R.id.huaiyun_view);
        mYuziView = findViewById(R.id.yuzi_view);
        mFushiView = findViewById(R.id.fushi_view);
        mBlackView.setOnClickListener(this);
        mRedView.setOnClickListener(this);
        mHuaiyunView.setOnClickListener(this);
        mFushiView.setOnClickListener(this);
        mBuruView.setOnClickListener(this);
        mYuziView.setOnClickListener(this);

        // Starting filters are black and gestation, and each group's toggles are set to match so
        // that the shown selection agrees with what is sent.
        mBlackView.setSelected(true);
        mSort = "black";
        mRedView.setSelected(false);

        mHuaiyunView.setSelected(true);
        mPeriod = "gestation";
        mFushiView.setSelected(false);
        mBuruView.setSelected(false);
        mYuziView.setSelected(false);


        mPageLoadingView.setContentView(mRecyclerView);
        mPageLoadingView.showLoading();
        // With one span, the staggered manager lays items out as a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        manager.setAutoMeasureEnabled(true);
        HomeHotListDecoration decoration = new HomeHotListDecoration(this);
        mRecyclerView.getRefreshableView()
                .addItemDecoration(decoration);
        mRecyclerView.getRefreshableView().setLayoutManager(manager);
        mAdapter = new MYAdapter(new ArrayList<NewsItemInfo>());
        mRecyclerView.setAdapter(mAdapter);
    }


    private void setListener() {
        mPageLoadingView.setOnErrorRefreshClickListener(this);
        mRecyclerView.setPtrEnabled(true);
        mRecyclerView.setOnRefreshListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!mIsNoMoreData) {
                    requestProductList();
                }
            }
        }, mRecyclerView.getRefreshableView());
    }

    private void loadData() {
        pageCount = 1;
        mIsLoading = false;
        mIsNoMoreData = false;
        // The type is read again on every reload. A missing extra gives 0, which is sent as the
        // string "0".
        mType = "" + getIntent().getIntExtra("type", 0);
        requestProductList();
    }

    /**
     * Only assigned here, so every request sends an empty keyword.
     */
    private String mKeyword = "";
    private String mType = "";
    /**
     * Set in initView before the first request and changed only by onClick, so it always holds one
     * of the strings those toggles assign.
     */
    private String mSort;
    private String mPeriod;

    private void requestProductList() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // The serial is captured per request so that isCancelled becomes true once a reload has
        // sent a newer one.
        final int serial = ++mRequestSerial;
        ProductListApi.getNewsList(pageCount, mType, mSort, mPeriod, mKeyword, new HttpDelegate<HomeNewsListDTO>() {
            @Override
            public boolean isCancelled() {
                return serial != mRequestSerial;
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                mPageLoadingView.showContent();
                mIsLoading = false;
                mAdapter.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onRequestSuccess(HomeNewsListDTO dto) {
                super.onRequestSuccess(dto);
                ArrayList<NewsItemInfo> newsList = dto.newslist;
                // Page 1 replaces the list, and later pages append. A null later page leaves the
                // current items in place.
                if (pageCount == 1) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(newsList);
                } else if (newsList != null) {
                    mAdapter.addData(newsList);
                }
                // For example, pages 1 and 2 return items and pageCount becomes 3. An empty page 3
                // leaves pageCount at 3 and stops load-more until a reload.
                if (newsList == null || newsList.isEmpty()) {
                    mIsNoMoreData = true;
                    mAdapter.loadMoreEnd();
                } else {
                    pageCount++;
                    mIsNoMoreData = false;
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // Code 10006 ends paging like an empty page, instead of marking the load-more as
                // failed.
                if (dto != null && dto.code == 10006) {
                    mIsNoMoreData = true;
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreFail();
                }

            }

            @Override
            public void onNetworkFailure(Exception exception) {
                // A network failure takes the generic error path with no DTO, so the footer shows
                // a failure and the same page can be retried.
                onRequestError(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each group behaves like a radio set: the tapped toggle is selected, its siblings in the
        // same group are cleared, and the group's string is updated. The other group keeps its
        // choice.
        switch (v.getId()) {
            case R.id.black_view:
                mBlackView.setSelected(true);
                mSort = "black";
                mRedView.setSelected(false);
                break;
            case R.id.red_view:
                mBlackView.setSelected(false);
                mSort = "red";
                mRedView.setSelected(true);
                break;
            case R.id.huaiyun_view:
                mHuaiyunView.setSelected(true);
                mFushiView.setSelected(false);
                mPeriod = "gestation";
                mBuruView.setSelected(false);
                mYuziView.setSelected(false);
                break;
            case R.id.fushi_view:
                mHuaiyunView.setSelected(false);
                mFushiView.setSelected(true);
                mPeriod = "baby";
                mBuruView.setSelected(false);
                mYuziView.setSelected(false);
                break;
            case R.id.buru_view:
                mHuaiyunView.setSelected(false);
                mFushiView.setSelected(false);
                mBuruView.setSelected(true);
                mPeriod = "lactation";
                mYuziView.setSelected(false);
                break;
            case R.id.yuzi_view:
                mHuaiyunView.setSelected(false);
                mFushiView.setSelected(false);
                mPeriod = "confinement";
                mBuruView.setSelected(false);
                mYuziView.setSelected(true);
                break;
        }
        // Every click reloads from page 1, even on a toggle that is already selected. Because
        // loadData clears mIsLoading, the new request goes out while an older one is still
        // pending, and the older one's serial no longer matches.
        loadData();
    }

    public void onErrorRefreshClick() {
        loadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase base) {
        loadData();
    }


    /**
     * Single-type adapter whose only view type is built in code as a HomeNewsItemView. convert
     * casts the holder's item view back to that class, so the two must stay in step.
     */
    class MYAdapter extends BaseQuickAdapter<NewsItemInfo, BaseViewHolder> {
        private int TYPE_PRODUCT = 0;

        public MYAdapter(List<NewsItemInfo> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<NewsItemInfo>() {
                @Override
                protected int getItemType(NewsItemInfo item) {
                    return TYPE_PRODUCT;
                }
            });
            getMultiTypeDelegate().registerItemType(TYPE_PRODUCT, TYPE_PRODUCT);
        }

        protected void convert(BaseViewHolder baseViewHolder, NewsItemInfo item) {
            HomeNewsItemView itemView = (HomeNewsItemView) baseViewHolder.itemView;
            itemView.setData(item);
        }

        protected View getItemView(int type, ViewGroup viewgroup) {
            if (TYPE_PRODUCT == type) {
                return new HomeNewsItemView(viewgroup.getContext());
            } else {
                return super.getItemView(type, viewgroup);
            }
        }
    }

}

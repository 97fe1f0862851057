/*
 * Shows a paged two-column staggered grid of products for either a topic or a set of category ids
 * taken from the launching intent, with pull-to-refresh and load-more. onCreate reads the extras,
 * builds the title bar and the list, then calls loadData, which resets paging to page 1 and sends
 * the first request. Every request goes through requestProductList: it is guarded by mIsLoading
 * and tagged with mRequestSerial, and its delegate updates pageCount, mIsNoMoreData and the
 * adapter. Pull-to-refresh and the error view's retry both restart through loadData.
 */
package com.branebex.yuer.module.hometab;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mia.commons.widget.ptr.PullToRefreshBase;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;
import com.branebex.yuer.R;
import com.branebex.yuer.api.ProductListApi;
import com.branebex.yuer.dto.BaseDTO;
import com.branebex.yuer.dto.HomeProductListDTO;
import com.branebex.yuer.model.home.MYProductInfo;
import com.branebex.yuer.module.base.BaseActivity;
import com.branebex.yuer.network.HttpDelegate;
import com.branebex.yuer.uiwidget.MYPageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class CategoryProductListActivity extends BaseActivity
        implements MYPageLoadingView.OnErrorRefreshClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * True from sending a request until its onRequestFinish runs, so load-more cannot start a
     * second request alongside it.
     */
    private boolean mIsLoading;
    /**
     * Set when a page comes back null or empty, or when the server answers with code 10006.
     * Load-more then stops asking until loadData clears it.
     */
    private boolean mIsNoMoreData;

    @BindView(R.id.product_page_loading_view)
    MYPageLoadingView mPageLoadingView;

    @BindView(R.id.product_recycler_view)
    PullToRefreshRecyclerView mRecyclerView;

    private String mCids;
    private String mTopicId;
    /**
     * Next page to ask for, starting at 1. It advances only after a non-empty page, so after a
     * failed load-more the same page is asked for again.
     */
    private int pageCount;
    /** Counts the requests; an answer to any but the latest one comes after a reload and is ignored. */
    private int mRequestSerial;
    private MYAdapter mAdapter;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_activity);
        ButterKnife.bind(this);
        mCids = getIntent().getStringExtra("cids");
        mTopicId = getIntent().getStringExtra("topicId");
        mTitle = getIntent().getStringExtra("title");
        initTitleBar();
        // initView must run before setListener, because it creates mAdapter, which setListener
        // configures.
        initView();
        setListener();
        loadData();
    }

    /**
     * Restarts from page 1. Clearing mIsLoading lets a refresh start even if an earlier page
     * request has not yet finished; that request's answer is then ignored.
     */
    private void loadData() {
        pageCount = 1;
        mIsLoading = false;
        mIsNoMoreData = false;
        requestProductList();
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


    private void initView() {
        mPageLoadingView.setContentView(mRecyclerView);
        mPageLoadingView.showLoading();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        manager.setAutoMeasureEnabled(true);
        HomeHotListDecoration decoration = new HomeHotListDecoration(this);
        mRecyclerView.getRefreshableView()
                .addItemDecoration(decoration);
        mRecyclerView.getRefreshableView().setLayoutManager(manager);
        mAdapter = new MYAdapter(new ArrayList<MYProductInfo>());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        mHeader.getTitleTextView().setText(mTitle);
    }

    private void requestProductList() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // The serial is captured for this request so that isCancelled can compare it with the
        // newest value of mRequestSerial.
        final int serial = ++mRequestSerial;
        HttpDelegate<HomeProductListDTO> delegate = new HttpDelegate<HomeProductListDTO>() {
            @Override
            public boolean isCancelled() {
                return serial != mRequestSerial;
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                mPageLoadingView.showContent();
                // Clearing the flag here, for every finished request, is what lets the next
                // load-more or refresh go out.
                mIsLoading = false;
                mAdapter.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onRequestSuccess(HomeProductListDTO dto) {
                super.onRequestSuccess(dto);
                ArrayList<MYProductInfo> productInfos = dto.data.productInfos;
                // Page 1 (first load or refresh) replaces the whole list, while later pages
                // append. A null later page leaves the list unchanged.
                if (pageCount == 1) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(productInfos);
                } else if (productInfos != null) {
                    mAdapter.addData(productInfos);
                }
                // For example, pages 1 and 2 return items and pageCount becomes 3. If page 3 is
                // empty, pageCount stays at 3 and the footer switches to its end state.
                if (productInfos == null || productInfos.isEmpty()) {
                    mIsNoMoreData = true;
                    mAdapter.loadMoreEnd();
                } else {
                    pageCount++;
                    mIsNoMoreData = false;
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // Code 10006 ends paging like an empty page would, instead of showing a load-more
                // failure.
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
                // a failure and pageCount stays unchanged for a retry.
                onRequestError(null);
            }
        };
        // A banner's topic asks the topic list; otherwise the categories in "cids".
        if (mTopicId != null) {
            ProductListApi.getProductList(mTopicId, pageCount, delegate);
        } else {
            ProductListApi.getCategoryProductList(mCids, pageCount, delegate);
        }
    }

    public void onErrorRefreshClick() {
        loadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase base) {
        loadData();
    }


    /**
     * Single-type adapter: every item maps to TYPE_PRODUCT, and that type's view is built in code
     * as a HomeProductItemView. convert relies on this when it casts the holder's item view back
     * to that class before binding.
     */
    class MYAdapter extends BaseQuickAdapter<MYProductInfo, BaseViewHolder> {
        private int TYPE_PRODUCT = 0;

        public MYAdapter(List<MYProductInfo> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<MYProductInfo>() {
                @Override
                protected int getItemType(MYProductInfo myProduct) {
                    return TYPE_PRODUCT;
                }
            });
            getMultiTypeDelegate().registerItemType(TYPE_PRODUCT, TYPE_PRODUCT);
        }

        protected void convert(BaseViewHolder baseViewHolder, MYProductInfo myProduct) {
            HomeProductItemView itemView = (HomeProductItemView) baseViewHolder.itemView;
            itemView.setData(myProduct);
        }

        protected View getItemView(int type, ViewGroup viewgroup) {
            if (TYPE_PRODUCT == type) {
                return new HomeProductItemView(viewgroup.getContext());
            } else {
                return super.getItemView(type, viewgroup);
            }
        }
    }

}

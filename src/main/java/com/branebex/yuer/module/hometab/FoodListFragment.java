/*
 * Shows a paged, single-column list of news items fetched through ProductListApi, filtered by one
 * of two sort tabs and one of four period tabs. findViews builds the list and picks the default
 * tabs, setListeners wires pull-to-refresh, the error retry button and load-more, and process
 * starts the first load. setListener uses the adapter that initView creates inside findViews, so
 * findViews has to run first. Every reload goes through loadData, which restarts at page 1, while
 * load-more calls requestProductList directly for the next page; the callback replaces the list
 * for page 1, appends otherwise, and advances pageCount after each non-empty page.
 */
package com.branebex.yuer.module.hometab;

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
import com.branebex.yuer.module.base.BaseFragment;
import com.branebex.yuer.network.HttpDelegate;
import com.branebex.yuer.uiwidget.MYPageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class FoodListFragment extends BaseFragment implements MYPageLoadingView.OnErrorRefreshClickListener, PullToRefreshBase.OnRefreshListener, View.OnClickListener {

    MYPageLoadingView mPageLoadingView;
    PullToRefreshRecyclerView mRecyclerView;

    TextView mHomeSearchEntry;
    TextView mBlackView;
    TextView mRedView;
    TextView mFushiView;
    TextView mHuaiyunView;
    TextView mYuziView;
    TextView mBuruView;


    private String mCids;

    private MYAdapter mAdapter;
    /**
     * Page number sent with the next request: loadData resets it to 1, and it grows by one after
     * each page that returns items.
     */
    private int pageCount;
    /**
     * True from the start of a request until onRequestFinish; while set, requestProductList
     * returns at once, so repeated load-more triggers don't send the same page twice.
     */
    private boolean mIsLoading;
    /** Counts the requests; an answer to any but the latest one comes after a reload and is ignored. */
    private int mRequestSerial;

    /**
     * Set when a page comes back null or empty, or the server answers with error code 10006; the
     * load-more listener then sends nothing until loadData clears it.
     */
    private boolean mIsNoMoreData;

    private String mKeyword = "";
    private String mType = "";

    /**
     * Query values picked by the tabs; findViews sets them to black and gestation, onClick
     * replaces them, and each request reads them as they are at send time.
     */
    private String mSort;
    private String mPeriod;

    @Override
    public int getContentLayout() {
        return R.layout.food_list_fragment;
    }

    @Override
    public void findViews(View view) {
        mPageLoadingView = view.findViewById(R.id.home_page_loading_view);
        mRecyclerView = view.findViewById(R.id.home_recycler_view);

        mBlackView= view.findViewById(R.id.black_view);
        mRedView = view.findViewById(R.id.red_view);
        mBuruView = view.findViewById(R.id.buru_view);
        mHuaiyunView = view.findViewById(R.id.huaiyun_view);
        mYuziView = view.findViewById(R.id.yuzi_view);
        mFushiView = view.findViewById(R.id.fushi_view);

        //默认配置
        mCids = "3";

        initView();
        mBlackView.setOnClickListener(this);
        mRedView.setOnClickListener(this);
        mHuaiyunView.setOnClickListener(this);
        mFushiView.setOnClickListener(this);
        mBuruView.setOnClickListener(this);
        mYuziView.setOnClickListener(this);

        mBlackView.setSelected(true);
        mSort = "black";

        mRedView.setSelected(false);

        mHuaiyunView.setSelected(true);
        mPeriod = "gestation";
        mFushiView.setSelected(false);
        mBuruView.setSelected(false);
        mYuziView.setSelected(false);

    }

    @Override
    public void setListeners() {
        setListener();
    }

    @Override
    public void process() {
        loadData();
    }

    /**
     * Resets paging and both flags so the next response replaces the list. A request that is
     * already running no longer blocks this one, and its answer is ignored.
     */
    private void loadData(){
        pageCount = 1;
        mIsLoading = false;
        mIsNoMoreData = false;
        requestProductList();
    }

    /**
     * The adapter calls the load-more listener when the user nears the end of the inner
     * RecyclerView; it sends nothing once mIsNoMoreData is set, and a call made while a request
     * runs is dropped by the mIsLoading guard.
     */
    private void setListener(){
        mPageLoadingView.setOnErrorRefreshClickListener(this);
        mRecyclerView.setPtrEnabled(true);
        mRecyclerView.setOnRefreshListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(!mIsNoMoreData){
                    requestProductList();
                }
            }
        }, mRecyclerView.getRefreshableView());
    }

    /**
     * The loading view wraps the list and shows its spinner until the first onRequestFinish
     * switches to content. A staggered grid with one vertical span gives a single column.
     */
    private void initView() {
        mPageLoadingView.setContentView(mRecyclerView);
        mPageLoadingView.showLoading();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.getRefreshableView().addItemDecoration(new HomeHotListDecoration(getContext()));
        mRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
        mAdapter = new MYAdapter(new ArrayList<NewsItemInfo>());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Every item reports type 0, and registerItemType maps type 0 to the value 0 in place of a
     * layout resource; getItemView sees that 0 and builds a HomeNewsItemView in code, which
     * convert relies on when it casts itemView.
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

        @Override
        protected void convert(BaseViewHolder helper, NewsItemInfo item) {
            ((HomeNewsItemView)helper.itemView).setData(item);
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            // layoutResId holds the value registered above, 0, not a real layout id; any other
            // value falls back to normal inflation.
            if (TYPE_PRODUCT == layoutResId) {
                return new HomeNewsItemView(parent.getContext());
            }
            return super.getItemView(layoutResId, parent);
        }
    }

    /**
     * Sends the request for pageCount with the current filters. Each call takes a new serial, and
     * isCancelled reports true once a later call has taken a newer one. Example: load-more sends
     * page 2 as serial 3, the user pulls to refresh, loadData sends page 1 as serial 4, and serial
     * 3 now reports itself cancelled.
     */
    private void requestProductList() {
        if(mIsLoading){
            return;
        }
        mIsLoading = true;
        final int serial = ++mRequestSerial;
        ProductListApi.getNewsList(pageCount, mType, mSort, mPeriod, mKeyword, new HttpDelegate<HomeNewsListDTO>(){

            @Override
            public boolean isCancelled() {
                return serial != mRequestSerial;
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                // Shared cleanup: shows the list, releases the mIsLoading guard, and stops both
                // the load-more footer and the pull-to-refresh indicator.
                mPageLoadingView.showContent();
                mIsLoading = false;
                mAdapter.loadMoreComplete();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onRequestSuccess(HomeNewsListDTO output) {
                super.onRequestSuccess(output);
                ArrayList<NewsItemInfo> newsList = output.newslist;
                // Page 1 replaces the whole list, so a reload or tab change keeps no items from
                // the old filters; later pages append, and a null later page adds nothing.
                if(pageCount == 1){
                    mAdapter.getData().clear();
                    mAdapter.setNewData(newsList);
                }else if (newsList != null) {
                    mAdapter.addData(newsList);
                }
                // Example: page 1 returns 20 items, so pageCount becomes 2; page 2 returns none,
                // so paging stops with the end footer and pageCount stays 2 until the next
                // loadData.
                if (newsList == null || newsList.isEmpty()) {
                    mIsNoMoreData = true;
                    mAdapter.loadMoreEnd();
                } else {
                    pageCount += 1;
                    mIsNoMoreData = false;
                }
            }

            @Override
            public void onRequestError(BaseDTO output) {
                // Error code 10006 is handled like an empty page and stops paging; a null output
                // or any other code marks this load-more as failed and leaves mIsNoMoreData as it
                // was.
                if(output != null && output.code==10006){
                    mIsNoMoreData = true;
                    mAdapter.loadMoreEnd();
                }else{
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNetworkFailure(Exception ex) {
                // Network failures pass null, so they always take the failed branch.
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

    @Override
    public void onClick(View v) {
        // Black and red form one exclusive group and the four period tabs another; a click changes
        // only its own group. Any click, even on a tab already selected, reloads from page 1.
        switch(v.getId()){
            case R.id.black_view:
                mBlackView.setSelected(true);
                mSort = "black";
                mRedView.setSelected(false);
                break;
            case R.id.red_view:
                mBlackView.setSelected(false);
                mRedView.setSelected(true);
                mSort = "red";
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
                mBuruView.setSelected(false);
                mPeriod = "confinement";
                mYuziView.setSelected(true);
                break;


        }
        loadData();
    }
}

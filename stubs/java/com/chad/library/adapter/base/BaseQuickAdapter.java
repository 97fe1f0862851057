/* Stand-in for the adapter library's BaseQuickAdapter, 2.x API (not served by any registry here):
   a RecyclerView adapter over a list, with item types, a header row and a load-more footer row. */
package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Row types of the header and the footer, far from the types apps register. */
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_LOAD_MORE = -1002;

    /** Footer states: ready asks the listener the next time the footer is shown. */
    private static final int LOAD_MORE_READY = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    private List<T> mData;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    /** Holds the header views; made by the first addHeaderView. */
    private LinearLayout mHeaderLayout;
    private boolean mLoadMoreEnabled;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadMoreState = LOAD_MORE_READY;

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        mMultiTypeDelegate = delegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    /** The live list. */
    public List<T> getData() {
        return mData;
    }

    /** Replaces the list (null means empty); the footer becomes ready to ask again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreState = LOAD_MORE_READY;
        notifyDataSetChanged();
    }

    /** Appends the items; null adds nothing. */
    public void addData(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(items);
        if (wasEmpty) {
            // The footer row may appear with the first items.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderCount() + mData.size() - items.size(), items.size());
        }
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            notifyItemInserted(0);
        }
        mHeaderLayout.addView(header);
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    /**
     * The footer asks again when it is next shown. It is redrawn only if it said end or fail.
     */
    public void loadMoreComplete() {
        boolean redraw = mLoadMoreState == LOAD_MORE_END || mLoadMoreState == LOAD_MORE_FAIL;
        mLoadMoreState = LOAD_MORE_READY;
        if (redraw) {
            notifyLoadMoreChanged();
        }
    }

    /** The footer says there is no more and stops asking. */
    public void loadMoreEnd() {
        mLoadMoreState = LOAD_MORE_END;
        notifyLoadMoreChanged();
    }

    /** The footer offers a retry that asks again when tapped. */
    public void loadMoreFail() {
        mLoadMoreState = LOAD_MORE_FAIL;
        notifyLoadMoreChanged();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        return index < mData.size() ? mMultiTypeDelegate.getViewType(mData.get(index)) : TYPE_LOAD_MORE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            if (mHeaderLayout.getParent() != null) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            view = mHeaderLayout;
        } else if (viewType == TYPE_LOAD_MORE) {
            view = createLoadMoreView(parent);
        } else {
            view = getItemView(mMultiTypeDelegate.getLayoutId(viewType), parent);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE) {
            bindLoadMoreView((TextView) holder.itemView);
        } else if (viewType != TYPE_HEADER) {
            convert(holder, mData.get(position - getHeaderCount()));
        }
    }

    /**
     * Header and footer rows span all columns of a staggered grid. A shown footer asks for more
     * when no load is pending (a cached footer comes back without being bound again).
     */
    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE && mLoadMoreState == LOAD_MORE_READY) {
            mLoadMoreState = LOAD_MORE_LOADING;
            // Attaching is part of a layout, where the notify of a listener's answer would throw.
            mRecyclerView.post(() -> mLoadMoreListener.onLoadMoreRequested());
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if ((viewType == TYPE_HEADER || viewType == TYPE_LOAD_MORE)
                && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    private int getHeaderCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private int getLoadMoreCount() {
        return mLoadMoreEnabled && mLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    private void notifyLoadMoreChanged() {
        if (getLoadMoreCount() == 1) {
            notifyItemChanged(getHeaderCount() + mData.size());
        }
    }

    private View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff999999);
        view.setOnClickListener(v -> {
            // A tap comes outside layout, so the retry asks at once.
            if (mLoadMoreState == LOAD_MORE_FAIL) {
                mLoadMoreState = LOAD_MORE_LOADING;
                notifyLoadMoreChanged();
                mLoadMoreListener.onLoadMoreRequested();
            }
        });
        return view;
    }

    private void bindLoadMoreView(TextView view) {
        if (mLoadMoreState == LOAD_MORE_END) {
            view.setText("没有更多了");
        } else if (mLoadMoreState == LOAD_MORE_FAIL) {
            view.setText("加载失败，点击重试");
        } else {
            view.setText("正在加载…");
        }
    }
}

/*
 * Fills the activity's two bound view fields from a view tree and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails when an
 * id is missing or has the wrong type, and the field description goes into its message. unbind
 * nulls its target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.branebex.yuer.module.hometab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;
import com.branebex.yuer.R;
import com.branebex.yuer.uiwidget.MYPageLoadingView;

public class CategoryProductListActivity_ViewBinding implements Unbinder {
    private CategoryProductListActivity target;

    public CategoryProductListActivity_ViewBinding(CategoryProductListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CategoryProductListActivity_ViewBinding(CategoryProductListActivity target, View source) {
        this.target = target;
        target.mPageLoadingView = Utils.findRequiredViewAsType(source,
                R.id.product_page_loading_view, "field 'mPageLoadingView'", MYPageLoadingView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.product_recycler_view, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }

    public void unbind() {
        CategoryProductListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPageLoadingView = null;
        target.mRecyclerView = null;
    }
}

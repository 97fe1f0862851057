/* Stand-in for the adapter library's MultiTypeDelegate (not served by any registry here): maps
   items to view types and view types to layout ids. */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray mLayoutIds = new SparseIntArray();

    protected abstract int getItemType(T t);

    public void registerItemType(int type, int layoutResId) {
        mLayoutIds.put(type, layoutResId);
    }

    /**
     * The view type of an item, as given by getItemType; read by the adapter.
     */
    public final int getViewType(T item) {
        return getItemType(item);
    }

    /**
     * The layout id registered for a view type, or 0 if none was registered.
     */
    public final int getLayoutId(int viewType) {
        return mLayoutIds.get(viewType);
    }
}

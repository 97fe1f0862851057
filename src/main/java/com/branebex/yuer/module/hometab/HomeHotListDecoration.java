/*
 * Adds a fixed 10 dp gap above every item of a RecyclerView, converted to pixels once at
 * construction; the other sides get no offset.
 */
package com.branebex.yuer.module.hometab;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mia.commons.utils.UIUtils;

public class HomeHotListDecoration extends RecyclerView.ItemDecoration {
    private int mTopOffset;

    public HomeHotListDecoration(Context context) {
        mTopOffset = UIUtils.dp2px(10.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = mTopOffset;
    }
}

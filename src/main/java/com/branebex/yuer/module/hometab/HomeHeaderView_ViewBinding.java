/*
 * Assigns the view with id banner_view to target.mBannerView, failing if it is missing or of
 * another type; the one-argument constructor searches the target itself. unbind clears the field
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.branebex.yuer.module.hometab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mia.commons.widget.BannerView;
import com.branebex.yuer.R;

public class HomeHeaderView_ViewBinding implements Unbinder {
    private HomeHeaderView target;

    public HomeHeaderView_ViewBinding(HomeHeaderView target) {
        this(target, target);
    }

    public HomeHeaderView_ViewBinding(HomeHeaderView target, View source) {
        this.target = target;

        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    }

    @Override
    public void unbind() {
        HomeHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerView = null;
    }
}

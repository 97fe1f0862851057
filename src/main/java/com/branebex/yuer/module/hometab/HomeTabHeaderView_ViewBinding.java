/*
 * Fills and clears the header's annotated tile fields. The constructor looks up each tile under a
 * root view and stores it on the header, and unbind sets those fields back to null.
 */
package com.branebex.yuer.module.hometab;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.yuer.R;

public class HomeTabHeaderView_ViewBinding implements Unbinder {
  private HomeTabHeaderView target;

  public HomeTabHeaderView_ViewBinding(HomeTabHeaderView target) {
    // With no separate root given, the header itself is searched for its tiles.
    this(target, target);
  }

  public HomeTabHeaderView_ViewBinding(HomeTabHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not a FrameLayout, so all
    // six tiles must exist in the layout.
    target.mZaLiang = Utils.findRequiredViewAsType(source, R.id.za_liang, "field 'mZaLiang'", FrameLayout.class);
    target.mShuCai = Utils.findRequiredViewAsType(source, R.id.shu_cai, "field 'mShuCai'", FrameLayout.class);
    target.mRouDan = Utils.findRequiredViewAsType(source, R.id.rou_dan, "field 'mRouDan'", FrameLayout.class);
    target.mShuiGuo = Utils.findRequiredViewAsType(source, R.id.shui_guo, "field 'mShuiGuo'", FrameLayout.class);
    target.mYinLiao = Utils.findRequiredViewAsType(source, R.id.yin_liao, "field 'mYinLiao'", FrameLayout.class);
    target.mJianGuo = Utils.findRequiredViewAsType(source, R.id.jian_guo, "field 'mJianGuo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeTabHeaderView target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mZaLiang = null;
    target.mShuCai = null;
    target.mRouDan = null;
    target.mShuiGuo = null;
    target.mYinLiao = null;
    target.mJianGuo = null;
  }
}

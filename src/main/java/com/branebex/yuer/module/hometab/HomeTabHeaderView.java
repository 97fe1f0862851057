/*
 * Builds a header row of six category tiles. The constructor inflates the layout into this view
 * and binds the tiles, then gives each tile a click listener that opens the food list for one
 * fixed category id through the view's own context.
 */
package com.branebex.yuer.module.hometab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.yuer.R;
import com.branebex.yuer.utils.UiNavigation;

public class HomeTabHeaderView extends FrameLayout {
    private TextView mZhiShiView;
    @BindView(R.id.za_liang)
    FrameLayout mZaLiang;
    @BindView(R.id.shu_cai)
    FrameLayout mShuCai;
    @BindView(R.id.rou_dan)
    FrameLayout mRouDan;
    @BindView(R.id.shui_guo)
    FrameLayout mShuiGuo;
    @BindView(R.id.yin_liao)
    FrameLayout mYinLiao;
    @BindView(R.id.jian_guo)
    FrameLayout mJianGuo;


    public HomeTabHeaderView(Context context) {
        this(context, null);
    }

    public HomeTabHeaderView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public HomeTabHeaderView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        inflate(context, R.layout.home_tab_header_view, this);
        // Binding must come after the inflate call, because the tiles are looked up among this
        // view's children. A missing tile id makes the binding throw here.
        ButterKnife.bind(this);

        // Looked up directly instead of through a binding annotation, so the binding class neither
        // sets nor clears it.
        mZhiShiView = findViewById(R.id.zhi_shi_view);

        // 每个分类入口打开对应分类 id 的食材列表
        mZaLiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category ids do not follow the tile order (2, 4, 1, 5, 9, 8 going down the
                // fields), so moving a listener to another tile means moving its number with it.
                UiNavigation.startFoodListActivity(getContext(),2);



            }
        });
        mShuCai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigation.startFoodListActivity(getContext(),4);


            }
        });
        mRouDan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigation.startFoodListActivity(getContext(),1);

            }
        });
        mShuiGuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigation.startFoodListActivity(getContext(),5);

            }
        });
        mYinLiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigation.startFoodListActivity(getContext(),9);

            }
        });
        mJianGuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigation.startFoodListActivity(getContext(),8);

            }
        });
    }


    public void refreshData() {
    }
}

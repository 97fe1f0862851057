/*
 * Keeps both tab fragments in one container and switches by showing one and hiding the other, so
 * neither fragment is destroyed and each keeps its views and list. The fragments are created once
 * under fixed tags and are found again by those tags after the activity is re-created. The home
 * tab is selected on every create, whether the fragments are new or restored.
 */
package com.branebex.yuer.module.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.branebex.yuer.R;
import com.branebex.yuer.module.base.BaseActivity;
import com.branebex.yuer.module.hometab.FoodListFragment;
import com.branebex.yuer.module.hometab.HomeTabListFragment;

/**
 * Launcher: the home feed and the food red/black list, switched by two tabs at the bottom.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the tags under which the fragment manager finds the two fragments again after a
     * re-creation.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_FOOD = "food";

    private TextView mTabHome;
    private TextView mTabFood;
    private Fragment mHomeFragment;
    private Fragment mFoodFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabHome = findViewById(R.id.tab_home);
        mTabFood = findViewById(R.id.tab_food);
        mTabHome.setOnClickListener(this);
        mTabFood.setOnClickListener(this);

        // After a re-creation the fragment manager has restored both fragments already.
        FragmentManager manager = getSupportFragmentManager();
        mHomeFragment = manager.findFragmentByTag(TAG_HOME);
        mFoodFragment = manager.findFragmentByTag(TAG_FOOD);
        // Both fragments are added in one transaction, so a missing home fragment means the food
        // fragment is missing too, and both are created together.
        if (mHomeFragment == null) {
            mHomeFragment = HomeTabListFragment.newInstance("1");
            mFoodFragment = new FoodListFragment();
            manager.beginTransaction()
                    .add(R.id.main_container, mHomeFragment, TAG_HOME)
                    .add(R.id.main_container, mFoodFragment, TAG_FOOD)
                    .commit();
        }
        selectTab(true);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs have this listener, so any id other than the home tab means the food
        // tab was clicked.
        selectTab(v.getId() == R.id.tab_home);
    }

    private void selectTab(boolean home) {
        mTabHome.setSelected(home);
        mTabFood.setSelected(!home);
        getSupportFragmentManager().beginTransaction()
                .show(home ? mHomeFragment : mFoodFragment)
                .hide(home ? mFoodFragment : mHomeFragment)
                .commit();
    }
}

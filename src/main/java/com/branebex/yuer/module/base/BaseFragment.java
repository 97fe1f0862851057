/*
 * Base of the app's fragments, which supply only a layout resource and three setup steps.
 */
package com.branebex.yuer.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates getContentLayout(), then calls findViews, setListeners and process, in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These steps run only once the view exists, so findViews can look up ids in it and the
        // later steps can use the views it stored.
        findViews(view);
        setListeners();
        process();
    }

    public abstract int getContentLayout();

    public abstract void findViews(View view);

    public abstract void setListeners();

    public abstract void process();
}

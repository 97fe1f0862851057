package com.branebex.yuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.branebex.yuer.module.homepage.MainActivity;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppSupport {

    @Test
    public void launcherShowsHomeFeed() {
        agreePrivacyAndRestart();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        PullToRefreshRecyclerView ptr = activity.findViewById(R.id.product_recycler_view);
        RecyclerView list = ptr.getRefreshableView();
        waitUntil(() -> list.getAdapter().getItemCount() > 20);
        System.out.println(texts(list));
    }
}

/*
 * Static helpers that each build an intent, put the target screen's extras on it and start it from
 * the given context.
 */
package com.branebex.yuer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.branebex.yuer.module.hometab.CategoryProductListActivity;
import com.branebex.yuer.module.hometab.FoodListActivity;
import com.branebex.yuer.module.web.WebViewActivity;

/**
 * Opens the app's screens.
 */
public class UiNavigation {

    public static void startFoodListActivity(Context context, int type) {
        Intent intent = new Intent(context, FoodListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startWebViewActivity(Context context, String url, boolean showTitleBar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The keys are WebViewActivity's own constants, and that screen shows its title bar when
        // the flag is absent.
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_SHOW_TITLE_BAR, showTitleBar);
        context.startActivity(intent);
    }

    public static void startProductListActivity(Context context, String topicId) {
        Intent intent = new Intent(context, CategoryProductListActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    public static void startActivityWithUri(Context context, String uri) {
        // No component is named, so the system picks an activity that handles the URI, and
        // startActivity throws ActivityNotFoundException when there is none.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}

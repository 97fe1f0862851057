/*
 * Robolectric tests of the category product grid screen, and of the home header that leads to it,
 * against the test backend. open builds CategoryProductListActivity from a given intent. A test
 * can therefore pass extras it sets itself, or an intent the header started.
 */
package com.branebex.yuer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.branebex.yuer.module.hometab.CategoryProductListActivity;
import com.mia.commons.widget.BannerView;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductGridTest extends AppSupport {

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(CategoryProductListActivity.class, intent).setup().get();
    }

    @Test
    public void categoryGridShowsTwoColumnsPagesAndRefreshes() {
        Intent intent = new Intent(app, CategoryProductListActivity.class)
                .putExtra("cids", "1,2").putExtra("title", "奶粉");
        Activity screen = open(intent);
        PullToRefreshRecyclerView grid = screen.findViewById(R.id.product_recycler_view);
        assertEquals("奶粉", ((TextView) screen.findViewById(R.id.header_title_view)).getText());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getRefreshableView().getLayoutManager()).getSpanCount());
        waitUntil(() -> adapter(grid).getData().size() == 12);
        scrollToEnd(grid);
        waitUntil(() -> texts(grid).contains("没有更多了"));
        grid.getRefreshableView().scrollToPosition(0);
        waitUntil(() -> !grid.getRefreshableView().canScrollVertically(-1));
        // Cleared so that the next wait can only pass once the pull has loaded the first page
        // again.
        adapter(grid).getData().clear();
        pull(grid);
        waitUntil(() -> adapter(grid).getData().size() == 12);
    }

    @Test
    public void anAnswerThatComesAfterAPullIsIgnored() throws Exception {
        Intent intent = new Intent(app, CategoryProductListActivity.class).putExtra("cids", "1");
        // The late reply is a one-product page; a pull is the step taken before it arrives.
        lateAnswerIsIgnored("GET /api/goods/get-goods-list", "{\"code\":200,\"data\":{\"productInfos\":[{\"title\":\"奶粉\"}]}}",
                () -> open(intent).findViewById(R.id.product_recycler_view), AppSupport::pull);
    }

    @Test
    public void headerShowsBannersAndActivitiesAndOpensThem() {
        View feed = launch().findViewById(R.id.product_recycler_view);
        BannerView banner = feed.findViewById(R.id.banner_view);
        // Banner children appear only after the banner data loads.
        waitUntil(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals("101", topic.getStringExtra("topicId"));

        // The fourth activity image being shown means the activity list has arrived.
        waitUntil(() -> feed.findViewById(R.id.image_3).isShown());
        feed.findViewById(R.id.image_0).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/activity/1", link.getDataString());

        // The banner's intent, with its topicId extra, starts the grid directly; 8 products are
        // expected for that topic.
        PullToRefreshRecyclerView grid = open(topic).findViewById(R.id.product_recycler_view);
        waitUntil(() -> adapter(grid).getData().size() == 8);
    }
}

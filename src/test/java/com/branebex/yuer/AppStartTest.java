/*
 * Checks that the started app has set up Fresco and the file downloader, that the feed loads 20
 * rows and shows the refreshing text once pulled, and that the food tab loads its 20 rows while
 * the feed is hidden.
 */
package com.branebex.yuer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;

import org.junit.Test;

public class AppStartTest extends AppSupport {

    @Test
    public void appSetsUpItsLibrariesAndTheLauncherShowsFeedAndFoodList() {
        assertTrue(Fresco.hasBeenInitialized());
        assertSame(app, FileDownloadHelper.getAppContext());

        Activity main = launch();
        PullToRefreshRecyclerView feed = main.findViewById(R.id.product_recycler_view);
        waitUntil(() -> adapter(feed).getData().size() == 20);
        pull(feed);
        assertTrue(texts(feed).contains("正在刷新"));

        main.findViewById(R.id.tab_food).performClick();
        PullToRefreshRecyclerView food = main.findViewById(R.id.home_recycler_view);
        waitUntil(() -> food.isShown() && adapter(food).getData().size() == 20);
        // The feed view still exists, but isShown is false because its fragment was hidden.
        assertFalse(feed.isShown());
    }
}

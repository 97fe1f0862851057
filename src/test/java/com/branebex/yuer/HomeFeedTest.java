/*
 * Robolectric tests of the launcher's home feed list against the test backend. They cover row
 * layout with and without ads, paging to the end, pull reload, retry after a failed page, and
 * where taps on articles and category entries lead. openFeed launches the main screen, keeps the
 * list in mFeed and waits for the first rows; rows reads the adapter's data as HomeItemInfo.
 */
package com.branebex.yuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.branebex.yuer.model.home.HomeItemInfo;
import com.branebex.yuer.module.hometab.FoodListActivity;
import com.branebex.yuer.module.hometab.HomeTabItemView;
import com.branebex.yuer.module.web.WebViewActivity;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;

import org.junit.Test;

import java.util.List;

import backend.BackendServer;

public class HomeFeedTest extends AppSupport {

    /**
     * Set by openFeed and read by rows(), so openFeed must run before rows() is used.
     */
    private PullToRefreshRecyclerView mFeed;

    @SuppressWarnings("unchecked")
    private List<HomeItemInfo> rows() {
        return (List<HomeItemInfo>) adapter(mFeed).getData();
    }

    private void openFeed() {
        mFeed = launch().findViewById(R.id.product_recycler_view);
        waitUntil(() -> !rows().isEmpty());
    }

    @Test
    public void adsLandAfterEveryTenArticles() {
        agreePrivacyAndRestart();
        openFeed();
        // With privacy agreed, ads fill rows 10 and 20. Rows 0–9 hold ids 1–10, row 10 is an ad,
        // rows 11–19 hold ids 11–19, row 20 is an ad and row 21 holds id 20. All 20 articles stay
        // and 2 ads are added.
        assertEquals(22, rows().size());
        for (int i = 0; i < 22; i++) {
            assertEquals("row " + i, i == 10 || i == 20, rows().get(i).mAdData != null);
        }
        assertEquals("20", rows().get(21).id);
    }

    @Test
    public void noArticleIsLostWhenAdsDoNotArrive() {
        // Without ads, the 20 articles keep their order, ids 1 to 20.
        openFeed(); // no privacy agreement: the ad SDK was never started
        assertEquals(20, rows().size());
        for (int i = 0; i < 20; i++) {
            assertEquals(String.valueOf(i + 1), rows().get(i).id);
        }
    }

    @Test
    public void pagesAppendUntilTheEndAndPullReloadsTheFirst() {
        openFeed();
        // Pages of 20 grow the list to 40, then to 45 when the third page brings the last 5; the
        // next request ends the paging.
        for (int size : new int[] {40, 45}) {
            scrollToEnd(mFeed);
            waitUntil(() -> rows().size() == size);
        }
        scrollToEnd(mFeed);
        waitUntil(() -> texts(mFeed).contains("没有更多了"));
        assertEquals(45, rows().size());
        // The list is first scrolled back to the top, and the test waits until it can no longer
        // scroll up, so that a pull can start.
        mFeed.getRefreshableView().scrollToPosition(0);
        waitUntil(() -> !mFeed.getRefreshableView().canScrollVertically(-1));
        pull(mFeed);
        waitUntil(() -> rows().size() == 20);
        assertEquals("1", rows().get(0).id);
    }

    @Test
    public void anAnswerThatComesAfterAPullIsIgnored() throws Exception {
        // The late reply is a one-article feed page; a pull is the step taken before it arrives.
        lateAnswerIsIgnored("GET /dynamicinfo", "{\"code\":200,\"data\":{\"dataList\":[{\"id\":\"1\"}]}}",
                () -> launch().findViewById(R.id.product_recycler_view), AppSupport::pull);
    }

    @Test
    public void failedPageIsMarkedAndRetriedOnTap() {
        openFeed();
        BackendServer.stop();
        scrollToEnd(mFeed);
        // With the backend stopped, the second page fails and the footer shows the retry text. The
        // backend then comes back before the tap.
        waitUntil(() -> texts(mFeed).contains("加载失败，点击重试"));
        startBackend();
        // The footer is the last child of the list.
        View footer = mFeed.getRefreshableView().getChildAt(mFeed.getRefreshableView().getChildCount() - 1);
        footer.performClick();
        waitUntil(() -> rows().size() == 40);
        // Row 20 holding id 21 shows that the failed second page was fetched again, not skipped.
        assertEquals("21", rows().get(20).id);
    }

    @Test
    public void tappingAnArticleOpensItsPage() {
        openFeed();
        HomeTabItemView item = null;
        // Children that are not a HomeTabItemView are passed over; the first article view found is
        // the one tapped.
        for (int i = 0; item == null; i++) {
            View child = mFeed.getRefreshableView().getChildAt(i);
            item = child instanceof HomeTabItemView ? (HomeTabItemView) child : null;
        }
        item.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The started page's url carries the article id as its "id" query parameter.
        assertEquals("1", Uri.parse(intent.getStringExtra("url")).getQueryParameter("id"));
    }

    @Test
    public void categoryEntriesOpenTheFoodListOfTheirType() {
        View feed = launch().findViewById(R.id.product_recycler_view);
        int[] entries = {R.id.za_liang, R.id.shu_cai, R.id.rou_dan, R.id.shui_guo, R.id.yin_liao, R.id.jian_guo};
        // Types match entries by index, e.g. R.id.shu_cai opens type 4.
        int[] types = {2, 4, 1, 5, 9, 8};
        for (int i = 0; i < entries.length; i++) {
            feed.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(FoodListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getIntExtra("type", -1));
        }
    }

    @Test
    public void itemWithoutTitleOrIdShowsEmptyAndOpensNothing() {
        HomeTabItemView view = new HomeTabItemView(launch());
        HomeItemInfo info = new HomeItemInfo();
        // An empty id and no title.
        info.id = "";
        view.setData(info);
        assertEquals("", ((TextView) view.findViewById(R.id.product_name_view)).getText().toString());
        view.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

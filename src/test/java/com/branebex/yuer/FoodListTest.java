/*
 * Robolectric tests of the food red/black list screen against the test backend, both as its own
 * activity and as the launcher's food tab. open starts the activity with a "type" extra, and
 * selected reads which filter labels are on. click empties the adapter before a filter tap, so the
 * next non-empty data can only come from the reload. The tests check paging to the end, one choice
 * per filter group, pull refresh, that a request is not sent twice while one runs, and that
 * answers for an earlier filter are dropped.
 */
package com.branebex.yuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.branebex.yuer.module.hometab.FoodListActivity;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

public class FoodListTest extends AppSupport {

    /**
     * The order here fixes the order of the joined labels, so black or red comes before the
     * period, as in "黑榜怀孕".
     */
    private static final int[] FILTERS = {R.id.black_view, R.id.red_view,
            R.id.huaiyun_view, R.id.fushi_view, R.id.buru_view, R.id.yuzi_view};

    private Activity open(int type) {
        Intent intent = new Intent(app, FoodListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(FoodListActivity.class, intent).setup().get();
    }

    /**
     * Joins the texts of the selected labels and adds "" for the rest, so the result names only
     * what is on.
     */
    private static String selected(Activity screen) {
        StringBuilder out = new StringBuilder();
        for (int id : FILTERS) {
            TextView filter = screen.findViewById(id);
            out.append(filter.isSelected() ? filter.getText() : "");
        }
        return out.toString();
    }

    /** Clicks a filter and waits for the reloaded first page. */
    private static int click(Activity screen, int filter, PullToRefreshRecyclerView list) {
        // Clearing first matters: without it the old page would satisfy the wait at once, and the
        // size returned would be the previous filter's.
        adapter(list).getData().clear();
        screen.findViewById(filter).performClick();
        waitUntil(() -> !adapter(list).getData().isEmpty());
        return adapter(list).getData().size();
    }

    @Test
    public void screenPagesFiltersOnePerGroupAndRefreshes() {
        Activity screen = open(0);
        assertEquals("食物红黑榜", ((TextView) screen.findViewById(R.id.header_title_view)).getText());
        PullToRefreshRecyclerView list = screen.findViewById(R.id.home_recycler_view);
        assertEquals("黑榜怀孕", selected(screen));
        scrollToEnd(list);
        // The backend pages /food by 20, so 23 means the second page held the 3 remaining items. A
        // third request gets code 10006, after which the footer shows the end text.
        waitUntil(() -> adapter(list).getData().size() == 23);
        scrollToEnd(list);
        waitUntil(() -> texts(list).contains("没有更多了"));

        // Each filter group keeps one choice. Red replaces black but the period stays; 辅食 then
        // replaces 怀孕 while red stays.
        assertEquals(19, click(screen, R.id.red_view, list));
        assertEquals("红榜怀孕", selected(screen));
        int redForBaby = click(screen, R.id.fushi_view, list);
        assertEquals("红榜辅食", selected(screen));
        assertEquals(20, click(screen, R.id.black_view, list));
        assertEquals("黑榜辅食", selected(screen));

        // Emptied so that the wait below proves the pull fetched the first page of the current
        // filter again.
        adapter(list).getData().clear();
        pull(list);
        waitUntil(() -> adapter(list).getData().size() == 20);
        assertTrue(redForBaby > 0);
    }

    @Test
    public void aSecondRequestWhileOneRunsIsDropped() throws Exception {
        PullToRefreshRecyclerView list = open(0).findViewById(R.id.home_recycler_view);
        waitUntil(() -> adapter(list).getData().size() == 20);
        BackendServer.stop();
        List<Socket> requests = new ArrayList<>();
        // A server that never answers keeps the reload running while the footer asks for more.
        try (ServerSocket silent = new ServerSocket(Uri.parse(app.getString(R.string.host_content)).getPort())) {
            pull(list);
            // Scrolling to the last item brings the footer into view while the pull's request is
            // still open. Idling the main looper then runs the posted work that would send a
            // second request.
            list.getRefreshableView().scrollToPosition(adapter(list).getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            // The loop ends once no connection arrives for 1.5 s. By then exactly one /food
            // request must have come in, so the footer's load was not sent during the reload.
            silent.setSoTimeout(1500);
            int foodRequests = 0;
            try {
                while (true) {
                    requests.add(silent.accept()); // the images' requests come here too
                    String line = new BufferedReader(new InputStreamReader(
                            requests.get(requests.size() - 1).getInputStream())).readLine();
                    foodRequests += line.startsWith("POST /food") ? 1 : 0;
                }
            } catch (SocketTimeoutException e) {
                assertEquals(1, foodRequests);
            }
        } finally {
            // Accepted sockets stay open until the end, so no request gets a reply while they are
            // counted.
            for (Socket request : requests) {
                request.close();
            }
        }
    }

    /**
     * A one-item /food answer, used as the late reply in the two tests below.
     */
    private static final String PAGE = "{\"code\":200,\"newslist\":[{\"title\":\"山楂\"}]}";

    /**
     * Goes through the list's root view, so the same action works inside the activity and inside
     * the launcher's tab.
     */
    private static void clickRed(PullToRefreshRecyclerView list) {
        list.getRootView().findViewById(R.id.red_view).performClick();
    }

    @Test
    public void anAnswerForTheFilterBeforeIsIgnored() throws Exception {
        // The arguments are the request line to catch, the body to answer it with, how to reach
        // the list, and the tap on 红榜 taken in between.
        lateAnswerIsIgnored("POST /food", PAGE, () -> open(0).findViewById(R.id.home_recycler_view),
                FoodListTest::clickRed);
    }

    @Test
    public void theFoodTabIgnoresAnAnswerForTheFilterBefore() throws Exception {
        lateAnswerIsIgnored("POST /food", PAGE, () -> launch().findViewById(R.id.home_recycler_view),
                FoodListTest::clickRed);
    }

    @Test
    public void typeExtraNarrowsTheList() {
        // Type 2 narrows the backend's food filter, so even the first page holds fewer than the 20
        // of a full page.
        PullToRefreshRecyclerView list = open(2).findViewById(R.id.home_recycler_view);
        waitUntil(() -> !adapter(list).getData().isEmpty());
        assertTrue(adapter(list).getData().size() < 20);
    }

    @Test
    public void foodTabOfTheLauncherHasTheSameListAndFilters() {
        Activity main = launch();
        main.findViewById(R.id.tab_food).performClick();
        PullToRefreshRecyclerView list = main.findViewById(R.id.home_recycler_view);
        waitUntil(() -> adapter(list).getData().size() == 20);
        // The tab shows the same 20-item first page and the same 19 red items as the standalone
        // activity opened with type 0.
        assertEquals(19, click(main, R.id.red_view, list));
        assertEquals("红榜怀孕", selected(main));
    }
}

package com.branebex.yuer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The start (mvn -B -Pstart test): the app as its host launches it, against the backend
 * replacement, printing what the launcher screen shows. An example, not a test.
 */
@Config(qualifiers = "w360dp-h3000dp") // a tall screen, so that the whole first page is shown
public class StartApp extends AppSupport {

    @Test
    public void start() {
        // The backend replacement runs (AppSupport started it); the user agreed to the privacy
        // protocol on an earlier run.
        agreePrivacyAndRestart();
        Activity main = launch();
        show("首页", main.findViewById(R.id.product_recycler_view));
        main.findViewById(R.id.tab_food).performClick();
        show("食物红黑榜", main.findViewById(R.id.home_recycler_view));
        BackendServer.stop();
    }

    private static void show(String tab, PullToRefreshRecyclerView list) {
        waitUntil(() -> !adapter(list).getData().isEmpty());
        shadowOf(getMainLooper()).idle();
        System.out.println("== " + tab);
        RecyclerView rows = list.getRefreshableView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(String.join(" | ", texts(rows.getChildAt(i))));
        }
    }
}

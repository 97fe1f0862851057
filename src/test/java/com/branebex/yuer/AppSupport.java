/*
 * Shared base of the app's Robolectric tests and examples: before each one it starts a backend
 * replacement on the content host's port, and after each it tears down Glide and Fresco. Its
 * helpers launch the manifest's launcher, pump the main looper until a condition holds, pull or
 * scroll lists and read the shown texts. One helper takes over the port with a raw socket so that
 * requests can be answered in a chosen order.
 */
package com.branebex.yuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branebex.yuer.application.MyApplication;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mia.commons.widget.ptr.PullToRefreshRecyclerView;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import backend.BackendServer;

/** The app as its host starts it, with the backend replacement listening where BaseApi looks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSupport {
    protected MyApplication app;

    @Before
    public void startBackend() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Only the port is taken from host_content, and BackendServer.start is given nothing else.
        BackendServer.start(Uri.parse(app.getString(R.string.host_content)).getPort());
    }

    @After
    public void releaseImageLoaders() {
        Glide.tearDown();
        Fresco.shutDown();
    }

    /** A user who agreed on an earlier run: the agreement is stored, then the app starts again. */
    protected void agreePrivacyAndRestart() {
        // commit writes synchronously, so the flag is stored before onCreate runs again; the file
        // name and key are PermissionPref's, and mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("permission_pref", 0).edit()
                .putBoolean("agree_protocol_privacy", true).commit();
        // Calling onCreate a second time replays the app's start-up with the agreement already
        // present.
        app.onCreate();
    }

    /** The manifest's launcher, started as the host starts it. */
    protected Activity launch() {
        // The launcher is looked up in the manifest, so the test follows whichever activity the
        // manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the activity is on
            // screen with its fragments added.
            return Robolectric.buildActivity(launcher, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // The 10-second limit is measured in wall-clock time, because network answers arrive on
        // real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each turn advances the main looper by 50 ms of fake time, which runs posted
            // callbacks and delayed UI work, then sleeps 20 ms of real time so network threads can
            // deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the first request of a screen that open starts, reloads the screen, answers the reload
     * with page and only then the first request with it too: the late answer must be ignored.
     */
    protected void lateAnswerIsIgnored(String request, String page, Supplier<PullToRefreshRecyclerView> open,
            Consumer<PullToRefreshRecyclerView> reload) throws IOException {
        // The replacement is stopped so that this socket can bind the same port and decide when
        // each answer leaves.
        BackendServer.stop();
        try (ServerSocket server = new ServerSocket(Uri.parse(app.getString(R.string.host_content)).getPort())) {
            // accept gives up after 10 s, so a request that never comes fails the test with a
            // SocketTimeoutException.
            server.setSoTimeout(10_000);
            PullToRefreshRecyclerView list = open.get();
            shadowOf(Looper.getMainLooper()).idle();
            // The first request is read but left open and unanswered, so its caller keeps waiting.
            Socket first = next(server, request);
            reload.accept(list);
            shadowOf(Looper.getMainLooper()).idle();
            answer(next(server, request), page);
            // Both checks compare against 1, so the page passed in must hold exactly one row.
            waitUntil(() -> adapter(list).getData().size() == 1);
            answer(first, page);
            long end = System.currentTimeMillis() + 1000;
            // Pumps the looper for one wall-clock second, giving the late answer time to reach the
            // list before the count is checked.
            waitUntil(() -> System.currentTimeMillis() > end);
            assertEquals(1, adapter(list).getData().size());
        }
    }

    /** The next request whose first line starts with the given text, read whole; others are closed. */
    private static Socket next(ServerSocket server, String start) throws IOException {
        while (true) {
            Socket request = server.accept();
            // ISO-8859-1 maps each byte to one char, so counting the chars read counts the body
            // bytes exactly.
            BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            int length = 0;
            // Reads header lines up to the blank line that ends them; a connection closed early
            // yields null and stops the loop.
            for (String header = line; header != null && !header.isEmpty(); header = in.readLine()) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    // 15 is the length of "content-length:", so what remains is the number.
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            for (int i = 0; i < length; i++) {
                in.read();
            }
            // Example: with start "GET /food", the line "GET /food?page=1 HTTP/1.1" matches, while
            // "POST /app/x" is closed and the next connection is accepted.
            if (line != null && line.startsWith(start)) {
                return request;
            }
            request.close();
        }
    }

    private static void answer(Socket request, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // Content-Length lets the client read the whole body, and Connection: close stops it from
        // reusing a socket that is closed right after.
        request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        request.getOutputStream().write(body);
        request.close();
    }

    protected static BaseQuickAdapter<?, ?> adapter(PullToRefreshRecyclerView view) {
        return (BaseQuickAdapter<?, ?>) view.getRefreshableView().getAdapter();
    }

    /** Waits for the first page, lets the feed's pause between pages pass, then scrolls to the end. */
    protected static void scrollToEnd(PullToRefreshRecyclerView view) {
        waitUntil(() -> !adapter(view).getData().isEmpty());
        sleep(350);
        // getItemCount counts every row the adapter shows and not only its data, so this targets
        // the real last row.
        view.getRefreshableView().scrollToPosition(adapter(view).getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulls the list down from its top and lets go. */
    protected static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y: down at 10, moves to 200 and 400, up at 400, with x
        // fixed at 50, which makes a 390 px pull.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 50, step[1], 0));
        }
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view and everything under it are skipped; ancestors are not checked, so callers
        // start from a shown view.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

package com.branebex.yuer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branebex.yuer.application.MyApplication;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The app as its host starts it, with the backend replacement listening where BaseApi looks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // tall, so that a whole page of rows is laid out
public abstract class AppSupport {
    protected MyApplication app;

    @Before
    public void startBackend() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        BackendServer.start(Uri.parse(app.getString(R.string.host_content)).getPort());
    }

    @After
    public void releaseImageLoaders() {
        Glide.tearDown();
        Fresco.shutDown();
    }

    /** A user who agreed on an earlier run: the agreement is stored, then the app starts again. */
    protected void agreePrivacyAndRestart() {
        app.getSharedPreferences("permission_pref", 0).edit()
                .putBoolean("agree_protocol_privacy", true).commit();
        app.onCreate();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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

/*
 * Sets up the app process at startup. It stores itself for static access and initialises the
 * commons library. In the main process it also runs the privacy-gated SDK setup, image loading,
 * the pull-to-refresh header and the file downloader with 15-second connect and read timeouts.
 */
package com.branebex.yuer.application;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.mia.commons.MiaCommons;
import com.mia.commons.image.ImageLoader;
import com.mia.commons.widget.ptr.PullToRefresh;
import com.mia.commons.widget.ptr.PullToRefreshHeaderBase;
import com.branebex.yuer.storage.pref.PermissionPref;
import com.branebex.yuer.uiwidget.ptr.PullToRefreshHeader;
import com.branebex.yuer.utils.MYUtils;

public class MyApplication extends Application {

    private static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup because InItSdk reads the context back through
        // getInstance.
        mApplication = this;
        MiaCommons.init(this);
        if (MYUtils.isMainProcess()) {
            // The InItSdk setup runs only when the privacy protocol has been agreed; otherwise
            // onCreate skips it.
            if (PermissionPref.isAgreeProtocolPrivacy()) {
                InItSdk.getInstance().initializeAllSdk();
            }
            ImageLoader.init(getInstance().getApplicationContext());
            // Registered whether or not the protocol was agreed, so the header is set even when
            // InItSdk did not run.
            PullToRefresh.init(new PullToRefresh.HeaderGenerator() {
                @Override
                public PullToRefreshHeaderBase makeHeader(Context context) {
                    return new PullToRefreshHeader(context);
                }
            });

//          file downloader初始化
            FileDownloader.setupOnApplicationOnCreate(this)
                    .connectionCreator(new FileDownloadUrlConnection
                            .Creator(new FileDownloadUrlConnection.Configuration()
                            .connectTimeout(15_000) // set connection timeout.
                            .readTimeout(15_000) // set read timeout.
                    ))
                    .commit();
        }
    }

    /**
     * Returns null until onCreate has assigned it.
     */
    public static Application getInstance() {
        return mApplication;
    }
}

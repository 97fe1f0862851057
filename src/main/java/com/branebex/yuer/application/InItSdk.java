/*
 * Runs the third-party setup that MyApplication invokes once the privacy protocol is agreed. It
 * prepares the ad SDK's preferences, host and app id, then registers the pull-to-refresh header
 * factory.
 */
package com.branebex.yuer.application;

import android.content.Context;

import com.ax.ad.cpc.sdk.AxAdConfig;
import com.ax.ad.cpc.util.PreferencesUtils;
import com.ax.mylibrary.AxTogetherManager;
import com.mia.commons.widget.ptr.PullToRefresh;
import com.mia.commons.widget.ptr.PullToRefreshHeaderBase;
import com.branebex.yuer.uiwidget.ptr.PullToRefreshHeader;

public class InItSdk {

    private static InItSdk initSdk;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static InItSdk getInstance() {
        if (initSdk == null) {
            initSdk = new InItSdk();
        }
        return initSdk;
    }

    public void initializeAllSdk() {
        //AxAD
        initAxAd();

        PullToRefresh.init(new PullToRefresh.HeaderGenerator() {
            @Override
            public PullToRefreshHeaderBase makeHeader(Context context) {
                return new PullToRefreshHeader(context);
            }
        });
    }

    private void initAxAd() {
        // MyApplication.getInstance must already be set here, so this must run after
        // MyApplication.onCreate has assigned it.
        PreferencesUtils.initPrefs(MyApplication.getInstance().getApplicationContext());
        AxAdConfig.getInstance().setHost("http://ads.app-one.example/");
        AxTogetherManager.Companion.initialize(MyApplication.getInstance().getApplicationContext(), "YOUR_AX_APP_ID");
    }


}

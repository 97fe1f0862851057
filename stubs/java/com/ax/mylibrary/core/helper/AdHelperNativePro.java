/* Stand-in for the ad SDK's AdHelperNativePro (not served by any registry here): answers at once
   with one plain stand-in ad, or fails as an SDK that was never started does. */
package com.ax.mylibrary.core.helper;

import android.app.Activity;

import com.ax.mylibrary.AxTogetherManager;
import com.ax.mylibrary.core.entity.AxNativeResponse;
import com.ax.mylibrary.core.listener.NativeListener;

import java.util.ArrayList;

public class AdHelperNativePro {

    private static final String PROVIDER = "standin";

    private final Activity mActivity;

    public AdHelperNativePro(Activity activity) {
        mActivity = activity;
    }

    public void getNative(NativeListener listener) {
        if (AxTogetherManager.Companion.getContext() != mActivity.getApplicationContext()) {
            listener.onAdFailedAll();
            return;
        }
        listener.onAdStartRequest(PROVIDER);
        listener.onAdLoaded(PROVIDER, new AxNativeResponse("广告（替身）",
                "这是一条替身广告，不来自任何广告服务", new ArrayList<String>()));
    }
}

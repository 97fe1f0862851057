/* Stand-in for the ad SDK's NativeListener (not served by any registry here): the outcome of a
   native ad request. */
package com.ax.mylibrary.core.listener;

import com.ax.mylibrary.core.entity.AxNativeResponse;

public interface NativeListener {

    void onAdStartRequest(String providerType);

    void onAdFailedAll();

    void onAdFailed(String providerType, String failedMsg);

    void onAdLoaded(String providerType, AxNativeResponse response);
}

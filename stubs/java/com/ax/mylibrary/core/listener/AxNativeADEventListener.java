/* Stand-in for the ad SDK's AxNativeADEventListener (not served by any registry here): events of
   a shown native ad. */
package com.ax.mylibrary.core.listener;

import com.qq.e.comm.util.AdError;

public interface AxNativeADEventListener {

    void onADError(AdError error);

    void onADExposed();

    void onADClicked();

    void onADStatusChanged();
}

/* Stand-in for the ad SDK's AxAdConfig (not served by any registry here): keeps the ad host,
   which the stand-in SDK never contacts. */
package com.ax.ad.cpc.sdk;

public final class AxAdConfig {

    private static final AxAdConfig mInstance = new AxAdConfig();

    private String mHost;

    public static AxAdConfig getInstance() {
        return mInstance;
    }

    public void setHost(String host) {
        mHost = host;
    }
}

/* Stand-in for the ad SDK's AdError (not served by any registry here): the error passed to
   AxNativeADEventListener.onADError, which the stand-in SDK never reports. */
package com.qq.e.comm.util;

public class AdError {
}

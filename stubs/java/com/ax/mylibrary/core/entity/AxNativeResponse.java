/* Stand-in for the ad SDK's AxNativeResponse (not served by any registry here): one native ad,
   here a plain stand-in ad made of text. */
package com.ax.mylibrary.core.entity;

import android.view.ViewGroup;

import com.ax.mylibrary.core.listener.AxNativeADEventListener;

import java.util.ArrayList;
import java.util.List;

public class AxNativeResponse {

    private final String mTitle;
    private final String mDesc;
    private final ArrayList<String> mImageUrls;
    private AxNativeADEventListener mListener;

    public AxNativeResponse(String title, String desc, ArrayList<String> imageUrls) {
        mTitle = title;
        mDesc = desc;
        mImageUrls = imageUrls;
    }

    /** An ArrayList, which callers cast to. */
    public List<String> getImageUrl() {
        return mImageUrls;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    /** Keeps the listener and reports clicks on the container to it. */
    public void setAxNativeADEventListener(ViewGroup container, AxNativeADEventListener listener) {
        mListener = listener;
        container.setOnClickListener(v -> mListener.onADClicked());
    }
}

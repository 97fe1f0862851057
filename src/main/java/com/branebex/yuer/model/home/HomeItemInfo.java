package com.branebex.yuer.model.home;

/**
 * One row of the home feed: an article, or an ad when mAdData is set.
 */
public class HomeItemInfo {
    public String id;
    public String title;
    public String image;
    public String content;
    public transient Object mAdData;
}

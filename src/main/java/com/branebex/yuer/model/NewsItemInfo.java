package com.branebex.yuer.model;

/**
 * One food of the red/black list.
 */
public class NewsItemInfo {
    public String title;
    public String image;
    public String content;
}

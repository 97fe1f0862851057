/*
 * One activity as Gson reads it: its image address and its link.
 */
package com.branebex.yuer.model.home;

public class HomeActivityListInfo {
    public String image_url;
    public String url;
}

/*
 * One banner as Gson reads it: the image and the topic id.
 */
package com.branebex.yuer.model.home;

public class HomeBannerInfo {
    public String imageUrl;
    public String topicId;

    public String getImageUrl() {
        return imageUrl;
    }
}

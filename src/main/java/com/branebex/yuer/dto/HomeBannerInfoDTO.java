/*
 * Gson shape of the banner list answer: code, msg and the banners.
 */
package com.branebex.yuer.dto;

import com.branebex.yuer.model.home.HomeBannerInfo;

import java.util.ArrayList;

public class HomeBannerInfoDTO extends BaseDTO {
    public ArrayList<HomeBannerInfo> data;
}

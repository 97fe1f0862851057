package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeBannerInfoDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

public class HomeBannerInfoApi extends BaseApi {

    private static final HomeBannerInfoService SERVICE = RETROFIT_GET.create(HomeBannerInfoService.class);

    /**
     * Loads the home banners, each with the topic that a tap opens.
     */
    public static void getHomeBannerInfo(HttpDelegate<HomeBannerInfoDTO> httpDelegate) {
        SERVICE.getHomeBannerInfo(getHashMap()).enqueue(new HttpCallback<HomeBannerInfoDTO>(httpDelegate));
    }
}

/*
 * Retrofit declaration of the goods server's banner list GET, where each map entry becomes a query
 * parameter.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeBannerInfoDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HomeBannerInfoService {

    @GET("/api/home/banner-list")
    Call<HomeBannerInfoDTO> getHomeBannerInfo(@QueryMap Map<String, Object> map);
}

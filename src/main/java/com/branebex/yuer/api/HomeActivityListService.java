/*
 * Retrofit declaration of the goods server's activity list GET, where every map entry becomes a
 * query parameter.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeActivityListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HomeActivityListService {

    @GET("/api/home/activity-list")
    Call<HomeActivityListDTO> getActivityList(@QueryMap Map<String, Object> map);
}

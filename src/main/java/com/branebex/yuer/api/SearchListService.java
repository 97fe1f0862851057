/*
 * Declares the Retrofit GET for keyword goods search, where the whole query comes from a map.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeProductListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchListService {

    @GET("/api/goods/get-dtk-search-goods")
    Call<HomeProductListDTO> getSearchList(@QueryMap Map<String, Object> map);
}

/*
 * Declares the Retrofit GET for the nine-category goods list, where the whole query comes from the
 * caller's map.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeProductListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Product99ListService {

    @GET("/api/goods/nine/op-goods-list")
    Call<HomeProductListDTO> getProduct99List(@QueryMap Map<String, Object> map);
}

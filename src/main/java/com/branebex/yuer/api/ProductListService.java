/*
 * Declares the endpoints behind ProductListApi's service instances; each method takes its entire
 * query as a map, so the caller decides every parameter sent.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeListDTO;
import com.branebex.yuer.dto.HomeNewsListDTO;
import com.branebex.yuer.dto.HomeProductListDTO;
import com.branebex.yuer.dto.KeyWordInfoDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ProductListService {

    /**
     * Topic product list, which ProductListApi reaches through SERVICE with a topicId in the map.
     */
    @GET("/api/goods/topic/goods-list")
    Call<HomeProductListDTO> getProductList(@QueryMap Map<String, Object> map);

    @GET("/api/goods/get-goods-list")
    Call<HomeProductListDTO> getCategoryProductList(@QueryMap Map<String, Object> map);

    /**
     * The package-id header is attached only to this call and getHomeList, which both go through
     * M_Z_SERVICE.
     */
    @Headers("package-id: hgyr")
    @POST("/food")
    Call<HomeNewsListDTO> getNewsList(@QueryMap Map<String, Object> map);

    @Headers("package-id: hgyr")
    @GET("/dynamicinfo")
    Call<HomeListDTO> getHomeList(@QueryMap Map<String, Object> map);

    /**
     * Search feed; ProductListApi fills the map with a single pre-encoded params entry.
     */
    @GET("/interface/v1/app/content/get_follow_recommend_new")
    Call<HomeListDTO> getSearchList(@QueryMap Map<String, Object> map);

    /**
     * Hot keyword list, also queried with one pre-encoded params entry.
     */
    @GET("/interface/v1/app/label/get_hot_list")
    Call<KeyWordInfoDTO> getKeyWordList(@QueryMap Map<String, Object> map);


}

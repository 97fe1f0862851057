/*
 * Declares the Retrofit GET for the top keyword category list, where the whole query comes from a
 * map.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.KeyWordListDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchKeyWordListService {

    @GET("/api/category/get-top100")
    Call<KeyWordListDTO> getKeyWordList(@QueryMap Map<String, Object> map);
}

/*
 * Searches goods by keyword with a GET and delivers one page of parsed product results to the
 * caller's delegate.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeProductListDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

import java.util.HashMap;

public class SearchListApi extends BaseApi {

    private static final SearchListService SERVICE = RETROFIT_GET.create(SearchListService.class);

    public static void getSearchList(String keyWords, int pageId, HttpDelegate<HomeProductListDTO> httpDelegate) {
        // Adds the version, a fixed page size of 50, the requested page and the raw keyWords to
        // the getHashMap entries.
        HashMap<String, Object> hashMap = getHashMap();
        hashMap.put("version", "v2.1.2");
        hashMap.put("pageSize", 50);
        hashMap.put("pageId", pageId);
        hashMap.put("keyWords", keyWords);
        SERVICE.getSearchList(hashMap).enqueue(new HttpCallback<HomeProductListDTO>(httpDelegate));
    }
}

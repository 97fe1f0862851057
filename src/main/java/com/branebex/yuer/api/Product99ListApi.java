/*
 * Fetches one page of the nine-category product list with a GET built from a query map, and passes
 * the parsed list to the caller's delegate through HttpCallback.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeProductListDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

import java.util.HashMap;

public class Product99ListApi extends BaseApi {

    private static final Product99ListService SERVICE = RETROFIT_GET.create(Product99ListService.class);

    public static void getProduct99List(int pageId, HttpDelegate<HomeProductListDTO> httpDelegate) {
        // Starts from the map getHashMap returns, then adds fixed paging of 20 items, the version
        // string and nineCid of -1 as query parameters.
        HashMap<String, Object> hashMap = getHashMap();
        hashMap.put("pageId", pageId);
        hashMap.put("pageSize", 20);
        hashMap.put("version", "v2.0.0");
        hashMap.put("nineCid", -1);
        SERVICE.getProduct99List(hashMap).enqueue(new HttpCallback<HomeProductListDTO>(httpDelegate));
    }
}

/*
 * Wraps several listing and search calls, and each one builds a query map and enqueues the
 * matching ProductListService request so the parsed result reaches the caller's HttpDelegate
 * through HttpCallback. The service instances come from one interface bound to different Retrofit
 * bases. SERVICE handles the topic and category product lists, starting from getHashMap.
 * M_Z_SERVICE handles the home feed, news, search and hot-keyword calls, starting from an empty
 * map.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeListDTO;
import com.branebex.yuer.dto.HomeNewsListDTO;
import com.branebex.yuer.dto.HomeProductListDTO;
import com.branebex.yuer.dto.KeyWordInfoDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

import java.util.HashMap;

public class ProductListApi extends BaseApi {

    private static final ProductListService NEWS_SERVICE = NEWS_RETROFIT_GET.create(ProductListService.class);

    /**
     * Built from M_Z_RETROFIT_GET, so calls made through it go to that base instead of
     * RETROFIT_GET.
     */
    private static final ProductListService M_Z_SERVICE = M_Z_RETROFIT_GET.create(ProductListService.class);

    private static final ProductListService SERVICE = RETROFIT_GET.create(ProductListService.class);

    /**
     * Asks for one page of a topic's products, 50 items per page, with pageId choosing the page.
     */
    public static void getProductList(String topicId, int pageId, HttpDelegate<HomeProductListDTO> httpDelegate) {
        HashMap<String, Object> hashMap = getHashMap();
        hashMap.put("pageId", pageId);
        hashMap.put("pageSize", 50);
        hashMap.put("version", "v1.2.2");
        hashMap.put("topicId", topicId);
        SERVICE.getProductList(hashMap).enqueue(new HttpCallback<HomeProductListDTO>(httpDelegate));
    }

    /**
     * Works like getProductList, but filters by the cids string against the category goods
     * endpoint.
     */
    public static void getCategoryProductList(String cids, int pageId, HttpDelegate<HomeProductListDTO> httpDelegate) {
        HashMap<String, Object> hashMap = getHashMap();
        hashMap.put("pageId", pageId);
        hashMap.put("pageSize", 50);
        hashMap.put("version", "v1.2.2");
        hashMap.put("cids", cids);
        SERVICE.getCategoryProductList(hashMap).enqueue(new HttpCallback<HomeProductListDTO>(httpDelegate));
    }

    /**
     * Uses a fresh map, so no getHashMap entries are sent; type is fixed to wiki.
     */
    public static void getHomeList(int pageNo, HttpDelegate<HomeListDTO> httpDelegate) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "wiki");
        hashMap.put("pageNo", pageNo);
        M_Z_SERVICE.getHomeList(hashMap).enqueue(new HttpCallback<HomeListDTO>(httpDelegate));
    }

    public static void getSearchList(int pageindex, String keyword, HttpDelegate<HomeListDTO> httpDelegate) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The whole query is one pre-encoded params value, with pageindex and keyword concatenated
        // into it unchanged.
        hashMap.put("params", "%7B%22index%22%3A%22%22%2C%22pageindex%22%3A" + pageindex + "%2C%22keyword%22%3A%22" + keyword + "%22%2C%22channel_id%22%3A7%2C%22app_channel%22%3A%22xiaomi%22%2C%22app_ver%22%3A%221.7.40%22%2C%22app_ver_code%22%3A%2210074000%22%2C%22ch%22%3A%221%22%7D");
        M_Z_SERVICE.getSearchList(hashMap).enqueue(new HttpCallback<HomeListDTO>(httpDelegate));
    }


    /**
     * Retrofit's QueryMap rejects null values, so type, sort, period and keyword must be non-null.
     */
    public static void getNewsList(int pageNo, String type, String sort, String period, String keyword, HttpDelegate<HomeNewsListDTO> httpDelegate) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("sort", sort);
        hashMap.put("period", period);
        hashMap.put("keyword", keyword);
        hashMap.put("pageNo", pageNo);
        M_Z_SERVICE.getNewsList(hashMap).enqueue(new HttpCallback<HomeNewsListDTO>(httpDelegate));
    }

    public static void getKeyWordList(HttpDelegate<KeyWordInfoDTO> httpDelegate) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Sends a fixed params value with no caller input, so every call makes the same request.
        hashMap.put("params", "%7B%22index%22%3A%222%22%2C%22channel_id%22%3A7%2C%22app_channel%22%3A%22xiaomi%22%2C%22app_ver%22%3A%221.7.40%22%2C%22app_ver_code%22%3A%2210074000%22%2C%22ch%22%3A%221%22%7D");
        M_Z_SERVICE.getKeyWordList(hashMap).enqueue(new HttpCallback<KeyWordInfoDTO>(httpDelegate));
    }
}

/*
 * Sends the goods server's activity-list query, made of the shared parameters plus a type, and
 * routes the answer through HttpCallback to the delegate on the main thread.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.HomeActivityListDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

import java.util.HashMap;

public class HomeActivityListApi extends BaseApi {

    private static final HomeActivityListService SERVICE = RETROFIT_GET.create(HomeActivityListService.class);

    /**
     * Loads the activities shown at the given place of the app.
     */
    public static void getActivityList(int type, HttpDelegate<HomeActivityListDTO> httpDelegate) {
        HashMap<String, Object> hashMap = getHashMap();
        // The map comes fresh from getHashMap, so each call sends appKey and only its own type.
        hashMap.put("type", type);
        SERVICE.getActivityList(hashMap).enqueue(new HttpCallback<HomeActivityListDTO>(httpDelegate));
    }
}

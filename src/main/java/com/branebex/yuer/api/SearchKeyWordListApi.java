/*
 * Fetches the top search keyword list by GET and passes the parsed result to the caller's
 * delegate.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.KeyWordListDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

import java.util.HashMap;

public class SearchKeyWordListApi extends BaseApi {

    private static final SearchKeyWordListService SERVICE = RETROFIT_GET.create(SearchKeyWordListService.class);

    public static void getKeyWordList(HttpDelegate<KeyWordListDTO> httpDelegate) {
        // The getHashMap entries plus a fixed version make up the entire query, so no caller input
        // is sent.
        HashMap<String, Object> hashMap = getHashMap();
        hashMap.put("version", "v1.0.1");
        SERVICE.getKeyWordList(hashMap).enqueue(new HttpCallback<KeyWordListDTO>(httpDelegate));
    }
}

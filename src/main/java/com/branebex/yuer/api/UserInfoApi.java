/*
 * Loads the current user's info with a parameterless POST on the RETROFIT-built service and hands
 * the result to the caller's delegate.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.UserInfoAdDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

public class UserInfoApi extends BaseApi {

    private static final UserInfoService SERVICE = RETROFIT.create(UserInfoService.class);

    public static void getUserInfo(HttpDelegate<UserInfoAdDTO> httpDelegate) {
        SERVICE.getUserInfo().enqueue(new HttpCallback<UserInfoAdDTO>(httpDelegate));
    }
}

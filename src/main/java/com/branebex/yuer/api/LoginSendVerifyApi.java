/*
 * Requests a login verification code by posting the phone number through the RETROFIT-built
 * service, then hands the asynchronous result to the caller's delegate.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.BaseDTO;
import com.branebex.yuer.network.HttpCallback;
import com.branebex.yuer.network.HttpDelegate;

public class LoginSendVerifyApi extends BaseApi {

    private static final LoginSendVerifyService SERVICE = RETROFIT.create(LoginSendVerifyService.class);

    public static void getLoginVerify(String phoneNo, HttpDelegate<BaseDTO> httpDelegate) {
        SERVICE.getLoginVerify(phoneNo).enqueue(new HttpCallback<BaseDTO>(httpDelegate));
    }

}

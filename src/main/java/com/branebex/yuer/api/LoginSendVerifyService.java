/*
 * Declares the Retrofit form-encoded POST that sends the phone number as the phoneNo field to
 * request a verification code.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.BaseDTO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginSendVerifyService {

    @FormUrlEncoded
    @POST("/app/login/getVerifyCode")
    Call<BaseDTO> getLoginVerify(@Field("phoneNo") String phoneNo);
}

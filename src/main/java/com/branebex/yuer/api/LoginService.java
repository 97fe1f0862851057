/*
 * Declares the Retrofit form-encoded POST that logs in with a phone number and verification code
 * and returns the user info as UserInfoDTO.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.UserInfoDTO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    @FormUrlEncoded
    @POST("/app/login/loginByPhone")
    Call<UserInfoDTO> getLogin(@Field("phoneNo") String phoneNo, @Field("verifyCode") String verifyCode);
}

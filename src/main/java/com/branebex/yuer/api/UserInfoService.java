/*
 * Declares the parameterless POST that returns the user info response.
 */
package com.branebex.yuer.api;

import com.branebex.yuer.dto.UserInfoAdDTO;

import retrofit2.Call;
import retrofit2.http.POST;

public interface UserInfoService {

    @POST("/app/user/info")
    Call<UserInfoAdDTO> getUserInfo();
}

package com.branebex.yuer.dto;

/**
 * The signed-in user, as the user info call returns it.
 */
public class UserInfoAdDTO extends BaseDTO {
    public UserInfoDTO.UserInfo data;
}

/*
 * Gson shape of a user answer: the phone number and nickname under data.
 */
package com.branebex.yuer.dto;

public class UserInfoDTO extends BaseDTO {
    public UserInfo data;

    public static class UserInfo {
        public String phoneNo;
        public String nickName;
    }
}

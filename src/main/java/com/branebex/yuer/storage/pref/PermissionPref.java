package com.branebex.yuer.storage.pref;

import android.content.Context;

import com.branebex.yuer.application.MyApplication;

public class PermissionPref {

    private static final String FILE_NAME = "permission_pref";
    private static final String KEY_AGREE_PROTOCOL_PRIVACY = "agree_protocol_privacy";

    /**
     * Whether the user has agreed to the privacy protocol; false until it is stored.
     */
    public static boolean isAgreeProtocolPrivacy() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_AGREE_PROTOCOL_PRIVACY, false);
    }
}

/*
 * Gson shape of the activity list answer: code, msg and the activities.
 */
package com.branebex.yuer.dto;

import com.branebex.yuer.model.home.HomeActivityListInfo;

import java.util.ArrayList;

public class HomeActivityListDTO extends BaseDTO {
    public ArrayList<HomeActivityListInfo> data;
}

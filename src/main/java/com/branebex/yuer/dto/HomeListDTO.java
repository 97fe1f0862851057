/*
 * Gson shape of the home feed answer, whose rows sit one level down, in data.dataList.
 */
package com.branebex.yuer.dto;

import com.branebex.yuer.model.home.HomeItemInfo;

import java.util.ArrayList;

public class HomeListDTO extends BaseDTO {
    public HomeListData data;

    public static class HomeListData {
        public ArrayList<HomeItemInfo> dataList;
    }
}

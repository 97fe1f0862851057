/*
 * Gson shape of a food list answer, whose items arrive under newslist.
 */
package com.branebex.yuer.dto;

import com.branebex.yuer.model.NewsItemInfo;

import java.util.ArrayList;

public class HomeNewsListDTO extends BaseDTO {
    public ArrayList<NewsItemInfo> newslist;
}

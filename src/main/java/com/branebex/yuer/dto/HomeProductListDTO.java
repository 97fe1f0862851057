/*
 * Gson shape of a product list answer, with the products nested under data.productInfos.
 */
package com.branebex.yuer.dto;

import com.branebex.yuer.model.home.MYProductInfo;

import java.util.ArrayList;

public class HomeProductListDTO extends BaseDTO {
    public ProductListData data;

    public static class ProductListData {
        public ArrayList<MYProductInfo> productInfos;
    }
}

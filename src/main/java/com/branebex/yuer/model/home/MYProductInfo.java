/*
 * One product as Gson reads it, where price is text that the card shows after a ¥ sign.
 */
package com.branebex.yuer.model.home;

public class MYProductInfo {
    public String title;
    public String image;
    public String price;
}

package com.branebex.yuer.dto;

import java.util.ArrayList;

/**
 * The hot labels of the content server.
 */
public class KeyWordInfoDTO extends BaseDTO {
    public ArrayList<String> data;
}

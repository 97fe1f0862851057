package com.branebex.yuer.dto;

import java.util.ArrayList;

/**
 * The top search keywords of the goods server.
 */
public class KeyWordListDTO extends BaseDTO {
    public ArrayList<String> data;
}

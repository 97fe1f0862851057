package com.branebex.yuer.dto;

/**
 * The fields every answer of the servers carries: its code and message.
 */
public class BaseDTO {
    public int code;
    public String msg;
}

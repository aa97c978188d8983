package com.bellavan.gsstaff.api;

/**
 * The server's answer: code 0 on success, data untyped.
 */
public class Resp {
    int code;
    String message;
    Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}

/*
 * Unchecked exception that carries an optional error code with its message. The two-argument
 * constructor keeps `msg` unchanged as the message and stores the code; the one-argument
 * constructor leaves the code null.
 */
package com.norravex.kits.network;

/**
 * 网络信息抛出的错误编码,和展示一些错误内容
 */
public class ApiException extends RuntimeException {

    //错误id
    private String code;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(String code, String msg) {
        this(getApiExceptionMessage(code, msg));
        this.code = code;
    }

    private static String getApiExceptionMessage(String code, String msg) {
        return msg;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Generic envelope for server replies, mapped by Gson from the result, msg, errcode, data and page
 * keys. The shorter constructors chain to the four-argument one and default to an empty message
 * and null data and page, and the error code stays 0.
 */
package com.elrinex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DfthServiceResult<T> implements Serializable {
    public static final class PageInfo {
        public int pageNum;
        public int pageSize;
        public int pages;
        public int total;
    }

    @SerializedName("result")
    public int mResult;
    @SerializedName("msg")
    public String mMessage;
    @SerializedName("errcode")
    public int mErrorCode;
    @SerializedName("data")
    public T mData;
    @SerializedName("page")
    public PageInfo mPage;

    public DfthServiceResult(int result) {
        this(result, "");
    }

    public DfthServiceResult(int result, String msg) {
        this(result, msg, null);
    }

    public DfthServiceResult(int result, String msg, T data) {
        this(result, msg, data, null);
    }

    public DfthServiceResult(int result, String msg, T data, PageInfo page) {
        mResult = result;
        mMessage = msg;
        mData = data;
        mPage = page;
    }
}

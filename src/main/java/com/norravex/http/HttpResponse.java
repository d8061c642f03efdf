/*
 * Holds one server reply whose fields start as a failure ("400" with a generic message) until
 * parsing fills them, so isSuccess stays false if nothing sets statusCode. The payload stays a raw
 * JSON string and is parsed only on demand: getModel gives one object or null, and getList gives a
 * list that is never null. The reply can be passed between Android components as a Parcelable,
 * where writeToParcel and the Parcel constructor must handle the five strings in the same order.
 */
package com.norravex.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 代表服务器返回的数据
 * <p>
 * 与 {@link com.norravex.base.entity.BaseEntity} 读取同一个服务器返回格式：
 * {"statusCode":"200","message":"...","object":{...}|[...],"remark":"...","addition":"..."}。
 * 由 JsonCallback 用 fastjson 解析；object 不论是对象还是数组都保存为原始JSON字符串，
 * 需要时再用 getModel / getList 解析。
 */
public class HttpResponse implements Parcelable {
    /** 状态码，"200" 为成功 */
    public String statusCode = "400";
    /** 提示信息 */
    public String message = "请求错误，请稍后重试";
    /** 接口返回结果(原始JSON字符串) */
    public String object;
    /** 服务端提示信息 */
    public String remark;
    public String addition;

    public HttpResponse() {
    }

    /**
     * 只有状态码 "200" 算成功。未设置状态码时保留默认的 "400"，也是失败。
     */
    public boolean isSuccess() {
        return "200".equals(statusCode);
    }

    /**
     * 状态码
     */
    public String getStatus() {
        return statusCode;
    }

    /**
     * 提示信息
     */
    public String getInfo() {
        return message;
    }

    /**
     * 接口返回结果的原始JSON字符串，没有时为 null
     */
    public String getData() {
        return object;
    }

    /**
     * 把返回结果解析为对象。
     * 没有数据(空或 "[]")或解析失败时返回 null。
     */
    public <T> T getModel(Class<T> clazz) {
        T result = null;
        // An empty array payload counts as no data here, so null comes back without asking
        // fastjson to map an array onto clazz.
        if (TextUtils.isEmpty(object) || "[]".equals(object)) {
            return result;
        }
        try {
            result = JSON.parseObject(object, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把返回结果解析为列表。
     * 没有数据或解析失败时返回空列表，不返回 null。
     */
    public <T> List<T> getList(Class<T> clazz) {
        List<T> list = null;
        // An empty payload skips parsing, and then both a parse exception and a null from
        // parseArray fall through to the empty ArrayList below, so callers can iterate without a
        // null check.
        if (!TextUtils.isEmpty(object)) {
            try {
                list = JSON.parseArray(object, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 写入顺序必须与 Parcel 构造方法的读取顺序一致
        dest.writeString(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.object);
        dest.writeString(this.remark);
        dest.writeString(this.addition);
    }

    /**
     * Reads in the order statusCode, message, object, remark, addition; reordering either this or
     * writeToParcel would shift values into the wrong fields.
     */
    protected HttpResponse(Parcel in) {
        this.statusCode = in.readString();
        this.message = in.readString();
        this.object = in.readString();
        this.remark = in.readString();
        this.addition = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR; newArray supplies
     * typed arrays for parcelled arrays.
     */
    public static final Parcelable.Creator<HttpResponse> CREATOR = new Parcelable.Creator<HttpResponse>() {
        @Override
        public HttpResponse createFromParcel(Parcel source) {
            return new HttpResponse(source);
        }

        @Override
        public HttpResponse[] newArray(int size) {
            return new HttpResponse[size];
        }
    };
}

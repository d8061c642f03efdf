/*
 * Same response envelope as the single-object form, but its payload is an ArrayList. The defaults
 * are status "400" and a generic error message, and success means statusCode equals "200". The
 * getter replaces a missing list with an empty one, so callers can iterate without a null check.
 */
package com.norravex.base.entity;

import java.util.ArrayList;

/**
 * Description：通用的请求实体
 */

public class BaseListEntity<T> {
    /** 接口返回结果 */
    public ArrayList<T> object;
    /** 状态码 */
    public String statusCode = "400";
    /** 提示信息 */
    public String message = "请求错误，请稍后重试";
    /** 服务端提示信息 */
    public String remark;
    public String addition;


    public boolean isSuccess() {
        return "200".equals(statusCode);
    }


    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<T> getObject() {
        // Creates and stores an empty list when none was set, so repeated calls return the same
        // instance and items added through it stay in this entity.
        if (object == null) {
            object = new ArrayList<>();
        }
        return object;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Accepts null; the next getObject call then substitutes a fresh empty list.
     */
    public void setObject(ArrayList<T> object) {
        this.object = object;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "BaseListEntity{" +
                "object=" + object +
                ", statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", remark='" + remark + '\'' +
                ", addition='" + addition + '\'' +
                '}';
    }
}

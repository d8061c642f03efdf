/*
 * Wraps one server response: a typed payload plus a string status code, a user-facing message and
 * two server text fields. Until a parser fills them in, the status is "400" with a generic error
 * message, so an unfilled object reads as a failure.
 */
package com.norravex.base.entity;

/**
 * Description：通用的请求实体
 */

public class BaseEntity<T> {
    /** 接口返回结果 */
    public T object;
    /** 状态码 */
    public String statusCode = "400";
    /** 提示信息 */
    public String message = "请求错误，请稍后重试";
    /** 服务端提示信息 */
    public String remark;
    public String addition;


    public boolean isSuccess() {
        // The literal is compared first, so a null statusCode yields false instead of throwing;
        // only the exact string "200" counts as success.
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

    public T getObject() {
        // May return null; unlike the list envelope, no default payload is created.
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

    public void setObject(T object) {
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
        return "BaseEntity{" +
                "object=" + object +
                ", statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", remark='" + remark + '\'' +
                ", addition='" + addition + '\'' +
                '}';
    }
}

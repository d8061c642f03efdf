/*
 * Holds a server reply with two sets of result fields, error with error_msg and status with
 * message, plus the raw data payload as a JSON string. isSuccess accepts a zero in either code.
 * getModel turns data into an object of a given class with Gson. The class is also Parcelable,
 * writing and reading its five fields in one fixed order.
 */
package com.norravex.business.health.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 代表服务器返回的数据
 */
public class NiaoResponse implements Parcelable {

    /**
     * Starts at -1, like status, so a reply that sets neither code is never counted as a success.
     */
    private int error = -1;
    private String data;
    private String error_msg;


    private String message;
    private int status = -1;  // 0代表正确

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }



    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isSuccess() {
        // Either code at 0 is enough, so error 5 with status 0 still returns true.
        return error == 0 || status == 0;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public <T> T getModel(Class<T> clazz) {
        T result = null;
        try {
            // A blank instance made through the no-arg constructor is the fallback result. If that
            // constructor can't be called, the fallback is null.
            result = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();

        }

        if (!data.isEmpty()) {
            // An empty JSON array yields the blank instance instead of being parsed into clazz.
            if (data.equals("[]")) {
                return result;
            } else {
                try {
                    final Gson gson = new Gson();
                    // If Gson throws, the assignment never happens and the blank instance is
                    // returned.
                    result = gson.fromJson(data, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // status and message are left out of this text.
        return "NiaoResponse{" +
                "error=" + error +
                ", data='" + data + '\'' +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }

    public NiaoResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is error, status, data, error_msg, message; the Parcel constructor below must
        // read in exactly this order.
        dest.writeInt(this.error);
        dest.writeInt(this.status);
        dest.writeString(this.data);
        dest.writeString(this.error_msg);
        dest.writeString(this.message);
    }

    protected NiaoResponse(Parcel in) {
        this.error = in.readInt();
        this.status = in.readInt();
        this.data = in.readString();
        this.error_msg = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<NiaoResponse> CREATOR = new Parcelable.Creator<NiaoResponse>() {
        @Override
        public NiaoResponse createFromParcel(Parcel source) {
            return new NiaoResponse(source);
        }

        @Override
        public NiaoResponse[] newArray(int size) {
            return new NiaoResponse[size];
        }
    };
}

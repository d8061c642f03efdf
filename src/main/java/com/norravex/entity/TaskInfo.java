package com.norravex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：待办事项
 * <p>
 * Answer of doctor/getTaskInfo; drives the prescription red point on the mine page. Parcelable
 * because HttpResultFunc takes Parcelable models only.
 */
public class TaskInfo implements Parcelable {
    //    待支付的处方数
    private int pendingPaymentCount;

    public TaskInfo() {
    }

    protected TaskInfo(Parcel in) {
        pendingPaymentCount = in.readInt();
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };

    /**
     * True when at least one prescription waits for payment.
     */
    public boolean hasPendingPayment() {
        return pendingPaymentCount > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pendingPaymentCount);
    }
}

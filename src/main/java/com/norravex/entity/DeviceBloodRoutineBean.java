/*
 * Plain holder for one routine blood test record: hgb, wbc and plt values, a remark, a flag and
 * two long timestamps, with no logic beyond getters and setters.
 */
package com.norravex.entity;

/**
 * Unlike the other measurement beans, it is neither Parcelable nor Comparable. createTime and
 * lastUpdateTime are stored as given with no unit conversion, and flag is never derived from the
 * values here.
 */
public class DeviceBloodRoutineBean {
    private int id;
    private long createTime;
    private long lastUpdateTime;
    private String remark;
    private double hgb;
    private double wbc;
    private double plt;
    private int flag;
    public long getCreateTime() {
        return this.createTime;
    }
    public int getFlag() {
        return this.flag;
    }
    public double getHgb() {
        return this.hgb;
    }
    public int getId() {
        return this.id;
    }
    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }
    public double getPlt() {
        return this.plt;
    }
    public String getRemark() {
        return this.remark;
    }
    public double getWbc() {
        return this.wbc;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setHgb(double hgb) {
        this.hgb = hgb;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public void setPlt(double plt) {
        this.plt = plt;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setWbc(double wbc) {
        this.wbc = wbc;
    }
}

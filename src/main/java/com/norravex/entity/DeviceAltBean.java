/*
 * Plain holder for one liver-function record: AST, GPT, serum albumin, bilirubin and prealbumin as
 * doubles, plus id, flag, remark and create and update times, each with a getter and setter. It
 * has no constructor of its own and is not Parcelable, so it cannot be written to a Parcel
 * directly.
 */
package com.norravex.entity;

//肝功能
public class DeviceAltBean {

    /**
     * Numeric fields start at 0 and stay there until set, so an unset value cannot be told apart
     * from a reading of zero.
     */
    private double ast;//谷草转氨酶
    private long createTime;
    /**
     * This class gives flag no meaning. It is stored and returned unchanged.
     */
    private int flag;
    private double gpt;//谷丙转氨酶
    private int id;
    private long lastUpdateTime;
    private String remark;
    private double serum_albumin;//血清白蛋白
    private double serum_bilirubin;//血清胆红素
    private double serum_prealbumin;//血清前蛋白


    public double getAst() {
        return ast;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFlag() {
        return flag;
    }

    public double getGpt() {
        return gpt;
    }

    public int getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getRemark() {
        return remark;
    }

    public double getSerum_albumin() {
        return serum_albumin;
    }

    public double getSerum_bilirubin() {
        return serum_bilirubin;
    }

    public double getSerum_prealbumin() {
        return serum_prealbumin;
    }

    public void setAst(double ast) {
        this.ast = ast;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGpt(double gpt) {
        this.gpt = gpt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSerum_albumin(double serum_albumin) {
        this.serum_albumin = serum_albumin;
    }

    public void setSerum_bilirubin(double serum_bilirubin) {
        this.serum_bilirubin = serum_bilirubin;
    }

    public void setSerum_prealbumin(double serum_prealbumin) {
        this.serum_prealbumin = serum_prealbumin;
    }
}

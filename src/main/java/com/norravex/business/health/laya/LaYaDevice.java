/*
 * Holds one measurement snapshot from a LaYa device: a state code, a type code, the raw result
 * text and two timing values. Setters are package-private, so only code in this package updates
 * it. copy makes an independent snapshot, and equals and hashCode compare all five fields, so two
 * snapshots can be told apart. getMeasureDisplayResult turns the raw result into a labelled
 * two-decimal string by dividing it by a per-type factor.
 */
package com.norravex.business.health.laya;

import android.annotation.SuppressLint;

/**
 * 拉雅设备实体类
 */
public class LaYaDevice {
    /**
     * State codes run from 0 to 6; only STATE_MEASURE_OK lets getMeasureDisplayResult show a
     * number.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_WAIT_FOR_DROP = 1;
    public static final int STATE_MEASURE_ING = 2;
    public static final int STATE_MEASURE_OK = 3;
    public static final int STATE_ERROR_EXPIRED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_ERROR_SYS = 6;

    /**
     * TYPE_UNKNOWN is the default until setType is called, and it always displays as ERROR.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_BLOOD_SUGAR = 0;
    public static final int TYPE_URIC_ACID = 1;
    public static final int TYPE_TRIGLYCERIDE = 2;
    public static final int TYPE_CHOLESTEROL = 3;

    private int state = STATE_IDLE; // 当前拉雅设备状态

    /**
     * Kept as text and parsed only when displayed.
     */
    private String result = "0"; // 设备结果

    @Type
    private int type = TYPE_UNKNOWN; // 设备类型

    private long startMeasureTimeMillis = 0; // 开始测量时间，毫秒

    private long measureWaitTimeMillis = 0; // 滴血测量到接收到结果耗时等待, 毫秒

    /**
     * Copies every field, so later setter calls on either object leave the other unchanged.
     */
    public LaYaDevice copy() {
        LaYaDevice laYaDevice = new LaYaDevice();
        laYaDevice.setResult(this.result);
        laYaDevice.setState(this.state);
        laYaDevice.setType(this.type);
        laYaDevice.setMeasureWaitTimeMillis(this.measureWaitTimeMillis);
        laYaDevice.setStartMeasureTimeMillis(startMeasureTimeMillis);
        return laYaDevice;
    }

    /**
     * Compares the same five fields that hashCode mixes, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LaYaDevice laYaDevice = (LaYaDevice) o;

        if (state != laYaDevice.state) return false;
        if (type != laYaDevice.type) return false;
        if (startMeasureTimeMillis != laYaDevice.startMeasureTimeMillis)
            return false;
        if (measureWaitTimeMillis != laYaDevice.measureWaitTimeMillis)
            return false;
        return result.equals(laYaDevice.result);

    }

    @SuppressLint("DefaultLocale")
    public String getMeasureDisplayResult() {
        if (state != STATE_MEASURE_OK) {
            return "ERROR";
        }
        // Float.parseFloat throws NumberFormatException for non-numeric text; the default "0"
        // parses to 0.
        float value = Float.parseFloat(result);
        switch (type) {
            case LaYaDevice.TYPE_BLOOD_SUGAR: {
                // Example: result "108" gives 108 / 18 = 6.00, shown as 血糖:6.00.
                return String.format("血糖:%.2f", value / 18f);
            }
            case LaYaDevice.TYPE_CHOLESTEROL: {
                // Dividing the float by a double literal yields a double; for example, 193.35
                // gives 5.00.
                return String.format("胆固醇:%.2f", value / 38.67);
            }
            case LaYaDevice.TYPE_TRIGLYCERIDE: {
                // Example: 885.45 gives 1.00.
                return String.format("甘油三酯:%.2f", value / 885.45);

            }
            case LaYaDevice.TYPE_URIC_ACID: {
                // Dividing by this small factor scales the value up; for example, 0.1 gives 5.95.
                return String.format("尿酸:%.2f", value / 0.01681);
            }
            case LaYaDevice.TYPE_UNKNOWN: {
                return "ERROR";
            }
        }
        // Reached only for a type code outside the five listed cases, and it returns an empty
        // string rather than ERROR.
        return "";
    }

    public long getMeasureWaitTimeMillis() {
        return measureWaitTimeMillis;
    }

    public String getResult() {
        return result;
    }

    public long getStartMeasureTimeMillis() {
        return startMeasureTimeMillis;
    }

    @LaYaDevice.State
    public int getState() {
        return state;
    }

    @LaYaDevice.Type
    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier, and folds each long into an int by XOR-ing its high and
        // low 32 bits.
        int result1 = state;
        result1 = 31 * result1 + result.hashCode();
        result1 = 31 * result1 + type;
        result1 = 31 * result1 + (int) (startMeasureTimeMillis ^ (startMeasureTimeMillis >>> 32));
        result1 = 31 * result1 + (int) (measureWaitTimeMillis ^ (measureWaitTimeMillis >>> 32));
        return result1;
    }

    void setMeasureWaitTimeMillis(long measureWaitTimeMillis) {
        this.measureWaitTimeMillis = measureWaitTimeMillis;
    }

    void setResult(String result) {
        this.result = result;
    }

    void setStartMeasureTimeMillis(long startMeasureTimeMillis) {
        this.startMeasureTimeMillis = startMeasureTimeMillis;
    }

    void setState(int state) {
        this.state = state;
    }

    void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LaYaDevice{" +
                "state=" + state +
                ", result='" + result + '\'' +
                ", type=" + type +
                ", startMeasureTimeMillis=" + startMeasureTimeMillis +
                ", measureWaitTimeMillis=" + measureWaitTimeMillis +
                '}';
    }

    /**
     * Marker annotations with no members and no listed allowed values; they only tag ints as state
     * or type codes.
     */
    public @interface State {
    }

    public @interface Type {
    }
}

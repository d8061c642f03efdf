/*
 * Holds one ECG result in public fields, with setBpm keeping state in step with the heart rate.
 */
package com.norravex.entity;

import com.elrinex.sdk.model.ecg.ECGResult;

public class DeviceTkEcgBean {

	public ECGResult beanJson;

	public long id;
	public long createTime;

	/**
	 * 心电图心率值
	 */
	public int bpm;
	/**
	 * 提前搏动次数
	 */
	public int spb;
	/**
	 * 室性早搏计数
	 */
	public int vpb;
	/**
	 * 0 正常 1 异常
	 */
	public int state;
	public int flag;
	/**
	 * 数据
	 */
	public short[] data;
	public long lastUpdateTime;
	/**
	 * 测量时间
	 */
	public long time;
	/**
	 * 备注
	 */
	public String remark;

	public void setBpm(int bpm) {
		this.bpm = bpm;
		// The bounds are strict: 72 gives 0, while 60 or 100 give 1. Assigning the public bpm
		// field directly skips this update.
		this.state = bpm > 60 && bpm < 100 ? 0 : 1;
	}

}

/*
 * Holds one renal function result: creatinine, urea nitrogen and uric acid as doubles, together
 * with id, timestamps, flag and remark. Its plain accessors copy values in and out with no checks
 * or derived fields.
 */
package com.norravex.entity;

public class DeviceRenalFunctionBean {

	private int id;
	private long createTime;
	private long lastUpdateTime;
	/**
	 * Kept as a raw int; nothing in this class maps it to a state or a resource.
	 */
	private int flag;
	private String remark;

	/**
	 * Each reading stays at 0.0 until its setter runs.
	 */
	private double creatinine;
	private double urea_nitrogen;
	private double uric_acid;

	public long getCreateTime() {
		return createTime;
	}

	public double getCreatinine() {
		return creatinine;
	}

	public int getFlag() {
		return flag;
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

	public double getUrea_nitrogen() {
		return urea_nitrogen;
	}

	public double getUric_acid() {
		return uric_acid;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCreatinine(double creatinine) {
		this.creatinine = creatinine;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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

	public void setUrea_nitrogen(double urea_nitrogen) {
		this.urea_nitrogen = urea_nitrogen;
	}

	public void setUric_acid(double uric_acid) {
		this.uric_acid = uric_acid;
	}

}

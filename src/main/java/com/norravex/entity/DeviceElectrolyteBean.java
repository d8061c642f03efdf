/*
 * Holds one serum electrolyte result set: four double readings plus id, timestamps, a flag and a
 * remark. Its getters and setters copy values in and out with no checks or derived values.
 */
package com.norravex.entity;

public class DeviceElectrolyteBean {

	private int id;
	private long createTime;
	private long lastUpdateTime;
	/**
	 * The flag is stored as given, and no method here turns it into a display resource, so callers
	 * interpret it themselves.
	 */
	private int flag;
	private String remark;

	/**
	 * A reading that is never set stays at 0.0, which cannot be told apart from a real zero
	 * reading.
	 */
	private double serum_calcium;
	private double serum_sodium;
	private double serum_potassium;
	private double serum_chlorine;

	public long getCreateTime() {
		return createTime;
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

	public double getSerum_calcium() {
		return serum_calcium;
	}

	public double getSerum_chlorine() {
		return serum_chlorine;
	}

	public double getSerum_potassium() {
		return serum_potassium;
	}

	public double getSerum_sodium() {
		return serum_sodium;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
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

	public void setSerum_calcium(double serum_calcium) {
		this.serum_calcium = serum_calcium;
	}

	public void setSerum_chlorine(double serum_chlorine) {
		this.serum_chlorine = serum_chlorine;
	}

	public void setSerum_potassium(double serum_potassium) {
		this.serum_potassium = serum_potassium;
	}

	public void setSerum_sodium(double serum_sodium) {
		this.serum_sodium = serum_sodium;
	}

}

package com.norravex.entity;

/**
 * Holds one pain reading. All values are stored as set, with no validation or derived fields.
 */
public class DevicePainBean {

	/**
	 * id
	 */
	private int id;
	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * 最后更新时间
	 */
	private long lastUpdateTime;
	/**
	 * 是否正常检测
	 */
	private int flag;
	/**
	 * 备注 异常说明
	 */
	private String remark;

	/**
	 * Stored as a String, so any text is accepted and no numeric range is enforced. It may be null
	 * until set.
	 */
	private String pain_level;

	/**
	 * id
	 *
	 * @return
	 */
	public int getId() {
		return id;
	}

	/**
	 * 创建时间
	 *
	 * @return
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * 最后更新时间
	 *
	 * @return
	 */
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * 是否正常检测
	 *
	 * @return
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * 备注 异常说明
	 *
	 * @return
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 疼痛等级
	 *
	 * @return
	 */
	public String getPain_level() {
		return pain_level;
	}

	/**
	 * id
	 *
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 创建时间
	 *
	 * @param createTime
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * 最后更新时间
	 *
	 * @param lastUpdateTime
	 */
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * 是否正常检测
	 *
	 * @param flag
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * 备注 异常说明
	 *
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 疼痛等级
	 *
	 * @param pain_level
	 */
	public void setPain_level(String pain_level) {
		this.pain_level = pain_level;
	}

}

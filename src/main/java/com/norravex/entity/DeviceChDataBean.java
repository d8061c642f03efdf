/*
 * Holds one measurement record whose test type and flag decide how the result is shown. Besides
 * plain accessors, getState turns the pair into a string resource id for display and getState_
 * collapses it into a small level code. Both check testType first, so test types 0 and 1 get a
 * finer split of flag values than any other type. The lipid and hemoglobin values are public
 * fields with no accessors and are read or written directly.
 */
package com.norravex.entity;

import com.norravex.R;

public class DeviceChDataBean {

	private int id;
	private float ch_sugar;
	/**
	 * 血糖
	 */
	private float bloodSugar;
	private float ch_dangu;
	private float ch_ganyou;
	/**
	 * 测量时间
	 */
	private String time;

	/**
	 * 测量时间
	 */
	private String formatTime;
	private long createTime;
	private long lastUpdateTime;
	private double temperature;
	/**
	 * 0 低 1 正常 其他值见 getState()
	 */
	private int flag;

	private String remark;

	private int testType;
	private double testValue;

	private String user_id;
	/**
	 * These are public and have no getter or setter, unlike the private fields above, so callers
	 * assign and read them directly.
	 */
	public float high_density_lipoprotein;
	public float cholesterol;
	public float triglyceride;
	public float low_density_lipoprotein;
	/**
	 * 血红蛋白
	 */
	public float hemoglobin;

	public float getBloodSugar() {
		return bloodSugar;
	}

	public float getCh_dangu() {
		return ch_dangu;
	}

	public float getCh_ganyou() {
		return ch_ganyou;
	}

	public float getCh_sugar() {
		return ch_sugar;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getFlag() {
		return flag;
	}

	public String getFormatTime() {
		return formatTime;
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

	/**
	 * For test types 0 and 1, flags 0 to 3 each pick their own resource, and every other flag,
	 * negatives included, falls to the high resource. Any other test type only separates 0, 1 and
	 * everything else. Example: testType 2 with flag 3 returns history_h1_height.
	 */
	public int getState() {
		if (testType == 0 || testType == 1) {
			if (flag == 0) {
				return R.string.blood_sugar_low_;
			} else if (flag == 1) {
				return R.string.blood_sugar_normal_;
			} else if (flag == 2) {
				return R.string.blood_sugar_error1_;
			} else if (flag == 3) {
				return R.string.blood_sugar_error2_;
			} else {
				return R.string.blood_sugar_height_;
			}
		} else {
			if (flag == 0) {
				return R.string.history_h1_low;
			} else if (flag == 1) {
				return R.string.history_h1_normal;

			} else {
				return R.string.history_h1_height;
			}

		}

	}

	public int getState_() {
		// For test types 0 and 1, any flag other than 0 or 1 becomes 2, so flag 2, flag 3 and
		// higher flags all share code 2. Example: testType 1 with flag 3 gives 2 here, while
		// getState gives the error2 resource.
		if (testType == 0 || testType == 1) {
			if (flag == 0) {
				return 0;
			} else if (flag == 1) {
				return 1;
			} else {
				return 2;
			}
		}
		// Other test types pass the stored flag through unchanged, so values outside 0 to 2 can be
		// returned here.
		return flag;
	}

	public double getTemperature() {
		return temperature;
	}

	public int getTestType() {
		return testType;
	}

	public double getTestValue() {
		return testValue;
	}

	public String getTime() {
		return time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setBloodSugar(float bloodSugar) {
		this.bloodSugar = bloodSugar;
	}

	public void setCh_dangu(float ch_dangu) {
		this.ch_dangu = ch_dangu;
	}

	public void setCh_ganyou(float ch_ganyou) {
		this.ch_ganyou = ch_ganyou;
	}

	public void setCh_sugar(float ch_sugar) {
		this.ch_sugar = ch_sugar;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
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

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public void setTestValue(double testValue) {
		this.testValue = testValue;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}

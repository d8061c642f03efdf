/*
 * Holds one urine test result in two shapes. One is a list of DataBean rows, each with its own id,
 * index, name, result text, status and timestamps. The other is a set of named string fields for
 * single items on the outer record. Every reading is kept as text, so callers that need numbers
 * parse them themselves. The list and the named fields are independent, and no method fills one
 * from the other, so a record may carry either or both.
 */
package com.norravex.entity;

import java.util.List;

public class DeviceRoutineUrineTestBean {

	/**
	 * One row of the item list; it is static, so it can be built without an outer instance.
	 */
	public static class DataBean {
		private int id;
		private String index;
		private String cname;
		private String result;
		/**
		 * A raw int with no mapping in this class; its meaning is left to the code that reads the
		 * row.
		 */
		private int status;

		/**
		 * 创建时间
		 */
		private long createTime;
		/**
		 * 最后更新时间
		 */
		private long lastUpdateTime;

		/**
		 * 指标
		 *
		 * @return
		 */
		public String getCname() {
			return cname;
		}

		/**
		 * 创建时间
		 *
		 * @return
		 */
		public long getCreateTime() {
			return createTime;
		}

		public int getId() {
			return id;
		}

		public String getIndex() {
			return index;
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
		 * 检测值
		 *
		 * @return
		 */
		public String getResult() {
			return result;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * 指标
		 *
		 * @param cname
		 */
		public void setCname(String cname) {
			this.cname = cname;
		}

		/**
		 * 创建时间
		 *
		 * @param createTime
		 */
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIndex(String index) {
			this.index = index;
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
		 * 检测值
		 *
		 * @param result
		 */
		public void setResult(String result) {
			this.result = result;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	private int id;
	private long createTime;
	private long lastUpdateTime;
	/**
	 * Null until setData runs. setData keeps the caller's list reference and getData hands that
	 * same reference back, so a change made through either side shows up on the record.
	 */
	private List<DataBean> data;
	/**
	 * ketone
	 */
	private String ketone;
	/**
	 * 白细胞
	 */
	private String wbc;
	private String ascorbic_acid;
	private String urinary_calculus;
	private String specific_gravity;
	private String occult_blood;
	private String protein;
	private String nitrite;
	private String ph;
	private String grape_acid;
	private String bilirubin;

	/**
	 * 尿微量蛋白检测结果
	 */
	public String microalbumin;
	/**
	 * 尿肌酐检测结果
	 */
	public String creatinine;

	/**
	 * 尿钙检测结果
	 */
	public String urinaryCalcium;

	/**
	 * The three public result fields above have no accessors; only the private fields get the
	 * getter and setter pairs that follow.
	 */
	public String getAscorbic_acid() {
		return ascorbic_acid;
	}

	public String getBilirubin() {
		return bilirubin;
	}

	public long getCreateTime() {
		return createTime;
	}

	public List<DataBean> getData() {
		return data;
	}

	public String getGrape_acid() {
		return grape_acid;
	}

	public int getId() {
		return id;
	}

	public String getKetone() {
		return ketone;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getNitrite() {
		return nitrite;
	}

	public String getOccult_blood() {
		return occult_blood;
	}

	public String getPh() {
		return ph;
	}

	public String getProtein() {
		return protein;
	}

	public String getSpecific_gravity() {
		return specific_gravity;
	}

	public String getUrinary_calculus() {
		return urinary_calculus;
	}

	public String getWbc() {
		return wbc;
	}

	public void setAscorbic_acid(String ascorbic_acid) {
		this.ascorbic_acid = ascorbic_acid;
	}

	public void setBilirubin(String bilirubin) {
		this.bilirubin = bilirubin;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Replaces the whole list rather than merging rows; passing null stores null.
	 */
	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setGrape_acid(String grape_acid) {
		this.grape_acid = grape_acid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKetone(String ketone) {
		this.ketone = ketone;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setNitrite(String nitrite) {
		this.nitrite = nitrite;
	}

	public void setOccult_blood(String occult_blood) {
		this.occult_blood = occult_blood;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	public void setSpecific_gravity(String specific_gravity) {
		this.specific_gravity = specific_gravity;
	}

	public void setUrinary_calculus(String urinary_calculus) {
		this.urinary_calculus = urinary_calculus;
	}

	public void setWbc(String wbc) {
		this.wbc = wbc;
	}

}

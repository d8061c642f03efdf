package com.norravex.entity;

import java.util.List;

/**
 * description：尿常规检测结果（尿大夫）
 */
public class RoutineUrineTestBean {

	/**
	 * One indicator row. cname names the indicator, record_detail_value holds its value as text.
	 */
	public static class DetailDataBean {
		/**
		 * 指标
		 */
		private String cname;
		/**
		 * 检测值
		 */
		private String record_detail_value;

		/**
		 * 指标
		 *
		 * @return
		 */
		public String getCname() {
			return cname;
		}

		/**
		 * 检测值
		 *
		 * @return
		 */
		public String getRecord_detail_value() {
			return record_detail_value;
		}
	}

	/**
	 * 临床说明
	 */
	private String clinical_desc;
	/**
	 * 专家建议
	 */
	private String expert_advice;
	/**
	 * 各项指标
	 */
	private List<DetailDataBean> detail_data;

	/**
	 * 临床说明
	 *
	 * @return
	 */
	public String getClinical_desc() {
		return clinical_desc;
	}

	/**
	 * 各项指标
	 *
	 * @return
	 */
	public List<DetailDataBean> getDetail_data() {
		return detail_data;
	}

	/**
	 * 专家建议
	 *
	 * @return
	 */
	public String getExpert_advice() {
		return expert_advice;
	}
}

/*
 * A multi-type list adapter for search results that chooses each item's view binder by the item's
 * class, so one flat list can mix section titles (plain strings) with doctor, department, hospital
 * and disease rows. Callers build the list in display order, for example a title followed by the
 * rows under it. The add methods only append to the shared Items list and none of them notifies
 * the adapter, so a refresh has to come from the caller.
 */
package com.briverix.family.business.home.search;

import com.briverix.family.business.home.mutitype.SearchDepartMentViewBinder;
import com.briverix.family.business.home.mutitype.SearchDiseaseViewBinder;
import com.briverix.family.business.home.mutitype.SearchDoctorViewBinder;
import com.briverix.family.business.home.mutitype.SearchHospitalViewBinder;
import com.briverix.family.business.home.mutitype.SearchTitleViewBinder;
import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.HospitalBean;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchAdapter extends MultiTypeAdapter {
	/**
	 * The one backing list given to the adapter in the constructor; the add methods change it in
	 * place, so the adapter always sees what they appended.
	 */
	private Items items;

	public SearchAdapter() {
		items = new Items();

		// The binder is picked by the item's class, so every String in the list is drawn as a
		// title row.
		register(String.class, new SearchTitleViewBinder());
		register(DoctorEntity.class, new SearchDoctorViewBinder());
		register(DepartmentBean.class, new SearchDepartMentViewBinder());
		register(HospitalBean.class, new SearchHospitalViewBinder());
		register(DiseaseTagBean.class, new SearchDiseaseViewBinder());

		// The field itself is passed, not a copy, which is what lets the add methods below change
		// the displayed data.
		setItems(items);
	}

	/**
	 * 添加标题<br/>
	 *
	 * @param search
	 */
	public void addTitle(String search) {
		this.items.add(search);
	}

	/**
	 * 添加医生数据<br/>
	 *
	 * @param data
	 */
	public void addDoctorData(List<DoctorEntity> data) {
		// Items is appended with addAll, so an empty list adds nothing and a null list throws.
		this.items.addAll(data);
	}

	/**
	 * 添加科室数据<br/>
	 *
	 * @param data
	 */
	public void addDepartmentData(List<DepartmentBean> data) {
		this.items.addAll(data);
	}

	/**
	 * 添加疾病数据<br/>
	 *
	 * @param data
	 */
	public void addDiseaseData(List<DiseaseTagBean> data) {
		this.items.addAll(data);
	}

	/**
	 * 添加医院数据<br/>
	 *
	 * @param data
	 */
	public void addHospitalData(List<HospitalBean> data) {
		this.items.addAll(data);
	}
}

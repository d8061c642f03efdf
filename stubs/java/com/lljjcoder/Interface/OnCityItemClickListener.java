// Stand-in for com.lljjcoder.Interface.OnCityItemClickListener of the lljjcoder city picker, which no registry here serves.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * Stand-in for the city picker library's listener (com.lljjcoder), which no registry here serves:
 * what CityPickerView tells when the person confirms a province, city and district, or cancels.
 */
public interface OnCityItemClickListener {

    /** 确认选择；某一级没有可选项时为 null */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    /** 取消选择 */
    void onCancel();
}

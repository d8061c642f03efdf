// Stand-in for com.lljjcoder.bean.CityBean of the lljjcoder city picker, which no registry here serves.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the city picker library's city (com.lljjcoder), which no registry here serves: its
 * name and its districts.
 */
public class CityBean {

    private final String name;
    private final List<DistrictBean> districtList = new ArrayList<>();

    public CityBean(String name, String... districts) {
        this.name = name;
        for (String district : districts) {
            districtList.add(new DistrictBean(district));
        }
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for com.lljjcoder.bean.ProvinceBean of the lljjcoder city picker, which no registry here serves.
package com.lljjcoder.bean;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the city picker library's province (com.lljjcoder), which no registry here serves:
 * its name and its cities.
 */
public class ProvinceBean {

    private final String name;
    private final List<CityBean> cityList;

    public ProvinceBean(String name, CityBean... cities) {
        this.name = name;
        this.cityList = Arrays.asList(cities);
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}

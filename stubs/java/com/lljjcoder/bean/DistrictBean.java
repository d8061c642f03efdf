// Stand-in for com.lljjcoder.bean.DistrictBean of the lljjcoder city picker, which no registry here serves.
package com.lljjcoder.bean;

/**
 * Stand-in for the city picker library's district (com.lljjcoder), which no registry here serves.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.norravex.entity;

/**
 * description：附近药店、体检机构
 * <p>
 * Item type of the pharmacyInfo/nearBy list.
 */
public class Pharmacy {
    //    名称
    public String name;
    //    地址
    public String address;
    //    电话
    public String phone;
    //    经度
    public double lng;
    //    纬度
    public double lat;
}

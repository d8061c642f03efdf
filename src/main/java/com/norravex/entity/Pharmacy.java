package com.norravex.entity;

/**
 * description：附近药店、体检机构
 * <p>
 * Item type of the pharmacyInfo/nearBy list.
 */
public class Pharmacy {
}

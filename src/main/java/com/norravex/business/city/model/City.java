/*
 * Plain mutable region record. Fields that a constructor leaves out keep their Java defaults, so
 * new City("x") has id 0 and parentId 0.
 */
package com.norravex.business.city.model;

/**
 * 地区（省份或城市），对应 provinces_cites 数据库 city 表的一行
 * 热门城市等不在表里的条目只有名称，id 为 0
 */
public class City {
    public int id;
    public int parentId;
    public String name;

    public City() {
    }

    public City(String name) {
        this.name = name;
    }

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public City(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }
}

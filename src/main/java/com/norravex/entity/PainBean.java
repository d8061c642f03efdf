package com.norravex.entity;

/**
 * description：疼痛部位
 * <p>
 * One entry of the pain grid, built from a title and an icon resource.
 */
public class PainBean {
    //    名称
    public String title;
    //    图标资源id
    public int icon;

    public static PainBean newInstance(String title, int icon) {
        PainBean bean = new PainBean();
        bean.title = title;
        bean.icon = icon;
        return bean;
    }
}

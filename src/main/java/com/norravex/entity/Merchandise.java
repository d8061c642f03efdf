package com.norravex.entity;

/**
 * description：商品
 * <p>
 * Built in code for the store lists; not read from the server.
 */
public class Merchandise {
    //    图片资源id
    public int image;
    //    商品名
    public String name;
    //    价格（元）
    public double money;
    //    销量
    public int count;
}

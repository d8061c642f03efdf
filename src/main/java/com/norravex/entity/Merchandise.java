package com.norravex.entity;

/**
 * description：商品
 * <p>
 * Built in code for the store lists; not read from the server. Two goods built with the same
 * picture, name, price and sales are equal, so the "全部" list can drop the repeats.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Merchandise)) return false;
        Merchandise that = (Merchandise) o;
        return image == that.image
                && Double.compare(money, that.money) == 0
                && count == that.count
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        int result = image;
        result = 31 * result + (name == null ? 0 : name.hashCode());
        long bits = Double.doubleToLongBits(money);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        return 31 * result + count;
    }
}

// Part of the stand-in for the lljjcoder city picker, which no registry here serves: com.lljjcoder.style.citypickerview.CityData.
package com.lljjcoder.style.citypickerview;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the city picker stand-in (see CityPickerView): the small list of provinces, cities and
 * districts it ships, in place of the library's full national list. The last three are Hong Kong,
 * Macao and Taiwan (港澳台), offered only when CityConfig.setShowGAT(true).
 */
final class CityData {

    private static final List<ProvinceBean> MAINLAND = Arrays.asList(
            new ProvinceBean("北京市",
                    new CityBean("北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区")),
            new ProvinceBean("上海市",
                    new CityBean("上海市", "黄浦区", "徐汇区", "长宁区", "浦东新区")),
            new ProvinceBean("四川省",
                    new CityBean("成都市", "锦江区", "青羊区", "金牛区", "武侯区", "成华区"),
                    new CityBean("绵阳市", "涪城区", "游仙区", "安州区"),
                    new CityBean("乐山市", "市中区", "沙湾区", "五通桥区")),
            new ProvinceBean("广东省",
                    new CityBean("广州市", "越秀区", "海珠区", "天河区", "白云区"),
                    new CityBean("深圳市", "罗湖区", "福田区", "南山区", "宝安区")),
            new ProvinceBean("浙江省",
                    new CityBean("杭州市", "上城区", "拱墅区", "西湖区", "滨江区"),
                    new CityBean("宁波市", "海曙区", "江北区", "鄞州区")));

    private static final List<ProvinceBean> GAT = Arrays.asList(
            new ProvinceBean("香港特别行政区",
                    new CityBean("香港", "中西区", "湾仔区", "油尖旺区")),
            new ProvinceBean("澳门特别行政区",
                    new CityBean("澳门", "花地玛堂区", "大堂区")),
            new ProvinceBean("台湾省",
                    new CityBean("台北市", "中正区", "大安区", "信义区")));

    private CityData() {
    }

    static List<ProvinceBean> provinces(boolean showGAT) {
        List<ProvinceBean> list = new ArrayList<>(MAINLAND);
        if (showGAT) {
            list.addAll(GAT);
        }
        return list;
    }
}

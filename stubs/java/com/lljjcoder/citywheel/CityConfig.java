// Stand-in for com.lljjcoder.citywheel.CityConfig of the lljjcoder city picker, which no registry here serves.
package com.lljjcoder.citywheel;

/**
 * Stand-in for the city picker library's CityConfig (com.lljjcoder), which no registry here
 * serves: how CityPickerView looks and where it opens, built with CityConfig.Builder. Only the
 * builder calls the app makes are here. The stand-in's wheels are the platform's NumberPickers,
 * which have a fixed look: the number of visible items, the shadows and the selection lines are
 * kept here but the wheels do not change with them.
 */
public class CityConfig {

    /** 滚轮的级数 */
    public enum WheelType {
        /** 省、市、区三级 */
        PRO_CITY_DIS
    }

    private String title = "";
    private int titleTextSize = 18;
    private String titleTextColor = "#585858";
    private String titleBackgroundColor = "#ffffff";
    private String confirmTextColor = "#0000ff";
    private String confirmText = "";
    private int confirmTextSize = 16;
    private String cancelTextColor = "#000000";
    private String cancelText = "";
    private int cancelTextSize = 16;
    private WheelType wheelType = WheelType.PRO_CITY_DIS;
    private boolean showBackground = true;
    private int visibleItems = 5;
    private String defaultProvinceName = "";
    private String defaultCityName = "";
    private String defaultDistrict = "";
    private boolean provinceCyclic = true;
    private boolean cityCyclic = true;
    private boolean districtCyclic = true;
    private boolean drawShadows = true;
    private String lineColor = "#C7C7C7";
    private int lineHeigh = 3;
    private boolean showGAT = false;

    private CityConfig() {
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {

        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        /** 标题字号，单位 sp */
        public Builder titleTextSize(int size) {
            config.titleTextSize = size;
            return this;
        }

        /** 颜色都是 "#RRGGBB" 形式 */
        public Builder titleTextColor(String color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            config.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            config.confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            config.cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            config.cancelTextSize = size;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            config.wheelType = type;
            return this;
        }

        /** 弹出时是否把后面的页面调暗 */
        public Builder showBackground(boolean show) {
            config.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            config.visibleItems = count;
            return this;
        }

        /** 默认选中的省，如 "四川省" */
        public Builder province(String province) {
            config.defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            config.defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            config.defaultDistrict = district;
            return this;
        }

        /** 省滚轮是否首尾循环 */
        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder drawShadows(boolean draw) {
            config.drawShadows = draw;
            return this;
        }

        public Builder setLineColor(String color) {
            config.lineColor = color;
            return this;
        }

        public Builder setLineHeigh(int height) {
            config.lineHeigh = height;
            return this;
        }

        /** 是否包含港澳台 */
        public Builder setShowGAT(boolean show) {
            config.showGAT = show;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}

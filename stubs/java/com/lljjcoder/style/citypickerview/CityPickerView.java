// Stand-in for com.lljjcoder.style.citypickerview.CityPickerView of the lljjcoder city picker, which no registry here serves.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.List;

/**
 * Stand-in for the city picker library's CityPickerView (com.lljjcoder), which no registry here
 * serves. Only what the app calls is here: init(Context), setConfig(CityConfig),
 * setOnCityItemClickListener(...) and showCityPicker(). It shows a dialog at the bottom of the
 * screen: a title bar (cancel, title, confirm) over three wheels for province, city and district,
 * filled from the small list it ships (CityData) and opened on the configured names. Turning a
 * wheel refills the wheels after it. Confirm hands the three choices to the listener's
 * onSelected; cancel, back or a tap outside calls onCancel.
 */
public class CityPickerView {

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;

    private List<ProvinceBean> mProvinces;
    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mDistrictPicker;

    /**
     * Only keeps the context, unlike the library's init, which also loads its bundled national
     * city data; here, showCityPicker reads the small CityData list afresh each time it opens.
     */
    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 弹出选择框，需先调用 init
     */
    public void showCityPicker() {
        mProvinces = CityData.provinces(mConfig.isShowGAT());
        // A Dialog stands in for the library's bottom PopupWindow. Back and a tap outside
        // therefore cancel it through the dialog's own cancel handling and so reach onCancel.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(mConfig.getTitleBackgroundColor()));
        int padding = dp(12);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView cancel = text(mConfig.getCancelText(), mConfig.getCancelTextColor(), mConfig.getCancelTextSize());
        TextView title = text(mConfig.getTitle(), mConfig.getTitleTextColor(), mConfig.getTitleTextSize());
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(mConfig.getConfirmText(), mConfig.getConfirmTextColor(), mConfig.getConfirmTextSize());
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mProvincePicker = new NumberPicker(mContext);
        mCityPicker = new NumberPicker(mContext);
        mDistrictPicker = new NumberPicker(mContext);
        for (NumberPicker picker : new NumberPicker[]{mProvincePicker, mCityPicker, mDistrictPicker}) {
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        // 打开时定位到配置的省市区，找不到的一级选第一项
        int provinceIndex = indexOfProvince(mConfig.getDefaultProvinceName());
        fill(mProvincePicker, names(mProvinces), provinceIndex, mConfig.isProvinceCyclic());
        List<CityBean> cities = mProvinces.get(provinceIndex).getCityList();
        int cityIndex = indexOfCity(cities, mConfig.getDefaultCityName());
        fillCities(provinceIndex, cityIndex);
        List<DistrictBean> districts = cities.get(cityIndex).getDistrictList();
        fillDistricts(cities.get(cityIndex), indexOfDistrict(districts, mConfig.getDefaultDistrict()));

        mProvincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(newVal, 0));
        mCityPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillDistricts(mProvinces.get(mProvincePicker.getValue()).getCityList().get(newVal), 0));

        cancel.setOnClickListener(v -> dialog.cancel());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (mListener != null) {
                ProvinceBean province = mProvinces.get(mProvincePicker.getValue());
                CityBean city = province.getCityList().isEmpty() ? null
                        : province.getCityList().get(mCityPicker.getValue());
                DistrictBean district = city == null || city.getDistrictList().isEmpty() ? null
                        : city.getDistrictList().get(mDistrictPicker.getValue());
                mListener.onSelected(province, city, district);
            }
        });
        dialog.setOnCancelListener(d -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!mConfig.isShowBackground()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    private void fillCities(int provinceIndex, int cityIndex) {
        List<CityBean> cities = mProvinces.get(provinceIndex).getCityList();
        fill(mCityPicker, names(cities), cityIndex, mConfig.isCityCyclic());
        fillDistricts(cities.get(cityIndex), 0);
    }

    private void fillDistricts(CityBean city, int districtIndex) {
        fill(mDistrictPicker, names(city.getDistrictList()), districtIndex, mConfig.isDistrictCyclic());
    }

    private static void fill(NumberPicker picker, String[] names, int value, boolean cyclic) {
        // 先清掉旧的显示值，否则缩短范围时与旧数组长度冲突
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < mProvinces.size(); i++) {
            if (mProvinces.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static int indexOfCity(List<CityBean> cities, String name) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static int indexOfDistrict(List<DistrictBean> districts, String name) {
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String[] names(List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
        }
        return names;
    }

    private TextView text(String text, String color, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}

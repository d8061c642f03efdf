/*
 * Screen for editing the user's one delivery address. The form starts from the address stored in
 * the cached user info, the province, city and district picker fills the area text, and saving
 * posts all four fields and writes the returned address back into the cached user before closing.
 * The area is kept only as the joined text in tvAddress, and that text is also what is sent to the
 * server.
 */
package com.briverix.family.business.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.http.NetAdapter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.AddressBean;
import com.norravex.entity.UserInfoBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;

@Route(path = "/user/mine/add_address")
public class AddAddressActivity extends BaseTitlebarActivity {

	/**
	 * ButterKnife.bind in onCreate fills these four views, so they are null before that call.
	 */
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_mobile)
	EditText etMobile;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.et_address)
	EditText etAddress;

	/**
	 * Initialised and configured in onCreate before the click handler can show it.
	 */
	private CityPickerView mPicker = new CityPickerView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app2_activity_add_address);
		ButterKnife.bind(this);

		// With no saved address the fields start empty; getUserInfo is used without a null check,
		// so a logged-in user is a precondition.
		AddressBean userAddress = UserInfoConfig.getUserInfo().userAddressDto;
		if (userAddress != null) {
			etName.setText(userAddress.name);
			etMobile.setText(userAddress.telePhone);
			tvAddress.setText(userAddress.area);
			etAddress.setText(userAddress.detail);
		}

		mPicker.init(this);
		// The wheel shows province, city and district, five rows visible and each level cyclic,
		// starting on a fixed default province, city and district.
		CityConfig cityConfig = new CityConfig.Builder().title("选择地区").titleTextSize(18).titleTextColor("#585858").titleBackgroundColor(
			"#ffffff").confirTextColor("#06B8A4").confirmText("确认").confirmTextSize(16).cancelTextColor("#666666").cancelText(
			"取消").cancelTextSize(16).setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).showBackground(false).visibleItemsCount(
			5).province("四川省").city("成都市").district("武侯区").provinceCyclic(true).cityCyclic(true).districtCyclic(true).drawShadows(
			false).setLineColor("#06B8A4").setLineHeigh(5).setShowGAT(true).build();
		mPicker.setConfig(cityConfig);

		//监听选择点击事件及返回结果
		mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				// The levels are checked in order and the first missing one gets its own toast,
				// leaving the earlier area text unchanged.
				if (null == province) {
					showToast("请选择省份");
					return;
				}
				if (null == city) {
					showToast("请选择城市");
					return;
				}
				if (null == district) {
					showToast("请选择区域");
					return;
				}
				// The names are joined with no separator, for example province "A", city "B" and
				// district "C" give "ABC".
				tvAddress.setText(province.getName() + city.getName() + district.getName());
			}

			@Override
			public void onCancel() {
			}
		});
	}

	@OnClick({R.id.fl_address, R.id.tv_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.fl_address:
			mPicker.showCityPicker();
			//关闭输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hiding the soft keyboard needs the focused view's window token; when no view has
			// focus nothing is hidden.
			if (imm != null && getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.tv_save:
			// length counts characters, so a six-character name passes and seven is rejected; the
			// other fields are not checked here.
			if (etName.length() > 6) {
				showToast(R.string.max_name_length);
				etName.requestFocus();
				return;
			}

			ProgressDialogUtil.showProgressDialog(this);
			// The area sent is whatever text tvAddress holds, including the saved area that was
			// filled in when the screen opened.
			Handler_Http.enqueue(NetAdapter.NEW.addLocation(etName.getText().toString(), etMobile.getText().toString(),
				tvAddress.getText().toString(), etAddress.getText().toString()), new ResponseCallback() {
				@Override
				public void onResponse(HttpResponse response) {
					super.onResponse(response);

					// The dialog is closed before the branch so both outcomes dismiss it.
					ProgressDialogUtil.closeProgressDialog();

					if (response.isSuccess()) {
						UserInfoBean userInfo = UserInfoConfig.getUserInfo();
						// The address the server returns replaces the cached one and the user is
						// saved again, so the next opening of this screen starts from the new
						// values.
						userInfo.setUserAddressDto(response.getModel(AddressBean.class));
						UserInfoConfig.saveUser(userInfo);

						showToast("保存成功");
						finish();
					} else {
						// On failure the screen stays open with the entered values and shows the
						// server's message.
						ToastUtil.showMessage(BaseApp.getApp(), response.getInfo());
					}
				}
			});
			break;
		}
	}
}

/*
 * Shows and edits one health-record member taken from the "member" intent extra, then submits it.
 * onCreate reads the extras, intiView builds the pickers and the ID-card watcher that write
 * straight into memberBean, and setData fills the form and locks fields depending on whether the
 * member already has a positive id. The title-bar button runs submitData, which validates the form
 * and optionally uploads a picked head image first. It then either adds a patient under a studio
 * (doctor mode) or uploads the member, closing the progress dialog and leaving the screen on
 * success. memberBean is the shared state that every picker, result handler and submit step
 * changes.
 */
package com.norravex.business.health.info.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.city.CityActivity;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.common.CustomSexDialog;
import com.norravex.common.DoctorInfoEvent;
import com.norravex.common.ForwardUtil;
import com.norravex.common.MemberConfig;
import com.norravex.common.UploadImageUtil;
import com.norravex.entity.MemberBean;
import com.norravex.entity.StudioBean;
import com.norravex.glide.GlideApp;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.kits.utils.RegexUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.DialogSelector;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 健康档案成员信息
 */
@Route(path = "/common/health/member_info")
public class MemberInfoActivity extends BaseTitlebarActivity {

	/**
	 * Request codes that tell the photo-picker result apart from the city-picker result in
	 * onActivityResult.
	 */
	private static final int CHOOSE_HEAD = 279;
	private static final int CHOOSE_CITY = 280;
	@BindView(R.id.iv_head)
	ImageView ivHead;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_id_card)
	EditText etIdCard;
	@BindView(R.id.tv_sex)
	TextView tvSex;
	@BindView(R.id.tv_area)
	TextView tvArea;
	@BindView(R.id.et_height)
	TextView etHeight;
	@BindView(R.id.et_weight)
	TextView etWeight;
	@BindView(R.id.et_mobile)
	EditText etMobile;
	private MemberBean memberBean;
	private CustomSexDialog sexDialog;
	private DialogSelector heightDialog;
	private DialogSelector weightDialog;
	/**
	 * Local path of a newly picked head image; while it is null or empty, submitData skips the
	 * image upload.
	 */
	private String imagePath;
	/**
	 * Set when the incoming member has an id above 0, which makes setData lock the name, ID card
	 * and mobile fields.
	 */
	private boolean mIsUserExists = false;
	/**
	 * Hides the head tips and makes submitData call saveDoctorMember instead of uploadMembers.
	 */
	private boolean mIsDoctor;
	private boolean mIsAdd;

	/**
	 * The height picker spans 150–200 with 170 preselected, and the weight picker spans 40–100
	 * with 50 preselected. Each selection is parsed back to an int and stored on memberBean, so
	 * the picker's string must be plain digits.
	 */
	private void intiView() {
		findViewById(R.id.tv_head_tips).setVisibility(mIsDoctor ? View.GONE : View.VISIBLE);
		heightDialog = new DialogSelector(this, 150, 200, R.string.height_unit, new DialogSelector.onSelectListener() {
			@Override
			public void onSelect(String selected) {
				etHeight.setText(selected);
				memberBean.setHeight(Integer.parseInt(selected));
			}
		});
		heightDialog.setSelected(170);
		weightDialog = new DialogSelector(this, 40, 100, R.string.weight_unit, new DialogSelector.onSelectListener() {
			@Override
			public void onSelect(String selected) {
				etWeight.setText(selected);
				memberBean.setWeight(Integer.parseInt(selected));
			}
		});
		weightDialog.setSelected(50);
		sexDialog = new CustomSexDialog(mContext, new CustomSexDialog.OnItemClickListener() {
			@Override
			public void selected(int position) {
				// Position 0 shows 女 and stores sex 0; any other position shows 男 and stores that
				// position.
				tvSex.setText(position == 0 ? "女" : "男");
				memberBean.setSex(position);
			}
		});
		etIdCard.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 根据身份证解析出年 月 日
				if (RegexUtil.isIdentifyCardValid(s.toString())) {
					// Characters 6 to 13 of a valid ID hold the birth date, so "19900215" becomes
					// "1990-02-15" and is stored through setAge.
					String str = s.toString().substring(6, 14);
					str = str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
					memberBean.setAge(str);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * On success the member becomes the current member, ADD_PATIENT_OK is posted, the dialog
	 * closes and the screen goes back. On failure the dialog closes, and the generic toast appears
	 * only for errors that are not ApiException.
	 */
	private void saveDoctorMember() {
		// Falls back to -1 when no studioId extra was passed; the value is sent as a string.
		int studioId = getIntent().getIntExtra("studioId", -1);
		CommonApiHelper.addPatient(memberBean, String.valueOf(studioId))
				.subscribe(o -> {
							HealthDataInjector.getInstance().setCurrentMember(memberBean);
							ToastUtil.showMessage("添加成功");
							EventBusUtils.post(DoctorInfoEvent.ADD_PATIENT_OK);
							ProgressDialogUtil.closeProgressDialog();
							onBackPressed();
						},
						throwable -> {
							throwable.printStackTrace();
							ProgressDialogUtil.closeProgressDialog();
							if (!(throwable instanceof ApiException)) ToastUtil.showMessage("添加失败");
						});
	}

	/**
	 * Existing members get the default patient head and locked identity fields. New members get
	 * the add icon, and name and ID card stay editable only while the stored value is empty or
	 * invalid.
	 */
	private void setData() {
		if (mIsUserExists) {
			GlideApp.with(mContext)
					.load(memberBean.getHeadImageUrl())
					.apply(new RequestOptions().placeholder(R.mipmap.icon_default_patient_head))
					.error(R.mipmap.icon_default_patient_head)
					.into(ivHead);
			etIdCard.setEnabled(false);
			etName.setEnabled(false);
			etMobile.setEnabled(false);

			// addType 0 also locks the head, sex, area, height and weight, leaving nothing
			// editable.
			if (memberBean.getAddType() == 0) {
				ivHead.setEnabled(false);
				tvSex.setEnabled(false);
				tvArea.setEnabled(false);
				etHeight.setEnabled(false);
				etWeight.setEnabled(false);
			}

			// The hints only show when the values set below are empty.
			etName.setHint("暂无");
			etIdCard.setHint("暂无");
			tvSex.setHint("暂无");
			tvArea.setHint("暂无");
			etHeight.setHint("暂无");
			etWeight.setHint("暂无");
			etMobile.setHint("暂无");

		} else {
			GlideApp.with(mContext)
					.load(memberBean.getHeadImageUrl())
					.apply(new RequestOptions().placeholder(R.mipmap.icon_add))
					.error(R.mipmap.icon_add)
					.into(ivHead);
			etName.setEnabled(TextUtils.isEmpty(memberBean.getName()));
			etIdCard.setEnabled(!RegexUtil.isIdentifyCardValid(memberBean.getIdCard()));
		}

		// Runs for both branches. Sex 0 shows 女 and any other value shows 男, and height and weight
		// show as numbers even when 0.
		etName.setText(memberBean.getName());
		etIdCard.setText(memberBean.getIdCard());
		tvSex.setText(memberBean.getSex() == 0 ? "女" : "男");
		tvArea.setText(memberBean.getAddress());
		etHeight.setText(String.valueOf(memberBean.getHeight()));
		etWeight.setText(String.valueOf(memberBean.getWeight()));
		etMobile.setText(memberBean.getPhone());
	}

	/**
	 * Checks run in order: network, non-blank name, name of at most 6 characters, valid ID,
	 * height, weight. The first failure toasts and returns. Sex, area, height and weight are
	 * already on memberBean from the pickers.
	 */
	private void submitData() {
		if (!NetworkUtil.haveNetwork(this)) {
			showToast(R.string.toast_network_disable);
			return;
		}
		if (CustomTextUtils.isBlank(etName)) {
			showToast(R.string.register_user_info_toast_name_is_null);
			etName.requestFocus();
			return;
		}

		if (etName.length() > 6) {
			showToast(R.string.max_name_length);
			etName.requestFocus();
			return;
		}

		if (CustomTextUtils.isBlank(etIdCard) || !RegexUtil.isIdentifyCardValid(etIdCard.getText().toString())) {
			showToast(R.string.register_user_info_toast_id_is_null);
			return;
		}

		if (CustomTextUtils.isBlank(etHeight)) {
			showToast(R.string.register_user_info_toast_height_is_null);
			return;
		}

		if (CustomTextUtils.isBlank(etWeight)) {
			showToast(R.string.register_user_info_toast_weight_is_null);
			return;
		}

		memberBean.setName(etName.getText().toString());
		memberBean.setIdCard(etIdCard.getText().toString());
		// An empty mobile field leaves any phone already on memberBean unchanged.
		if (!TextUtils.isEmpty(etMobile.getText())) {
			memberBean.setPhone(etMobile.getText().toString());
		}

		// Every success callback below closes this dialog.
		ProgressDialogUtil.showProgressDialog(this);

		// With no new head image, the member is saved directly and the upload flag passed to
		// uploadMembers is false.
		if (TextUtils.isEmpty(imagePath)) {
			if (mIsDoctor) {
				saveDoctorMember();
				return;
			}
			HealthHealthNetAdapter.uploadMembers(
					memberBean, false, new Action() {
						@Override
						public void run() throws Exception {
							ProgressDialogUtil.closeProgressDialog();
							MemberConfig.getMembers();
							setResult(RESULT_OK, getIntent());
							onBackPressed();
						}
					});
			return;
		}

		// The picked image is uploaded first, and its returned URL becomes the head image. The
		// same doctor/member branch follows, now with the upload flag true.
		UploadImageUtil.upload(this, imagePath, "userBase", new Consumer<String>() {
			@Override
			public void accept(String url) throws Exception {
				memberBean.setHeadImageUrl(url);
				if (mIsDoctor) {
					saveDoctorMember();
					return;
				}
				HealthHealthNetAdapter.uploadMembers(
						memberBean, true, new Action() {
							@Override
							public void run() throws Exception {
								ProgressDialogUtil.closeProgressDialog();
								MemberConfig.getMembers();
								setResult(RESULT_OK, getIntent());
								onBackPressed();
							}
						});
			}
		});
	}

	/**
	 * Cancelled results are ignored. The photo picker is opened for one image, so index 0 is both
	 * the preview URI and the saved path. The city picker returns its text in the "data" extra,
	 * which is shown and stored as the address.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;
		if (requestCode == CHOOSE_HEAD) {
			List<Uri> mSelected = Matisse.obtainResult(data);
			GlideApp.with(mContext)
					.load(mSelected.get(0))
					.apply(new RequestOptions().placeholder(R.mipmap.icon_add))
					.into(ivHead);
			List<String> strings = Matisse.obtainPathResult(data);
			imagePath = strings.get(0);
		} else if (requestCode == CHOOSE_CITY) {
			String city = data.getStringExtra("data");
			tvArea.setText(city);
			memberBean.setAddress(city);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app2_activity_member_info);
		ButterKnife.bind(this);

		// The member extra must be present; an id above 0 marks a member that already exists.
		memberBean = getIntent().getParcelableExtra("member");
		if (memberBean.getId() > 0) {
			mIsUserExists = true;
		}
		mIsDoctor = getIntent().getBooleanExtra("isDoctor", false);
		mIsAdd = getIntent().getBooleanExtra("isAdd", false);
		// intiView must run before setData, because setData's setText on the ID card fires the
		// watcher added there, which derives the birth date from a valid preloaded ID.
		intiView();
		setData();
		mNavigationBar.setRightText("提交");
		mNavigationBar.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitData();
			}
		});


	}

	/**
	 * Clears the checked flag on every studio of the logged-in doctor, so the studio selection
	 * does not persist after this screen closes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		List<StudioBean> studioBeans = HealthDataInjector.getInstance().getLoginDoctor().getStudioList();
		for (StudioBean studioBean : studioBeans) {
			studioBean.setChecked(false);
		}
	}


	/**
	 * Height and weight fields open pickers instead of taking typed input.
	 */
	@OnClick({R.id.tv_sex, R.id.tv_area, R.id.et_height, R.id.et_weight, R.id.iv_head})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_sex:
				sexDialog.show();
				break;
			case R.id.tv_area:
				startActivityForResult(new Intent(getActivity(), CityActivity.class), CHOOSE_CITY);
				break;
			case R.id.et_height:
				heightDialog.show();
				break;
			case R.id.et_weight:
				weightDialog.show();
				break;
			case R.id.iv_head:
				// Requests a single photo under CHOOSE_HEAD, which onActivityResult reads at index
				// 0.
				ForwardUtil.toPickPhotoActivity(mContext, 1, CHOOSE_HEAD);
				break;
		}
	}
}

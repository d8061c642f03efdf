/*
 * Lets the user edit and submit their profile: avatar, name, ID number, sex, area, height and
 * weight. onCreate clones the stored user record, builds the pickers and fills the views from the
 * clone. Pickers and activity results write straight into that clone. The submit button validates
 * the input, then uploads a newly picked avatar if there is one, then sends the whole clone with
 * updateUserInfo. On success it closes the screen and refetches the user from the server in the
 * background to store it. userInfoBean and imagePath are the state shared by these steps.
 */
package com.briverix.family.business.certify;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.http.NetAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.city.CityActivity;
import com.norravex.common.CustomSexDialog;
import com.norravex.common.ForwardUtil;
import com.norravex.common.MemberConfig;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.UserInfoBean;
import com.norravex.glide.GlideApp;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.CostomVerifyUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.kits.utils.RegexUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.BitmapUtil;
import com.norravex.uitls.ContainsEmojiUtils;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.DialogSelector;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 用户认证
 *
 */
@Route(path = "/user/certify")
public class UserCertifyActivity extends BaseTitlebarActivity {
    /**
     * ButterKnife fills these views in onCreate, which must happen after setContentView. et_height
     * and et_weight are plain TextViews: tapping them opens a number picker instead of letting the
     * user type.
     */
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
    /**
     * Working copy of the stored user. Every picker and validated field is written here, and
     * submit sends exactly this object.
     */
    private UserInfoBean userInfoBean;
    private static final int CHOOSE_HEAD = 279;
    /**
     * Local path of an avatar picked in this session. While it stays empty, submitData skips the
     * upload and keeps the existing headImageUrl.
     */
    private String imagePath;

    private static final int CHOOSE_CITY = 280;

    private DialogSelector heightDialog;
    private DialogSelector weightDialog;
    private CustomSexDialog sexDialog;

    /**
     * Builds the three selection dialogs once. Height offers 150 to 200 and starts at 170; weight
     * offers 40 to 100 and starts at 50. The start values only move the picker; the visible text
     * comes from setData.
     */
    private void intiView(){
        heightDialog = new DialogSelector(this, 150, 200, R.string.height_unit, new DialogSelector.onSelectListener() {
            @Override
            public void onSelect(String value) {
                etHeight.setText(value);
                // The chosen number is stored on the bean at once, so it is sent on the next
                // submit even though nothing else marks the form as changed.
                userInfoBean.height = Integer.parseInt(value);
            }
        });
        heightDialog.setSelected(170);

        weightDialog = new DialogSelector(this, 40, 100, R.string.weight_unit, new DialogSelector.onSelectListener() {
            @Override
            public void onSelect(String value) {
                etWeight.setText(value);
                userInfoBean.weight = Integer.parseInt(value);
            }
        });
        weightDialog.setSelected(50);

        sexDialog = new CustomSexDialog(mContext, new CustomSexDialog.OnItemClickListener() {
            @Override
            public void selected(int index) {
                // Index 0 maps to female ("女") and any other index to male ("男"), the same mapping
                // setData uses when displaying the stored sex.
                tvSex.setText(index == 0 ? "女" : "男");
                userInfoBean.setSex(index);
            }
        });
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The birth date is taken only once the whole text passes ID validation.
                // Characters 7 to 14 are read as yyyyMMdd: for a number whose characters 7 to 14
                // are 19900512, birth becomes 1990-05-12. That date string is stored in the age
                // field.
                if (RegexUtil.isIdentifyCardValid(charSequence.toString())) {
                    // 从身份证号中取出生日期
                    String birthDigits = charSequence.toString().substring(6, 14);
                    String birth = birthDigits.substring(0, 4) + "-" + birthDigits.substring(4, 6) + "-" + birthDigits.substring(6, 8);
                    // The watcher also fires when setData puts the stored ID into the field. This
                    // guard avoids writing to a missing working copy.
                    if(userInfoBean == null) return;
                    userInfoBean.age = birth;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * Copies the working copy into the views. Name and ID stay editable only while no ID number is
     * stored, so once an ID is on record both fields are locked.
     */
    private void setData(){
        // The icon_add image is shown while loading and whenever the URL is missing or fails to
        // load, so the avatar slot always shows something tappable.
        GlideApp.with(mContext)
                .load(userInfoBean.getHeadImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_add)
                        .error(R.mipmap.icon_add))
                .into(ivHead);
        etName.setText(userInfoBean.getNickName());
        etIdCard.setText(userInfoBean.getIdCard());
        etIdCard.setEnabled(TextUtils.isEmpty(userInfoBean.getIdCard()) ? true : false);
        etName.setEnabled(TextUtils.isEmpty(userInfoBean.getIdCard()) ? true : false);
        tvSex.setText(userInfoBean.getSex() == 0 ? "女" : "男");
        tvArea.setText(userInfoBean.getArea());
        etHeight.setText(String.valueOf(userInfoBean.getHeight()));
        etWeight.setText(String.valueOf(userInfoBean.getWeight()));
    }


    /**
     * Sends the working copy to the server. onFinish closes the progress dialog that submitData
     * opened. On failure the server's message is shown and the screen stays open so the user can
     * retry.
     */
    private void submit(){
        Handler_Http.enqueue(NetAdapter.USER.updateUserInfo(userInfoBean), new ResponseCallback(){
            @Override
            public void onFinish() {
                ProgressDialogUtil.closeProgressDialog();
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if(response.isSuccess()){
                    //重新请求个人资料并保存
                    HomeApiHelper.INSTANCE.getUserInfo().subscribe(new Consumer<UserInfoBean>() {
                        @Override
                        public void accept(UserInfoBean userInfoBean) throws Exception {
                            UserInfoConfig.saveUser(userInfoBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
                    ToastUtil.showMessage(mContext, "资料提交成功");
                    MemberConfig.getMembers();
                    finish();
                }else{
                    showToast(response.getInfo());
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns before any
     * progress dialog opens. A name longer than 6 characters is rejected. An ID that is present
     * but invalid gets the same message as an empty one.
     */
    private void submitData(){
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
        if (CustomTextUtils.isBlank(etIdCard)) {
            showToast(R.string.register_user_info_toast_id_is_null);
            return;
        }
        if (!RegexUtil.isIdentifyCardValid(etIdCard.getText().toString())) {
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
        if(ContainsEmojiUtils.containsEmoji(etName.getText().toString())){
            ToastUtil.showMessage("内容含有表情符，请重新输入");
            return;
        }
        if(ContainsEmojiUtils.containsEmoji(etIdCard.getText().toString())){
            ToastUtil.showMessage("内容含有表情符，请重新输入");
            return;
        }
        // Name and ID are copied only after every check has passed. Height, weight, sex and area
        // were already written by their pickers.
        userInfoBean.nickName = etName.getText().toString();
        userInfoBean.idCard = etIdCard.getText().toString();
        ProgressDialogUtil.showProgressDialog(this);
        // With a new avatar, the image is uploaded first so that headImageUrl holds the server's
        // URL before the profile is sent.
        if(TextUtils.isEmpty(imagePath)){
            submit();
        }else{
            upLoadImage(imagePath);
        }

    }

    private void upLoadImage(String path){
        List<File> files = new ArrayList<>();
        // Only a non-blank path that checkHttp does not report as remote is attached, so the
        // upload can go out with an empty file list.
        if (!CustomTextUtils.isBlank(path) && !CostomVerifyUtils.checkHttp(path)) {
            files.add(BitmapUtil.saveFile(path));
        }
        Handler_Http.enqueue(NetAdapter.SYSTEM.upload(files, "userBase"), new ResponseCallback() {
            // Set in onResponse just before handing over to submit(). It keeps this callback's
            // onFinish from closing the dialog, which submit's own onFinish then closes.
            private boolean submitted;

            @Override
            public void onFinish() {
                if (!submitted) {
                    ProgressDialogUtil.closeProgressDialog();
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    submitted = true;
                    List<String> list = response.getList(String.class);
                    // The first returned URL becomes the avatar. An empty list here would throw.
                    userInfoBean.headImageUrl = list.get(0);
                    submit();
                } else {
                    showToast(response.getInfo());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if(resultCode != RESULT_OK) return;
        switch (requestCode){
            case CHOOSE_HEAD:
                // Only the first selected image is used, both for the preview and for imagePath.
                // The upload itself waits until submit.
                List<Uri> result = Matisse.obtainResult(data);
                GlideApp.with(mContext)
                        .load(result.get(0))
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_add)
                                .error(R.mipmap.icon_add))
                        .into(ivHead);
                List<String> resultPath = Matisse.obtainPathResult(data);
                imagePath = resultPath.get(0);
                break;
            case CHOOSE_CITY:
                // The city screen returns the chosen area in the "data" extra. It goes straight
                // into the working copy.
                String area = data.getStringExtra("data");
                tvArea.setText(area);
                userInfoBean.setArea(area);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_user_certify);
        ButterKnife.bind(this);
        // The title bar's right button ("提交") is the only way to start submitData.
        mNavigationBar.setRightText("提交");
        mNavigationBar.setRightButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
        try {
            // Edits go to a clone rather than to the object getUserInfo returns, so the stored
            // user only changes when the refetched record is saved.
            userInfoBean = (UserInfoBean)UserInfoConfig.getUserInfo().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // intiView runs before setData so that the ID watcher is already registered when the
        // stored ID is filled in, which sets age from it.
        intiView();
        setData();
    }

    @OnClick({R.id.iv_head, R.id.tv_head})
    public void onViewClicked() {
        // Opens the photo picker for at most one image; the result arrives in onActivityResult
        // under CHOOSE_HEAD.
        ForwardUtil.toPickPhotoActivity((Activity) mContext, 1, CHOOSE_HEAD);
    }


    @OnClick({R.id.tv_sex, R.id.tv_area})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.tv_sex:
                sexDialog.show();
                break;
            case R.id.tv_area:
                Intent intent = new Intent(getActivity(), CityActivity.class);
                // The area is filled in later by onActivityResult under CHOOSE_CITY.
                startActivityForResult(intent, CHOOSE_CITY);
                break;
        }
    }

    @OnClick({R.id.et_height, R.id.et_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_height:
                // The height and weight dialogs write their values back through the listeners set
                // in intiView.
                heightDialog.show();
                break;
            case R.id.et_weight:
                weightDialog.show();
                break;
        }
    }
}

/*
 * Turns a scanned QR string into an action. A known download prefix is stripped, the rest is
 * parsed as a URI, and its path picks the case. A member invite code is sent to the server, a
 * doctor code opens the doctor detail page, and a team code opens the team info page; any other
 * path is reported as unrecognized. BaseApp.isUserApp picks the variant in the invite and team
 * cases, and the doctor case also requires the PATIENT type.
 */
package com.norravex.common;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.constant.BaseType;
import com.norravex.entity.StudioBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;
import com.norravex.uitls.ProgressDialogUtil;

public class QrCodeHandler implements QrCodeConstant {
    /**
     * Prefix removed from the scanned text, so a code printed as a download link still yields its
     * own path and query.
     */
    public static final String TENGXUN_USER_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.briverix.family&";


    public static void handlerQrCode(Activity activity,String barcode,BaseType type){
        if (TextUtils.isEmpty(barcode)) {
            return;
        }

        // E.g. the prefix followed by "/doctor/qr_code?doctorId=12" leaves
        // "/doctor/qr_code?doctorId=12", giving path "/doctor/qr_code" and doctorId 12.
        Uri uri = Uri.parse(barcode.replace(TENGXUN_USER_URL,""));
        if (uri == null) {
            return;
        }

        String path = uri.getPath();
        // A URI without a path maps to the empty string, which falls to the default case instead
        // of failing the switch on null.
        switch (path == null ? "" : path){
            case BIND_MEMBER:
                // A missing inviteCode is passed on as null.
                String inviteCode = uri.getQueryParameter("inviteCode");
                bindMember(inviteCode);
                break;
            case DOCTOR_QRCODE:
                if(type != BaseType.PATIENT){
                    ToastUtil.showMessage(R.string.unrecognized_qrcode);
                    return;
                }
                // doctorId must be a decimal integer; any other value is refused as unrecognized.
                int id;
                try {
                    id = Integer.parseInt(uri.getQueryParameter("doctorId"));
                } catch (NumberFormatException e) {
                    ProgressDialogUtil.closeProgressDialog();
                    ToastUtil.showMessage(R.string.unrecognized_qrcode);
                    return;
                }
                ARouter
                        .getInstance()
                        .build("/user/home/doctor_detail")
                        .withInt("doctorId", id)
                        .navigation();
                break;
            case STUDIO_APPLY_QRCODE:
                int studioId;
                try {
                    // Integer.parseInt also throws NumberFormatException for a missing parameter
                    // (null), so a code without studioId is refused the same way.
                    studioId = Integer.parseInt(uri.getQueryParameter("studioId"));
                } catch (NumberFormatException e) {
                    ProgressDialogUtil.closeProgressDialog();
                    ToastUtil.showMessage(R.string.unrecognized_qrcode);
                    return;
                }
                Postcard postcard;
                // A user opens the team page only to view it, with both apply flags false;
                // otherwise the logged-in doctor is passed and both flags are true.
                if(BaseApp.isUserApp()){
                    postcard = ARouter.getInstance()
                            .build("/common/studio_info")
                            .withParcelable("user", HealthDataInjector.getInstance().getLoginUser())
                            .withBoolean("apply",false)
                            .withBoolean("autoApply",false)
                            .withParcelable("data",new StudioBean(studioId))
                            .withBoolean("isUserScanQrcode",true);
                }else{
                    postcard = ARouter.getInstance()
                            .build("/common/studio_info")
                            .withParcelable("doctor", HealthDataInjector.getInstance().getLoginDoctor())
                            .withBoolean("apply",true)
                            .withBoolean("autoApply",true)
                            .withParcelable("data",new StudioBean(studioId))
                            .withBoolean("isUserScanQrcode",false);
                }
                postcard.navigation();

                break;
            default:
                ProgressDialogUtil.closeProgressDialog();
                // The activity parameter is used only for this toast.
                Toast.makeText(activity, R.string.unrecognized_qrcode, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * In the user app the invite code is uploaded over Handler_Http and the reply shown; otherwise
     * a patient is bound through CommonApiHelper and ADD_PATIENT_OK is posted.
     */
    private static void bindMember(String inviteCode) {
        if(BaseApp.isUserApp()){
            Handler_Http.enqueue(HealthHealthNetAdapter.INVITE.uploadInfo(inviteCode), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);
                    ProgressDialogUtil.closeProgressDialog();

                    if (response.isSuccess()) {
                        ToastUtil.showMessage(R.string.my_members_invite_finish_toast);
                    } else {
                        ToastUtil.showMessage(response.getInfo());
                    }
                }
            });
        }else{
            CommonApiHelper.bindPatient(inviteCode).subscribe(
                    resp->{
                        EventBusUtils.post(DoctorInfoEvent.ADD_PATIENT_OK);
                        ToastUtil.showMessage("添加成功");
                    },
                    err->{
                        // Errors here are only printed; nothing is shown to the user.
                        err.printStackTrace();
                    }
            );
        }
    }
}

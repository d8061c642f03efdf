/*
 * Holds session state in one process-wide instance: the logged-in user, the logged-in doctor, the
 * selected member and the selected studio. The getters for login name, token and id read the user
 * bean when BaseApp.isUserApp() is true and the doctor bean otherwise. For that reason both beans
 * start non-null, and clearData replaces them with fresh empty beans rather than nulls.
 */
package com.norravex.business.health;

import android.text.TextUtils;

import com.norravex.entity.DoctorEntity;
import com.norravex.entity.MemberBean;
import com.norravex.entity.UserInfoBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.ToastUtil;

public class HealthDataInjector {
    private final static HealthDataInjector ourInstance = new HealthDataInjector();

    public static HealthDataInjector getInstance() {
        return ourInstance;
    }

    private HealthDataInjector() {
    }

    /**Users**/
    private UserInfoBean loginUser = new UserInfoBean();
    private DoctorEntity loginDoctor = new DoctorEntity();
    private MemberBean currentMember;
    /**Studio**/
    private int currentStudioId = -1;

    public void clearData() {
        currentMember = null;
        // Restores -1, the value the field starts with before any studio is chosen.
        currentStudioId = -1;
        loginUser = new UserInfoBean();
        loginDoctor = new DoctorEntity();
    }

    public String getCurrentLoginName() {
        if(BaseApp.isUserApp()) {
            return loginUser.getLoginName();
        } else {
            return loginDoctor.getLoginName();
        }
    }

    public MemberBean getCurrentMember() {
        // Lazily creates an empty member, so callers never get null, even after
        // setCurrentMember(null).
        if (currentMember == null) {
            currentMember = new MemberBean();
        }
        return currentMember;
    }

    public boolean getCurrentMemberValid(){
        // A null or empty name counts as no member set; the user sees a toast and the caller gets
        // false.
        if (TextUtils.isEmpty(getCurrentMember().getName())){
            ToastUtil.showMessage("未设置当前患者");
            return false;
        }

        return true;
    }

    public int getCurrentStudioId() {
        return currentStudioId;
    }

    public String getCurrentToken() {
        if(BaseApp.isUserApp()) {
            return loginUser.getToken();
        } else {
            return loginDoctor.getToken();
        }
    }

    public String getCurrentUserId() {
        if (BaseApp.isUserApp()) {
            return loginUser.getId() + "";
        } else {
            return loginDoctor.getId() + "";
        }

    }

    public DoctorEntity getLoginDoctor() {
        return loginDoctor;
    }

    public UserInfoBean getLoginUser() {
        return loginUser;
    }

    public void setCurrentMember(MemberBean currentMember) {
        this.currentMember = currentMember;
    }

    public void setCurrentStudioId(int currentStudioId) {
        this.currentStudioId = currentStudioId;
    }

    /**
     * The getters call methods on loginDoctor and loginUser directly, so these setters expect
     * non-null beans.
     */
    public void setLoginDoctor(DoctorEntity loginDoctor) {
        this.loginDoctor = loginDoctor;
    }

    public void setLoginUser(UserInfoBean loginUser) {
        this.loginUser = loginUser;
    }

}

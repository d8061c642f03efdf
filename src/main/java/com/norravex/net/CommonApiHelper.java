/*
 * Turns typed arguments into the JSON bodies the CommonApi endpoints expect, and returns
 * Observables ready to subscribe. Every helper starts from getDefaultMap, which fills in the
 * session fields, then adds its own keys, serializes the map with getRequestBody, gets the service
 * proxy from RetrofitManager and composes SchedulersCompat.applyIoSchedulers. Helpers that return
 * a single payload chain HttpResultFunc, or HttpResultFuncList for the news list, to unwrap the
 * envelope. Paged and raw calls hand back the BaseEntity or BaseListEntity itself. The map, and
 * with it the user id, token and page numbers, is built when the helper is called, not when the
 * Observable is subscribed.
 */
package com.norravex.net;

import android.text.TextUtils;

import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.entity.AppBean;
import com.norravex.base.entity.BaseEntity;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.base.entity.HttpResultFunc;
import com.norravex.base.entity.HttpResultFuncList;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.common.HealthNewsViewBinder;
import com.norravex.entity.AskRecordEntity;
import com.norravex.entity.CheckEntity;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.FurtherConsultationBean;
import com.norravex.entity.MemberBean;
import com.norravex.entity.TaskInfo;
import com.norravex.entity.UserInfoBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.network.SchedulersCompat;
import com.norravex.kits.utils.Md5Utils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 基本信息相关API
 */

public class CommonApiHelper {

    /**
     * 同步患者数据
     */
    public static io.reactivex.Observable<MemberBean> addPatient(MemberBean bean, String studioID) {
        // The endpoint field jsonData carries a list, so the single bean is wrapped in a
        // one-element list, which Gson writes as a JSON array holding one object.
        List<MemberBean> data = new ArrayList<>();
        data.add(bean);

        HashMap<String, Object> map = getDefaultMap();
        map.put("jsonData", data);
        // doctorId is the same current user id that getDefaultMap already put under userId, so the
        // server receives both keys.
        map.put("doctorId", HealthDataInjector.getInstance().getCurrentUserId());
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the
        // studioId key is left out of the body rather than sent empty.
        if (!TextUtils.isEmpty(studioID))
            map.put("studioId", studioID);
        // HttpResultFunc maps the BaseEntity reply to its MemberBean payload, so subscribers
        // receive the member object rather than the envelope.
        return RetrofitManager.getInstance().build(CommonApi.class).addPatient(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(new HttpResultFunc<MemberBean>());
    }

    /*添加探索阅读量*/
    public static io.reactivex.Observable<AppBean> addRead(int id) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("id", id);
        return RetrofitManager.getInstance().build(CommonApi.class).addRead(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers()).map(new HttpResultFunc<AppBean>());
    }

    /*绑定患者*/
    public static io.reactivex.Observable<MemberBean> bindPatient(String inviteCode) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("doctorId", HealthDataInjector.getInstance().getCurrentUserId());
        map.put("inviteCode", inviteCode);
        // The session studio id is sent only when it is greater than zero; an id of 0 or below
        // leaves the key out.
        if (HealthDataInjector.getInstance().getCurrentStudioId() > 0)
            map.put("studioId", HealthDataInjector.getInstance().getCurrentStudioId());
        return RetrofitManager.getInstance().build(CommonApi.class).bindPatient(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(new HttpResultFunc<MemberBean>());
    }

    /*解散工作室*/
    public static io.reactivex.Observable<BaseEntity> disSolveStudio(String reason, int id) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("reason", reason);
        map.put("id", id);
        // There is no HttpResultFunc here, so the caller gets the whole BaseEntity and reads its
        // status fields itself.
        return RetrofitManager.getInstance().build(CommonApi.class).disSolveStudio(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /*获取APP最新版本*/
    public static io.reactivex.Observable<AppBean> getAPPByType() {
        HashMap<String, Object> map = getDefaultMap();
        // The version query always sends type 1, and no argument lets a caller change it.
        map.put("type", 1);
        return RetrofitManager.getInstance().build(CommonApi.class).getAppNewVersion(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(new HttpResultFunc<AppBean>());
    }

    /*获取所有的处方药物订单*/
    public static io.reactivex.Observable<BaseListEntity<FurtherConsultationBean>> getAllDrugRecords(String memberId, String orderId, LoaderMoreObserver moreObserver) {
        HashMap<String, Object> map = getDefaultMap();
        // pageSize and pageIndex are copied from the observer's fields at this moment, so the page
        // sent is whatever the observer holds when the helper runs; each paged helper below works
        // the same way.
        map.put("pageSize", moreObserver.pageSize);
        map.put("pageIndex", moreObserver.pageIndex);
        if (!TextUtils.isEmpty(memberId))
            map.put("memberId", memberId);
        // The list envelope is returned unmapped, so callers receive the full BaseListEntity.
        return RetrofitManager.getInstance().build(CommonApi.class).getAllDrugRecords(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /*获取检测项目结果*/
    public static io.reactivex.Observable<BaseListEntity<CheckEntity>> getCheckList(String userId,
                                                                                    String token,
                                                                                    String memberId,
                                                                                    String orderId,
                                                                                    LoaderMoreObserver moreObserver) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("pageSize", moreObserver.pageSize);
        map.put("pageIndex", moreObserver.pageIndex);
        // Same optional-key rule as above: a null or empty memberId simply leaves the key out of
        // the body.
        if (!TextUtils.isEmpty(memberId))
            map.put("memberId", memberId);
        return RetrofitManager.getInstance().build(CommonApi.class).getCheckList(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * A fresh map is built on every call, so keys added by one helper never leak into another
     * request; a helper that put one of these keys again would overwrite its default value.
     */
    private static HashMap<String, Object> getDefaultMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("langType", 0);
        // User id and token are read from HealthDataInjector on every call, so a request carries
        // the session that is current when the helper runs.
        map.put("userId", HealthDataInjector.getInstance().getCurrentUserId());
        map.put("userType", 3);
        map.put("token", HealthDataInjector.getInstance().getCurrentToken());
        return map;
    }

    /*获取首页健康管知识*/
    public static io.reactivex.Observable<ArrayList<HealthNewsViewBinder.HealthNews>> getHealthNews(int type, int ID, String ID2) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("type", type);
        // Unlike the other helpers, the list is unwrapped by HttpResultFuncList before the
        // scheduler transformer is composed, and the result is a plain ArrayList of news items.
        return RetrofitManager.getInstance().build(CommonApi.class).getHealthNews(CommonApiHelper.getRequestBody(map))
                .map(new HttpResultFuncList<HealthNewsViewBinder.HealthNews>())
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /*获取图文再问记录 更多*/
    public static io.reactivex.Observable<BaseListEntity<AskRecordEntity>> getInterrogationRecord(String memberId, String orderId, LoaderMoreObserver moreObserver) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("pageSize", moreObserver.pageSize);
        map.put("pageIndex", moreObserver.pageIndex);
        // memberId is put unconditionally here, unlike the helpers that skip an empty one.
        map.put("memberId", memberId);
        return RetrofitManager.getInstance().build(CommonApi.class).getInterrogationRecord(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /*订单详情 */
    public static io.reactivex.Observable<FollowUpBean> getOrderDetail(String userId, String token, String orderID) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("id", orderID);
        return RetrofitManager.getInstance().build(CommonApi.class).getOrderDetail(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(new HttpResultFunc<FollowUpBean>());
    }

//    获取历史问诊（图文问诊）
    public static io.reactivex.Observable<BaseListEntity<AskRecordEntity>> getQuestionsAnswers(String memberId, String orderId, LoaderMoreObserver moreObserver) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("pageSize", moreObserver.pageSize);
        map.put("pageIndex", moreObserver.pageIndex);
        map.put("memberId", memberId);
        return RetrofitManager.getInstance().build(CommonApi.class).getQuestionsAnswers(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /*获取注册验证码*/
    public static io.reactivex.Observable<BaseEntity> getRegisterCode(String code) {
        HashMap<String, Object> map = getDefaultMap();
        // The code argument is prefixed with the country code and a hyphen, so 5551234 becomes
        // +86-5551234.
        map.put("loginName", "+86-" + code);
        map.put("mesCode", 1);
        map.put("codeModel", "TEMP_CODE_CHANGE");
        // The envelope is returned unmapped, so the caller reads from it whether sending the code
        // succeeded.
        return RetrofitManager.getInstance().build(CommonApi.class).getSmsCode(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    public static RequestBody getRequestBody(HashMap<String, Object> map) {
        // The whole map becomes one JSON object through the shared Gson instance in BaseApp and is
        // sent with a UTF-8 JSON media type; nested values such as lists are written as JSON
        // arrays.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), BaseApp.mGson.toJson(map));
    }

    /*获取管家服务列表*/
    public static io.reactivex.Observable<BaseListEntity<UserInfoBean>> getServerUserList() {
        // Only the default session fields are sent, because this list takes no other parameters.
        return RetrofitManager.getInstance().build(CommonApi.class).getServerUserList(CommonApiHelper.getRequestBody(
                getDefaultMap()))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /*获取任务汇总*/
    public static io.reactivex.Observable<TaskInfo> getTaskInfo() {
        HashMap<String, Object> map = getDefaultMap();
        return RetrofitManager.getInstance().build(CommonApi.class).getTaskInfo(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(new HttpResultFunc<TaskInfo>());
    }

    /*获取用户所有的药物订单*/
    public static io.reactivex.Observable<BaseListEntity<FurtherConsultationBean>> getUserDrugRecords(LoaderMoreObserver moreObserver, String memberId, String orderId) {
        HashMap<String, Object> map = getDefaultMap();
        // doctorId again repeats the userId already in the default map.
        map.put("doctorId", HealthDataInjector.getInstance().getCurrentUserId());
        map.put("memberId", memberId);
        map.put("pageSize", moreObserver.pageSize);
        map.put("pageIndex", moreObserver.pageIndex);
        return RetrofitManager.getInstance().build(CommonApi.class).getUserDrugRecords(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /*提交反馈*/
    public static io.reactivex.Observable<AppBean> requestHelp(String ID, String ID2, String content, int type, int phone,
                                                               List<String> path) {
        HashMap<String, Object> map = getDefaultMap();
        // The image path list becomes a JSON array under imagesUrls, and the phone argument is
        // sent under the key status.
        map.put("imagesUrls", path);
        map.put("status", phone);
        map.put("content", content);
        map.put("type", type);
        return RetrofitManager.getInstance().build(CommonApi.class).requestHelp(CommonApiHelper.getRequestBody(map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(new HttpResultFunc<AppBean>());
    }

    // 重置密码
    public static io.reactivex.Observable<AppBean> resetPassword(String loginName, String password) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("loginName", loginName);
        // Only the MD5 result from Md5Utils, computed over both the login name and the password,
        // goes into the body; the plain password is never put in the map.
        map.put("password", Md5Utils.getMD5String(loginName, password));
        map.put("type", 1);
        // The same body goes to user/resetPassword when BaseApp reports the user app and to
        // doctor/resetPassword otherwise; both branches unwrap the reply to AppBean.
        if (BaseApp.isUserApp())
            return RetrofitManager.getInstance().build(CommonApi.class).setUserPassword(CommonApiHelper.getRequestBody(map))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .map(new HttpResultFunc<AppBean>());
        else
            return RetrofitManager.getInstance().build(CommonApi.class).setDoctorPassword(CommonApiHelper.getRequestBody(map))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .map(new HttpResultFunc<AppBean>());
    }
}

/*
 * Declares the Retrofit service whose methods each send one JSON body by POST to a path relative
 * to the base URL that RetrofitManager configures, and expose the reply as an RxJava Observable.
 * Every method takes a ready-made okhttp3 RequestBody, which CommonApiHelper builds from a
 * parameter map. Each returns either a BaseEntity envelope for one object or a BaseListEntity
 * envelope for a list. The Gson converter registered in RetrofitManager decodes each reply into
 * the declared generic type, so that type must match the payload shape the server sends.
 */
package com.norravex.net;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.norravex.base.entity.AppBean;
import com.norravex.base.entity.BaseEntity;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.common.HealthNewsViewBinder;
import com.norravex.entity.AskRecordEntity;
import com.norravex.entity.CheckEntity;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.FurtherConsultationBean;
import com.norravex.entity.MemberBean;
import com.norravex.entity.TaskInfo;
import com.norravex.entity.UserInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Instances come only from Retrofit.create, through RetrofitManager.build. With the RxJava2 call
 * adapter, no request goes out until the returned Observable is subscribed, and each new
 * subscription sends the POST again. The paths have no leading slash, so they are appended to the
 * base path that ends in cat/ rather than replacing it.
 */
public interface CommonApi {

    /**
     * 同步患者数据
     */
    @POST(value = "doctorMember/uploadMember")
    Observable<BaseEntity<MemberBean>> addPatient(@Body RequestBody body);

    /*添加探索阅读量*/
    @POST(value = "advisory/addReads")
    Observable<BaseEntity<AppBean>> addRead(@Body RequestBody body);

    /*绑定患者*/
    @POST(value = "doctorMember/bindMember")
    Observable<BaseEntity<MemberBean>> bindPatient(@Body RequestBody body);

    /*解散工作室*/
    @POST(value = "wdStudio/del")
    Observable<BaseEntity> disSolveStudio(@Body RequestBody body);

    /*获取医生用户所有的药物订单 更多*/
    @POST(value = "user/getAllDrugRecords")
    Observable<BaseListEntity<FurtherConsultationBean>> getAllDrugRecords(@Body RequestBody body);

    /*获取新版本*/
    @POST(value = "appUpgrade/getVersion")
    Observable<BaseEntity<AppBean>> getAppNewVersion(@Body RequestBody body);

    /*获取检测项目的结果*/
    @POST(value = "member/getMemberCheckIteml")
    Observable<BaseListEntity<CheckEntity>> getCheckList(@Body RequestBody body);

    /*小站中移动端阅读*/
    @POST(value = "advisory/getHealthPage")
    Observable<BaseListEntity<HealthNewsViewBinder.HealthNews>> getHealthNews(@Body RequestBody body);

    /*获取图文再问记录 更多*/
    @POST(value = "orderUseRecord/getInterrogationRecord")
    Observable<BaseListEntity<AskRecordEntity>> getInterrogationRecord(@Body RequestBody body);

    /*获取随访单详情*/
    @POST(value = "orderInfo/getOrderDetail")
    Observable<BaseEntity<FollowUpBean>> getOrderDetail(@Body RequestBody body);

    /*查询用户图文问诊记录（历史问诊）*/
    @POST(value = "doctor/getQuestionsAnswers")
    Observable<BaseListEntity<AskRecordEntity>> getQuestionsAnswers(@Body RequestBody body);

    /*获取管家服务列表*/
    @POST(value = "customerService/getServerList")
    Observable<BaseListEntity<UserInfoBean>> getServerUserList(@Body RequestBody body);

    /*获取注册验证码*/
    @POST(value = "register/smsCode6")
    Observable<BaseEntity<BaseEntity>> getSmsCode(@Body RequestBody body);

    /*获取健康管家进行开药需要完成的任务汇总*/
    @POST(value = "doctor/getTaskInfo")
    Observable<BaseEntity<TaskInfo>> getTaskInfo(@Body RequestBody body);

    /*获取用户所有的药物订单*/
    @POST(value = "doctor/getUserDrugRecords")
    Observable<BaseListEntity<FurtherConsultationBean>> getUserDrugRecords(@Body RequestBody body);

    /*提交反馈 帮助*/
    @POST(value = "user/addFeedback")
    Observable<BaseEntity<AppBean>> requestHelp(@Body RequestBody body);

    /*设置医生密码*/
    @POST(value = "doctor/resetPassword")
    Observable<BaseEntity<AppBean>> setDoctorPassword(@Body RequestBody body);

    /*设置用户密码*/
    @POST(value = "user/resetPassword")
    Observable<BaseEntity<AppBean>> setUserPassword(@Body RequestBody body);
}

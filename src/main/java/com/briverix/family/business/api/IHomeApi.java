/*
 * Declares the Retrofit endpoints for the home, search, follow-up, doctor and account screens as
 * one interface, and Retrofit builds the calling code from it at runtime. Each method sends its
 * argument as the raw POST body to a path relative to the base URL of the Retrofit instance that
 * creates it. Callers must therefore build the RequestBody themselves, in whatever format the
 * server expects. Results come back as RxJava Observables: endpoints that return one record wrap
 * it in BaseEntity, and those that return several wrap them in BaseListEntity. With Retrofit's
 * RxJava adapter no request is sent until the Observable is subscribed, and each new subscription
 * sends it again. The interface has package access, so only classes in this package can refer to
 * it.
 */
package com.briverix.family.business.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.briverix.family.business.entity.HomeAllServiceEntity;
import com.briverix.family.business.entity.HomeSearchEntity;
import com.norravex.base.entity.BaseEntity;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.entity.DepartmentBean;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.FollowUpTypeBean;
import com.norravex.entity.HomeBanner;
import com.norravex.entity.HospitalBean;
import com.norravex.entity.MemberBean;
import com.norravex.entity.Pharmacy;
import com.norravex.entity.ServiceEntity;
import com.norravex.entity.StudioBean;
import com.norravex.entity.UserInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * 首页api
 */
interface IHomeApi {

    /**
     * 首页横幅
     */
    @POST("banner/getBannerPage")
    Observable<BaseListEntity<HomeBanner>> getHomeBanner(@Body RequestBody body);

    /**
     * 首页热门服务
     */
    @POST("servp/getHotServp")
    Observable<BaseListEntity<ServiceEntity>> getHotService(@Body RequestBody body);

    /**
     * 首页推荐医生
     */
    @POST("doctor/recommendDoctor")
    Observable<BaseListEntity<DoctorEntity>> getRecommendDoctor(@Body RequestBody body);

    /**
     * 查找医生
     */
    @POST("doctor/getSearchDoctor")
    Observable<BaseListEntity<DoctorEntity>> getDoctorList(@Body RequestBody body);
    /**
     * 查找医院
     */
    @POST("hospital/getFindHospital")
    Observable<BaseListEntity<HospitalBean>> searchHospital(@Body RequestBody body);

    /**
     * 查找疾病名称
     */
    @POST("disease/getDisease")
    Observable<BaseListEntity<DiseaseTagBean>> getDiseaseList(@Body RequestBody body);

    /**
     * 绑定微信
     */
    @POST("user/bindWeChat")
    Observable<BaseEntity<UserInfoBean>> bindWechat(@Body RequestBody body);

    /**
     * 解绑微信
     */
    @POST("user/unbindWeChat")
    Observable<BaseEntity<UserInfoBean>> unbindWechat(@Body RequestBody body);

    /**
     * 附近药房信息
     */
    @POST("pharmacyInfo/nearBy")
    Observable<BaseListEntity<Pharmacy>> getStoreData(@Body RequestBody body);

    /**
     * 医院随访列表
     */
    @POST("servp/getPageAPP")
    Observable<BaseListEntity<FollowUpTypeBean>> getFollowupList(@Body RequestBody body);

    /**
     * 随访医院列表
     */
    @POST("hospital/getPageAPP")
    Observable<BaseListEntity<HospitalBean>> getHospitalList(@Body RequestBody body);

    /**
     * 随访历史订购人信息
     */
    @POST("user/getLastOrderRecords")
    Observable<BaseEntity<FollowUpBean>> getUserLastOrderRecords(@Body RequestBody body);

    /**
     * 医院科室信息
     */
    @POST("hospital/getHospitalDePartment")
    Observable<BaseListEntity<DepartmentBean>> getSectionByHospitalId(@Body RequestBody body);
    /**
     * 随访订单列表
     */
    @POST("orderInfo/getPageAPP")
    Observable<BaseListEntity<FollowUpBean>> getOrderList(@Body RequestBody body);

    /**
     * Posts to orderInfo/setOrderCurrentMember and, unlike the methods around it, has no
     * description. Its return type shows the server answers with a single MemberBean inside a
     * BaseEntity. Which order and which member the call applies to depends only on the fields the
     * caller puts in the body.
     */
    @POST("orderInfo/setOrderCurrentMember")
    Observable<BaseEntity<MemberBean>> setOrderCurrentMember(@Body RequestBody body);

    /**
     * 用户信息
     */
    @POST("user/getAPP")
    Observable<BaseEntity<UserInfoBean>> getUserInfo(@Body RequestBody body);

    /**
     * 用户登录
     */
    @POST("user/login3_V2")
    Observable<BaseEntity<UserInfoBean>> userLgoin(@Body RequestBody body);

    /**
     * 医生的工作室
     */
    @POST("doctor/getAllWdStudio")
    Observable<BaseEntity<HomeAllServiceEntity>> getAllStudioList(@Body RequestBody body);

    /**
     * 医生的工作室(随机获取)
     */
    @POST("doctor/getDoctorsAndServp")
    Observable<BaseEntity<StudioBean>> getRandomDoctors(@Body RequestBody body);

    /**
     * 去医生个人主页购买
     */
    @POST("doctor/prepareOrderDatas")
    Observable<BaseEntity<StudioBean>> buyServiceInDoctorHome(@Body RequestBody body);

    /**
     * 关注
     */
    @POST("user/attentionDoctors")
    Observable<BaseEntity<DoctorEntity>> focusDoctor(@Body RequestBody body);

    /**
     * 取消关注
     */
    @POST("user/cancelAttentionDoctor")
    Observable<BaseEntity<DoctorEntity>> cancelFocusDoctor(@Body RequestBody body);

    /**
     * 关注列表
     */
    @POST("user/attentionList")
    Observable<BaseListEntity<DoctorEntity>> getFocusList(@Body RequestBody body);

    /**
     * 首页搜索
     */
    @POST("doctor/search")
    Observable<BaseEntity<HomeSearchEntity>> homeSearch(@Body RequestBody body);
}

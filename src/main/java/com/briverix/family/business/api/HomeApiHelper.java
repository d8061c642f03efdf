/*
 * Builds JSON request bodies for the home, search, login, order and doctor studio endpoints and
 * returns their Rx Observables. Every request method starts from getDefaultMap, which stamps
 * language, user type and the current user's id and token. It then adds its own fields, serializes
 * the map through getRequestBody and hands it to the Retrofit interface held by the single enum
 * instance. Results pass through SchedulersCompat.applyIoSchedulers, and most are unwrapped by
 * HttpResultFunc or HttpResultFuncList. A few calls keep the BaseEntity or BaseListEntity wrapper,
 * and the paged ones read page size and index from the caller's LoaderMoreObserver.
 */
package com.briverix.family.business.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.entity.HomeAllServiceEntity;
import com.briverix.family.business.entity.HomeSearchEntity;
import com.norravex.base.adapter.LoaderMoreObserver;
import com.norravex.base.entity.BaseEntity;
import com.norravex.base.entity.BaseListEntity;
import com.norravex.base.entity.HttpResultFunc;
import com.norravex.base.entity.HttpResultFuncList;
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
import com.norravex.kits.BaseApp;
import com.norravex.kits.network.SchedulersCompat;
import com.norravex.kits.utils.Md5Utils;
import com.norravex.net.RetrofitManager;
import com.yuki.library.timeselector.utils.TextUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public enum HomeApiHelper {
    /**
     * The single instance; its Retrofit service is built once, when the enum is first initialized,
     * and is shared by every call.
     */
    INSTANCE;
    IHomeApi mHomeApi = RetrofitManager.getInstance().build(IHomeApi.class);

    /**
     * Returns a new map on each call, so fields added for one request never reach another. Id and
     * token are read from UserInfoConfig at call time, so a request made after login carries the
     * new session. A caller that later puts the same key replaces the default.
     */
    private static HashMap<String, Object> getDefaultMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("langType", 0);
        map.put("userType", 3);
        map.put("userId", UserInfoConfig.getId());
        map.put("token", UserInfoConfig.getToken());
        return map;
    }

    /**
     * Serializes the whole map, nested values included, with the app's shared Gson into a UTF-8
     * JSON body.
     */
    public static RequestBody getRequestBody(HashMap<String, Object> map) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, BaseApp.mGson.toJson(map));
    }

    /**
     * Paging follows the observer: its current pageSize and pageIndex go into the body, so the
     * observer must already hold the page wanted before this is called.
     */
    public Observable<BaseListEntity<HospitalBean>> getHospitalList(LoaderMoreObserver observer, boolean isVideo) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("pageSize", observer.pageSize);
        map.put("pageIndex", observer.pageIndex);
        //请求视频会诊所使用的字段
        if (isVideo) {
            // showType is sent only for the video branch; other callers omit the key entirely.
            map.put("showType", 1);
        }

        return mHomeApi.getHospitalList(getRequestBody(map))
                .compose(SchedulersCompat.<BaseListEntity<HospitalBean>>applyIoSchedulers());
    }

    public Observable<ArrayList<DepartmentBean>> getSectionByHospitalId(int hospitalId) {
        HashMap<String, Object> map = getDefaultMap();
        // A hospitalId of 0 sends no id key at all instead of id 0. The fixed page 0 of size 1000
        // fetches the list in one request.
        if (hospitalId != 0) {
            map.put("id", hospitalId);
        }
        map.put("pageSize", 1000);
        map.put("pageIndex", 0);
        return mHomeApi.getSectionByHospitalId(getRequestBody(map))
                .map(new HttpResultFuncList<DepartmentBean>())
                .compose(SchedulersCompat.<ArrayList<DepartmentBean>>applyIoSchedulers());
    }

    public Observable<ArrayList<DiseaseTagBean>> getDiseaseList(int hospitalId, int departmentId) {
        HashMap<String, Object> map = getDefaultMap();
        // Both ids are always sent, even when 0, unlike the id filter in getSectionByHospitalId.
        map.put("hospital_id", hospitalId);
        map.put("department_id", departmentId);
        map.put("pageSize", 1000);
        map.put("pageIndex", 0);
        return mHomeApi.getDiseaseList(getRequestBody(map))
                .compose(SchedulersCompat.<ArrayList<DiseaseTagBean>>applyIoSchedulers())
                .map(new HttpResultFuncList<DiseaseTagBean>());

    }

    // 根据搜索类型决定按昵称（2）还是邀请码搜索医生
    public Observable<ArrayList<DoctorEntity>> getDoctorList(String hospitalId, String departmentId, String diseaseId, int searchType, String value) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("search_type", searchType);
        // searchType 2 searches by nickName. Any other value sends an empty nickName and the text
        // as inviteCode, e.g. searchType 1 with "A1" gives nickName "" and inviteCode "A1".
        if (searchType == 2) {
            map.put("nickName", value);
        } else {
            map.put("nickName", "");
            map.put("inviteCode", value);
        }
        map.put("pageSize", 1000);
        map.put("pageIndex", 0);
        map.put("hospitalId", hospitalId);
        map.put("departmentId", departmentId);
        map.put("disease_id", diseaseId);
        return mHomeApi.getDoctorList(getRequestBody(map))
                .compose(SchedulersCompat.<ArrayList<DoctorEntity>>applyIoSchedulers())
                .map(new HttpResultFuncList<DoctorEntity>());
    }

    // 查找医院：searchType 2 有服务包的医院，3 家庭医生服务的医院；name 为空时返回全部
    public Observable<ArrayList<HospitalBean>> searchHospital(int searchType, String name) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("search_type", searchType);
        // name is put as given, with no empty check here.
        map.put("name", name);
        map.put("pageSize", 1000);
        map.put("pageIndex", 0);
        return mHomeApi.searchHospital(getRequestBody(map))
                .compose(SchedulersCompat.<BaseListEntity<HospitalBean>>applyIoSchedulers())
                .map(new HttpResultFuncList<HospitalBean>());
    }

    public Observable<ArrayList<DoctorEntity>> getRecommendDoctor(String hospitalId, String diseaseId, String nickName) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("hospitalId", hospitalId);
        map.put("diseaseId", diseaseId);
        // nickName is left out when empty or null, unlike getDoctorList, which always puts it.
        if (!TextUtil.isEmpty(nickName)){
            map.put("nickName", nickName);
        }
        return mHomeApi.getRecommendDoctor(getRequestBody(map))
                .map(new HttpResultFuncList<DoctorEntity>())
                .compose(SchedulersCompat.<ArrayList<DoctorEntity>>applyIoSchedulers());
    }


    public Observable<ArrayList<ServiceEntity>> getHotService() {
        HashMap<String, Object> map = getDefaultMap();
        return mHomeApi.getHotService(getRequestBody(map))
                .map(new HttpResultFuncList<ServiceEntity>())
                .compose(SchedulersCompat.<ArrayList<ServiceEntity>>applyIoSchedulers());
    }

    public Observable<BaseEntity<UserInfoBean>> userLogin(String phoneNumber, boolean isCheckCode, String password) {
        // The same +86- prefixed string is the login name and the first input of the MD5 helper,
        // so the prefix also shapes the password hash.
        String userPhoneNumber = "+86-" + phoneNumber;
        HashMap<String, Object> map = getDefaultMap();
        map.put("loginName", userPhoneNumber);
        // With a check code, the value is sent as-is under checkCode. Otherwise only the MD5
        // result is sent under password, and the plain text is not put in the map.
        if (isCheckCode) {
            //短信验证码登陆
            map.put("checkCode", password);
        } else {
            //密码加密传输
            map.put("password", Md5Utils.getMD5String(userPhoneNumber, password));
        }
        // Unlike most calls here, the BaseEntity wrapper is returned without HttpResultFunc
        // unwrapping.
        return mHomeApi.userLgoin(getRequestBody(map))
                .compose(SchedulersCompat.<BaseEntity<UserInfoBean>>applyIoSchedulers());
    }

    public Observable<UserInfoBean> bindWechat(String openId) {
        HashMap<String, Object> map = getDefaultMap();
        // The openId argument is sent under the key code.
        map.put("code", openId);
        return mHomeApi.bindWechat(getRequestBody(map))
                .map(new HttpResultFunc<UserInfoBean>())
                .compose(SchedulersCompat.<UserInfoBean>applyIoSchedulers());
    }


    public Observable<UserInfoBean> unbindWechat() {
        HashMap<String, Object> map = getDefaultMap();
        return mHomeApi.unbindWechat(getRequestBody(map))
                .map(new HttpResultFunc<UserInfoBean>())
                .compose(SchedulersCompat.<UserInfoBean>applyIoSchedulers());
    }


    //获取成员信息
    public Observable<UserInfoBean> getUserInfo() {
        HashMap<String, Object> map = getDefaultMap();
        return mHomeApi.getUserInfo(getRequestBody(map))
                .compose(SchedulersCompat.<UserInfoBean>applyIoSchedulers())
                .map(new HttpResultFunc<UserInfoBean>());
    }

    //首页搜索
    public Observable<HomeSearchEntity> homeSearch(int pageIndex, int searchType, String searchText) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("searchText", searchText);
        map.put("searchType", searchType);
        map.put("pageIndex", pageIndex);
        // pageSize is fixed at 20, while the caller picks pageIndex.
        map.put("pageSize", 20);
        return mHomeApi.homeSearch(getRequestBody(map))
                .compose(SchedulersCompat.<HomeSearchEntity>applyIoSchedulers())
                .map(new HttpResultFunc<HomeSearchEntity>());
    }

    public Observable<ArrayList<HomeBanner>> getBannerPage(int type) {
        HashMap<String, Object> map = getDefaultMap();
        // id repeats the userId already in the defaults. The request asks for page 0 of 10 with
        // isShow 1 and the given positionType.
        map.put("id", UserInfoConfig.getId());
        map.put("isShow", 1);
        map.put("pageIndex", 0);
        map.put("pageSize", 10);
        map.put("positionType", type);

        return mHomeApi.getHomeBanner(getRequestBody(map))
                .compose(SchedulersCompat.<ArrayList<HomeBanner>>applyIoSchedulers())
                .map(new HttpResultFuncList<HomeBanner>());
    }

    public Observable<BaseListEntity<Pharmacy>> getLocationPosition(String longitude, String latitude, String city, String keyword, String tag, LoaderMoreObserver observer) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("pageSize", observer.pageSize);
        map.put("pageIndex", observer.pageIndex);
        map.put("region", city);
        // keyword and tag are dropped when empty or null. region, lng and lat are always put,
        // whatever their value.
        if (!TextUtils.isEmpty(keyword)) map.put("query", keyword);
        if (!TextUtils.isEmpty(tag)) map.put("tag", tag);
        map.put("lng", longitude);
        map.put("lat", latitude);
        return mHomeApi.getStoreData(getRequestBody(map))
                .compose(SchedulersCompat.<BaseListEntity<Pharmacy>>applyIoSchedulers());

    }


    //我的问诊
    public Observable<BaseListEntity<FollowUpBean>> getMyOrder(LoaderMoreObserver observer, String ry_id, String serviceType, int orderStatus, String serviceTypes) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("ry_id", ry_id);
        map.put("pageSize", observer.pageSize);
        map.put("pageIndex", observer.pageIndex);
        // A negative orderStatus means no status filter.
        if (orderStatus>=0)map.put("orderStatus", orderStatus);
        if (!TextUtils.isEmpty(serviceTypes))map.put("serviceTypes", serviceTypes);
        // serviceType decides two fields. "0" sends remark ORDER_DETAIL but no serviceType, and
        // "13" sends serviceType 13 without remark. Any other non-empty value, such as "5", sends
        // both, and empty or null sends neither.
        if (!TextUtils.isEmpty(serviceType)){
            if (!"0".equals(serviceType)){
                map.put("serviceType", serviceType);
            }
            if (!"13".equals(serviceType)){
                map.put("remark", "ORDER_DETAIL");
            }
        }

        return mHomeApi.getOrderList(getRequestBody(map))
                .compose(SchedulersCompat.<BaseListEntity<FollowUpBean>>applyIoSchedulers());
    }

    /**
     * 获取随访类型列表
     *
     * @param hospitalId
     * @param departmentId
     * @param diseaseId
     * @return
     */
    public Observable<ArrayList<FollowUpTypeBean>> getFollowupList(String hospitalId, String departmentId, String diseaseId) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("hospital_id", hospitalId);
        map.put("department_id", departmentId);
        map.put("disease_id", diseaseId);
        // A single fixed page of 100 items.
        map.put("pageSize", 100);
        map.put("pageIndex", 0);

        return mHomeApi.getFollowupList(getRequestBody(map))
                .compose(SchedulersCompat.<ArrayList<FollowUpTypeBean>>applyIoSchedulers())
                .map(new HttpResultFuncList<FollowUpTypeBean>());
    }

    //购买前信息查询
    public Observable<FollowUpBean> getUserLastOrderRecords(String targetId){
        HashMap<String, Object> map = getDefaultMap();
        // targetId goes out as ryAppId, and language 0 is sent next to the default langType.
        map.put("ryAppId", targetId);
        map.put("language", 0);
        return mHomeApi.getUserLastOrderRecords(getRequestBody(map))
                .compose(SchedulersCompat.<FollowUpBean>applyIoSchedulers())
                .map(new HttpResultFunc<FollowUpBean>());
    }

    public Observable<StudioBean> getRandomDoctors(String hospitalId, String studioId, String doctorId, String diseaseId) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("hospitalId", hospitalId);
        map.put("id", studioId);
        map.put("diseaseId", diseaseId);
        map.put("doctorId", doctorId);
        // type 2 and an empty inviteCode are fixed. buyInDoctorHome sends the same pair with the
        // same studio, hospital and disease keys.
        map.put("type", 2);
        map.put("inviteCode", "");
        return mHomeApi.getRandomDoctors(getRequestBody(map))
                .compose(SchedulersCompat.<StudioBean>applyIoSchedulers())
                .map(new HttpResultFunc<StudioBean>());
    }

    /**
     * 获取所有工作室列表
     *
     * @param keyword
     * @return
     */
    public Observable<HomeAllServiceEntity> getAllStudioBeanList(String keyword) {
        HashMap<String, Object> map = getDefaultMap();
        // searchCondition is sent only for a non-empty keyword, so an empty one asks for the
        // unfiltered list.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("searchCondition", keyword);
        }
        map.put("userType", 3);
        return mHomeApi.getAllStudioList(getRequestBody(map))
                .compose(SchedulersCompat.<HomeAllServiceEntity>applyIoSchedulers())
                .map(new HttpResultFunc<HomeAllServiceEntity>());
    }

    /**
     * 获取关注医生
     *
     * @return
     */
    public Observable<BaseListEntity<DoctorEntity>> getFocusList() {
        // Sends only the default fields and returns the list wrapper as is.
        HashMap<String, Object> map = getDefaultMap();
        return mHomeApi.getFocusList(getRequestBody(map))
                .compose(SchedulersCompat.<BaseListEntity<DoctorEntity>>applyIoSchedulers());
    }


    /**
     * 取消关注或关注医生
     * @param doctorId  医生ID
     * @param isFocus   关注或取消关注
     * @return
     */
    public Observable<DoctorEntity> focusDoctor(long doctorId, boolean isFocus) {
        HashMap<String, Object> map = getDefaultMap();
        map.put("doctorId", doctorId);
        Observable<DoctorEntity> result = null;
        // isFocus picks the endpoint: true goes to focusDoctor, false to cancelFocusDoctor. Both
        // send only doctorId with the defaults and unwrap the same way.
        if (isFocus) {
            result = mHomeApi.focusDoctor(getRequestBody(map))
                    .compose(SchedulersCompat.<DoctorEntity>applyIoSchedulers())
                    .map(new HttpResultFunc<DoctorEntity>());
        }else {
            result = mHomeApi.cancelFocusDoctor(getRequestBody(map))
                    .compose(SchedulersCompat.<DoctorEntity>applyIoSchedulers())
                    .map(new HttpResultFunc<DoctorEntity>());
        }

        return result;
    }

    public Observable<StudioBean> buyInDoctorHome(String studioId, String hospitalId,
                                                  String diseaseId,
                                                  DoctorEntity leaderDoctor,
                                                  DoctorEntity assistantDoctor,
                                                  DoctorEntity observeDoctor) {
        HashMap<String, Object> map = getDefaultMap();
        // Builds three entries in fixed order, with isLeader 1, 2 and 3 for leaderDoctor,
        // assistantDoctor and observeDoctor. Each id goes through Integer.valueOf, and a null
        // doctor throws before any request is built.
        List<JSONObject> doctors = new ArrayList<>();
        JSONObject leaderItem = new JSONObject();
        leaderItem.put("id", Integer.valueOf(leaderDoctor.getId()));
        leaderItem.put("isLeader", 1);
        doctors.add(leaderItem);

        JSONObject assistantItem = new JSONObject();
        assistantItem.put("id", Integer.valueOf(assistantDoctor.getId()));
        assistantItem.put("isLeader", 2);
        doctors.add(assistantItem);

        JSONObject observeItem = new JSONObject();
        observeItem.put("id", Integer.valueOf(observeDoctor.getId()));
        observeItem.put("isLeader", 3);
        doctors.add(observeItem);

        // The list goes in under jsonData and is serialized with the rest of the map by
        // getRequestBody.
        map.put("jsonData", doctors);
        map.put("hospitalId", hospitalId);
        map.put("id", studioId);
        map.put("diseaseId", diseaseId);
        map.put("type", 2);
        map.put("inviteCode", "");

        return mHomeApi.buyServiceInDoctorHome(getRequestBody(map))
                .compose(SchedulersCompat.<StudioBean>applyIoSchedulers())
                .map(new HttpResultFunc<StudioBean>());
    }



    public Observable<MemberBean> setOrderCurrentMember(String orderId, String memberId) {
        HashMap<String, Object> map = getDefaultMap();
        // orderId is sent as id alongside memberId, with language 0 as in getUserLastOrderRecords.
        map.put("id", orderId);
        map.put("memberId", memberId);
        map.put("language", 0);
        return mHomeApi.setOrderCurrentMember(getRequestBody(map))
                .compose(SchedulersCompat.<MemberBean>applyIoSchedulers())
                .map(new HttpResultFunc<MemberBean>());
    }
}

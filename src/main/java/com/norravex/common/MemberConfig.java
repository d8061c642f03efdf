/*
 * Keeps the family member list and the selected member in static fields shared by all callers,
 * backed by preferences: the list as JSON text and the selection as a member id. init restores
 * both from preferences, then always asks the server for a fresh list. getMembers replaces the
 * list and re-selects the current member from it. Each selection goes through setCurrentBean,
 * which also informs HealthDataInjector, saves the id and posts MEMBER_CHANGED.
 */
package com.norravex.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.entity.MemberBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberConfig {
    private static List<MemberBean> allMemberList=new ArrayList<>();
    private static MemberBean currentBean;
    private static final String MEMBERCONFIG_LIST_KEY="memberconfig_list_key";
    private static final String MEMBERCONFIG_SINGLE_KEY_ID="memberconfig_single_id";

    public static void init() {
        String jsonString = PreferencesUtil.getString(BaseApp.getApp(), MEMBERCONFIG_LIST_KEY);
        if(!TextUtils.isEmpty(jsonString)){
            allMemberList = JSONObject.parseArray(jsonString, MemberBean.class);
            long id = PreferencesUtil.getLong(BaseApp.getApp(), MEMBERCONFIG_SINGLE_KEY_ID,0);

            // A stored id of 0 means nothing was saved, so the first cached member is chosen; a
            // saved id that matches a member is applied by the loop below.
            if(id == 0 && !allMemberList.isEmpty()){
                setCurrentBean(allMemberList.get(0));
            }

            for(MemberBean bean:allMemberList){
                if(bean.getId() == id){
                    setCurrentBean(bean);
                }
            }


        }

        // 从服务器重新获取成员列表
        getMembers();
    }

    /**
     * Resets memory and preferences to the state init treats as nothing cached: an empty string
     * and id 0.
     */
    public static void clear(){
        allMemberList.clear();
        currentBean = null;
        PreferencesUtil.putString(BaseApp.getApp(),MEMBERCONFIG_LIST_KEY,"");
        PreferencesUtil.putLong(BaseApp.getApp(),MEMBERCONFIG_SINGLE_KEY_ID,0);
    }

    /**
     * Sorts the shared list in place and returns that list rather than a copy, so callers see and
     * can change the stored list.
     */
    public static List<MemberBean> getAllMemberList(){
        Collections.sort(allMemberList);
        return allMemberList;
    }

    /**
     * Picks a member lazily: the first in the list when one exists, otherwise a new empty
     * MemberBean that is then kept as current.
     */
    public static MemberBean getCurrentBean(){
        if(currentBean == null){
            if(allMemberList == null || allMemberList.isEmpty()){
                currentBean = new MemberBean();
            }else{
                setCurrentBean(allMemberList.get(0));
            }
        }
        return currentBean;
    }

    /**
     * bean must not be null, since its id is saved right after it is stored.
     */
    public static void setCurrentBean(MemberBean bean){
        currentBean= bean;

        //去保存时同步到本地
        HealthDataInjector.getInstance().setCurrentMember(bean);
        PreferencesUtil.putLong(BaseApp.getApp(),MEMBERCONFIG_SINGLE_KEY_ID,bean.getId());
        EventBusUtils.post(UserInfoEvent.MEMBER_CHANGED);
    }

    public static void getMembers(){
        Handler_Http.enqueue(HealthHealthNetAdapter.MEMBERS.getList(), new ResponseCallback(){
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if(response.isSuccess()){
                    //修改缓存的数据
                    allMemberList = response.getList(MemberBean.class);
                    PreferencesUtil.putString(BaseApp.getApp(),MEMBERCONFIG_LIST_KEY,response.getData());
                    // setCurrentBean posts MEMBER_CHANGED at once, and a list screen's subscriber sorts
                    // allMemberList (getAllMemberList); a copy is walked so that sort can't break the loop.
                    for(MemberBean bean :new ArrayList<>(allMemberList)){
                        // If the current member has id 0, the first fresh member is selected
                        // before the ids are compared.
                        if(getCurrentBean().getId() == 0){
                            setCurrentBean(allMemberList.get(0));
                        }

                        // Swaps in the fresh object that has the current id, so its updated fields
                        // are used; e.g. current id 7 with fresh ids [3, 7] ends on the new member
                        // 7. If no id matches, the old object stays current.
                        if(bean.getId() == currentBean.getId()){
                            setCurrentBean(bean);
                        }
                    }
                    EventBusUtils.post(UserInfoEvent.MEMBER_CHANGED);
                }else{
                    ToastUtil.showMessage(response.getInfo());
                }
            }
        });
    }

}

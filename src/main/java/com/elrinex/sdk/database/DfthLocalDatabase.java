/*
 * Declares the SDK's local persistence for OAuth info, blood-pressure plans and results, ECG
 * results, upload markers, slices and users. Save, update and delete operations return a boolean,
 * and lookups return the object or a list. Many queries are scoped by userId. ExceptionDataHandle
 * reads unuploaded ECG results through it, updates them and deletes them by start time.
 * BpPlanSimulate checks for a plan before saving it.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGFileUpload;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.user.DfthUser;

import java.util.List;

/**
 * SDK 本地数据库：认证信息、血压计划与结果、心电结果、心电片段和用户
 */
public interface DfthLocalDatabase {

    /**
     * OAuth info has save, get and update here, but no delete.
     */
    boolean saveOauthInfo(OauthInfo oauthInfo);

    OauthInfo getOAuthInfo();

    boolean updateOAuthInfo(OauthInfo oauthInfo);

    boolean saveBPPlan(BpPlan bpPlan);

    boolean saveBPResult(BpResult bpResult);

    boolean isExistBpResult(BpResult bpResult);

    /**
     * Takes planId as an int while getBPPlan takes a long; BpPlanSimulate calls it with the int id
     * it built from the plan start in seconds.
     */
    boolean isExistBpPlan(int planId);

    boolean saveECGResult(ECGResult ecgResult);

    boolean isExistEcgResult(ECGResult ecgResult);

    boolean saveUser(DfthUser user);

    boolean updateBPPlan(BpPlan bpPlan);

    boolean updateBPResult(BpResult bpResult);

    boolean updateECGResult(ECGResult ecgResult);

    boolean updateUser(DfthUser user);

    /**
     * Single BP and ECG results are fetched by measureStartTime, the same value that
     * deleteBPResult and deleteECGResult take.
     */
    BpResult getBPResult(long measureStartTime);

    ECGResult getECGResult(long measureStartTime);

    /**
     * Overloaded on the argument type: a String looks the result up by file path, a long by start
     * time.
     */
    ECGResult getECGResult(String path);

    ECGResult getECGResultByEid(String eid);

    ECGFileUpload getECGUpload(long measure_time);

    /**
     * ECG upload markers are keyed by measure_time, and the upload state is an int.
     */
    boolean updateECGUpload(long measure_time, int upload);

    boolean saveECGUpload(ECGFileUpload ecgFileUpload);

    BpPlan getBPPlan(long planId);

    List<BpPlan> getBPPlan(String userId);

    /**
     * Month and day filters are passed as strings, not as times.
     */
    List<BpPlan> getBPPlanByMonth(String month, String userId);

    List<BpPlan> getBPPlanFinished(String userId);

    BpPlan getDefaultBPPlan(String userId);

    List<ECGResult> getSingleResult(String userId);

    List<ECGResult> getTwelveECGResult(String userId);

    List<ECGResult> getTwelveECGResult(String userId, long startTime, long endTime);

    List<ECGResult> getTwelveECGResultNums(String userId, long endTime, int nums);

    List<BpResult> getBPPlanResult(String userId);

    List<BpResult> getBPManualResult(String userId);

    List<ECGResult> getSingleResult(String userId, long startTime, long endTime);

    List<ECGResult> getSingleResultNums(String userId, long endTime, int nums);

    boolean deleteBPResult(long measureStartTime);

    /**
     * ExceptionDataHandle calls this to drop a record whose ECG file can no longer be opened.
     */
    boolean deleteECGResult(long measureStartTime);

    boolean deleteAllECGResult();

    boolean deleteAllECGResult(String userId);

    boolean deleteUser(DfthUser user);

    List<DfthUser> getAllUsers();

    DfthUser getUser(String userId);

    /**
     * Not scoped by user; ExceptionDataHandle walks every returned record.
     */
    List<ECGResult> getAllNoUploadECGResults();

    boolean saveECGSlice(ECGSlice ecgSlice);

    boolean updateECGSlice(ECGSlice ecgSlice);

    List<ECGSlice> getECGSlice(String userId, long startTime);

    List<BpResult> getBPResultByPlan(String userId, BpPlan bpPlan);

    List<BpResult> getBPResult(String userId);

    List<BpResult> getBPResultByPlanTime(String userId, BpPlan bpPlan);

    List<BpResult> getBPResultBeforeDay(String date, String userid);

    List<BpResult> getBPResultByDay(String date, String userId);

    List<BpResult> getBPResultNotUpload(String userId);

    List<BpResult> getBPResultByMonth(String date, String userId);

}

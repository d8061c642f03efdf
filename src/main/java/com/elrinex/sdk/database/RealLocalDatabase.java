/*
 * Implements DfthLocalDatabase with Sugar ORM's static SugarRecord calls. Each method is a short
 * query, save, update or delete on the tables for OAuth info, users, blood-pressure plans and
 * results, ECG results, ECG uploads and ECG slices. The client id given to the constructor scopes
 * the OAuth lookup, and the constructor passes this instance to ExceptionDataHandle. Most lookups
 * filter by userId plus an exact time or a time range, and shared private helpers build those
 * where clauses. Most ordered queries return the newest rows first. saveBPResult and
 * updateBPResult synchronize on this instance, so the duplicate check and the write in
 * saveBPResult cannot interleave with another of those calls.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGFileUpload;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.user.DfthUser;
import com.orm.SugarRecord;

import java.util.List;

/**
 * 本地存储
 */

public class RealLocalDatabase implements DfthLocalDatabase {


    /**
     * Client id that getOAuthInfo matches against the appid column.
     */
    private String mClientId;

    /**
     * The client id is assigned before ExceptionDataHandle receives this instance, so the field is
     * already set if the handler calls back into it.
     */
    public RealLocalDatabase(String clientId) {
        mClientId = clientId;

        //异常数据处理
        ExceptionDataHandle.startHandle(this);
    }


    @Override
    public boolean saveOauthInfo(OauthInfo oauthInfo) {
        // save returns the row id, and a positive id counts as success.
        return SugarRecord.save(oauthInfo) > 0;
    }

    @Override
    public OauthInfo getOAuthInfo() {
        // appid is unique in OauthInfo, so at most one row can match. Returns null when there is
        // none.
        List<OauthInfo> dfthOAuthModels = SugarRecord.find(OauthInfo.class, "appid = ?", mClientId);
        if (dfthOAuthModels.size() > 0) {
            return dfthOAuthModels.get(0);
        } else {
            return null;
        }
    }

    @Override
    public boolean updateOAuthInfo(OauthInfo oauthInfo) {
        // Accepts a zero result as success as well as a positive one.
        return SugarRecord.update(oauthInfo) >= 0;
    }

    @Override
    public boolean saveBPPlan(BpPlan bpPlan) {
        // Any non-negative id counts as success here.
        return SugarRecord.save(bpPlan) >= 0;
    }

    @Override
    public boolean saveBPResult(BpResult bpResult) {
        synchronized (this) {
            // Any finished row (done = 1, not type 100) for the same user within 30,000 units of
            // measure_time on either side counts as a duplicate, and the save is refused. For
            // example, a measureTime of 1,000,000 checks the range 970,000 to 1,030,000. Rows that
            // are not done do not block the save.
            List<BpResult> bpResultList = getBpDataResult(BpResult.class, (bpResult.getMeasureTime() - (30 * 1000)), (bpResult.getMeasureTime() + (30 * 1000)), bpResult.getUserId());
            if (bpResultList.size() > 0) {
                return false;
            }
            return SugarRecord.save(bpResult) > 0;
        }
    }

    @Override
    public boolean isExistBpResult(BpResult bpResult) {
        // Matches on measure_start_time alone, with no user filter.
        return SugarRecord.find(BpResult.class, "measure_start_time = ?", String.valueOf(bpResult.getMeasureStartTime())).size() > 0;
    }

    @Override
    public boolean isExistBpPlan(int planId) {
        return SugarRecord.find(BpPlan.class, "planId = ?", String.valueOf(planId)).size() > 0;
    }

    @Override
    public boolean saveECGResult(ECGResult ecgResult) {
        return SugarRecord.save(ecgResult) > 0;
    }

    @Override
    public boolean isExistEcgResult(ECGResult ecgResult) {
        // Matches on eid alone, with no user filter.
        return SugarRecord.find(ECGResult.class, "eid = ?", ecgResult.getEid()).size() > 0;
    }

    @Override
    public boolean saveUser(DfthUser user) {
        return SugarRecord.save(user) > 0;
    }


    @Override
    public boolean updateBPPlan(BpPlan bpPlan) {
        // Requires a positive update result, whereas updateBPResult also accepts zero.
        return SugarRecord.update(bpPlan) > 0;
    }

    @Override
    public boolean updateBPResult(BpResult bpResult) {
        synchronized (this) {
            // Uses the same monitor as saveBPResult, so this update cannot run between that
            // method's duplicate check and its save.
            return SugarRecord.update(bpResult) >= 0;
        }
    }

    @Override
    public boolean updateECGResult(ECGResult ecgResult) {
        return SugarRecord.update(ecgResult) > 0;
    }

    @Override
    public boolean updateUser(DfthUser user) {
        // Goes through save, as saveUser does, but accepts any non-negative result.
        return SugarRecord.save(user) >= 0;
    }

    @Override
    public BpResult getBPResult(long measureStartTime) {
        // Uses the exact measure_start_time with no user filter. Returns the first match, or null.
        return getDataResult(BpResult.class, measureStartTime);
    }

    @Override
    public ECGResult getECGResult(long measureStartTime) {
        return getDataResult(ECGResult.class, measureStartTime);
    }

    @Override
    public ECGResult getECGResult(String path) {
        // Returns the first row with this path, or null.
        List<ECGResult> ecgResultList = SugarRecord.find(ECGResult.class, "path = ?", path);
        if (ecgResultList.size() > 0) {
            return ecgResultList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public ECGResult getECGResultByEid(String eid) {
        List<ECGResult> ecgResultList = SugarRecord.find(ECGResult.class, "eid = ?", eid);
        if (ecgResultList.size() > 0) {
            return ecgResultList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public ECGFileUpload getECGUpload(long measure_time) {
        // Returns the first upload row with this exact measure_time, or null.
        List<ECGFileUpload> list = SugarRecord.find(ECGFileUpload.class, "measure_time = ?", String.valueOf(measure_time));
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public boolean updateECGUpload(long measure_time, int upload) {
        // If no row has this measure_time, the method returns false without writing anything.
        // Otherwise it sets the upload status on the loaded row and writes it back, and success
        // requires a positive update result.
        ECGFileUpload ecgFileUpload = getECGUpload(measure_time);
        if(ecgFileUpload != null){
            ecgFileUpload.setUploadStatus(upload);
            long result = SugarRecord.update(ecgFileUpload);
            return result > 0;
        }
        return false;
    }

    @Override
    public boolean saveECGUpload(ECGFileUpload ecgFileUpload) {
        return SugarRecord.save(ecgFileUpload) > 0;
    }

    @Override
    public BpPlan getBPPlan(long planId) {
        // The argument is matched against the planId column.
        List<BpPlan> list = SugarRecord.find(BpPlan.class, "planId = ?", String.valueOf(planId));
        // Returns null when no plan has this id; otherwise returns the first match.
        if (list.size() == 0) {
            return null;
        } else
            return list.get(0);
    }

    @Override
    public List<BpPlan> getBPPlan(String userId) {
        // Returns all of the user's plans, newest measure_start_time first.
        return SugarRecord.find(BpPlan.class, "userId = ? order by measure_start_time desc", userId);
    }

    @Override
    public List<BpPlan> getBPPlanByMonth(String month, String userId) {
        // Any date inside the month works, because the first and last days of that month are
        // derived and padded to 00:00:00 and 23:59:59. Both bounds are divided by 1000 so they
        // match the units of startTime. getBPResultByPlan multiplies that field by 1000 before
        // comparing it with measure_time.
        long monthTime = TimeUtils.getTimeByStr(month, "yyyy-MM-dd");
        month = TimeUtils.getFirstDay(monthTime);
        String start = month + " 00:00:00";
        String end = TimeUtils.getLastDay(monthTime);
        String end_ = end + " 23:59:59";
        long start_time = TimeUtils.getTimeByStr(start, "yyyy-MM-dd HH:mm:ss") / 1000;
        long end_time = TimeUtils.getTimeByStr(end_, "yyyy-MM-dd HH:mm:ss") / 1000;
        return SugarRecord.find(BpPlan.class, "startTime > ? and startTime < ? and userId = ? order by measure_start_time desc", String.valueOf(start_time), String.valueOf(end_time), userId);
    }

    @Override
    public List<BpPlan> getBPPlanFinished(String userId) {
        // Keeps only plans whose status equals BpPlan.STATE_FINISHED.
        return SugarRecord.find(BpPlan.class, "userId = ? and status = ? order by measure_start_time desc", userId, String.valueOf(BpPlan.STATE_FINISHED));
    }

    @Override
    public BpPlan getDefaultBPPlan(String userId) {
        // Runs the same query as getBPPlan(String) but returns only the newest plan, or null.
        List<BpPlan> list = SugarRecord.find(BpPlan.class, "userId = ? order by measure_start_time desc", userId);
        if (list.size() > 0) {
            return list.get(0);
        } else
            return null;
    }

    @Override
    public List<ECGResult> getSingleResult(String userId) {
        // Returns rows with leaders = 1. The bounds 0 and Long.MAX_VALUE are exclusive and cover
        // every positive start time below the maximum.
        return getDataResult(ECGResult.class, 0, Long.MAX_VALUE, userId, 1);
    }

    @Override
    public List<ECGResult> getTwelveECGResult(String userId) {
        // Returns rows with leaders = 12 over the full time range.
        return getDataResult(ECGResult.class, 0, Long.MAX_VALUE, userId, 12);
    }

    @Override
    public List<ECGResult> getTwelveECGResult(String userId, long startTime, long endTime) {
        return getDataResult(ECGResult.class, startTime, endTime, userId, 12);
    }

    @Override
    public List<ECGResult> getTwelveECGResultNums(String userId, long endTime, int nums) {
        // Returns at most nums rows with leaders = 12 whose start time is before endTime, newest
        // first.
        return getDataResult(ECGResult.class, 0, endTime, userId, 12, nums);
    }

    @Override
    public List<BpResult> getBPPlanResult(String userId) {
        // Plan results have a non-zero plan_id, and getBPManualResult below takes plan_id = 0.
        // Both keep only done = 1 and leave out type 100. Neither query sets an order.
        return SugarRecord.find(BpResult.class, "userId = ? and done = 1 and plan_id != 0 and type != 100", userId);
    }

    @Override
    public List<BpResult> getBPManualResult(String userId) {
        return SugarRecord.find(BpResult.class, "userId = ? and done = 1 and plan_id = 0 and type != 100", userId);
    }

    @Override
    public List<ECGResult> getSingleResult(String userId, long startTime, long endTime) {
        return getDataResult(ECGResult.class, startTime, endTime, userId, 1);
    }

    @Override
    public List<ECGResult> getSingleResultNums(String userId, long endTime, int nums) {
        return getDataResult(ECGResult.class, 0, endTime, userId, 1, nums);
    }

    @Override
    public boolean deleteBPResult(long measureStartTime) {
        // Deletes every row with this start time, whatever its user. Returns true only if a row
        // was removed.
        return deleteDataResult(BpResult.class, measureStartTime);
    }

    @Override
    public boolean deleteECGResult(long measureStartTime) {
        return deleteDataResult(ECGResult.class, measureStartTime);
    }

    @Override
    public boolean deleteAllECGResult() {
        // Removes ECG results for all users and reports true whatever was deleted.
        SugarRecord.deleteAll(ECGResult.class);
        return true;
    }

    @Override
    public boolean deleteAllECGResult(String userId) {
        // Reports true even when the user had no rows.
        SugarRecord.deleteAll(ECGResult.class, "userId = ?", userId);
        return true;
    }

    @Override
    public boolean deleteUser(DfthUser user) {
        return SugarRecord.delete(user);
    }

    @Override
    public List<DfthUser> getAllUsers() {
        // Passes an empty where clause, so no filter is applied to DfthUser rows.
        return SugarRecord.find(DfthUser.class, "");
    }

    @Override
    public DfthUser getUser(String userId) {
        List<DfthUser> userList = SugarRecord.find(DfthUser.class, "userId = ?", userId);
        if (userList.size() > 0) {
            return userList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<ECGResult> getAllNoUploadECGResults() {
        String[] uploadStatus = {String.valueOf(2)};
        // Selects finished ECG results whose post value is at most 2.
        return SugarRecord.find(ECGResult.class, "post <= ? and done = 1", uploadStatus);
    }

    @Override
    public boolean saveECGSlice(ECGSlice ecgSlice) {
        return SugarRecord.save(ecgSlice) > 0;
    }

    @Override
    public boolean updateECGSlice(ECGSlice ecgSlice) {
        return SugarRecord.update(ecgSlice) > 0;
    }

    @Override
    public List<ECGSlice> getECGSlice(String userId, long startTime) {
        // Returns slices for one recording start time that are not marked ECGSlice.UPLOADED,
        // ordered by slice_time ascending.
        return SugarRecord.find(ECGSlice.class, "userId = ? and startTime = ? and uploaded != ? order by slice_time asc", userId, String.valueOf(startTime), String.valueOf(ECGSlice.UPLOADED));
    }

    @Override
    public List<BpResult> getBPResultByPlan(String userId, BpPlan bpPlan) {
        // The plan times are scaled by 1000 to match measure_time, and the end is extended by
        // 120,000. For example, a plan running from 1000 to 2000 becomes 1,000,000 to 2,120,000.
        // Only type = 1 rows are returned, and done is not checked.
        long start_time = bpPlan.getStartTime() * 1000;
        long end_time = bpPlan.getEndTime() * 1000 + 2 * 60 * 1000;
        return SugarRecord.find(BpResult.class, "userId = ? and measure_time >= ? and measure_time <= ? and type = 1 order by measure_time desc", userId, String.valueOf(start_time), String.valueOf(end_time));
    }

    @Override
    public List<BpResult> getBPResult(String userId) {
        return getDataResult(BpResult.class, userId);
    }

    @Override
    public List<BpResult> getBPResultByPlanTime(String userId, BpPlan bpPlan) {
        long start_time = bpPlan.getStartTime() * 1000;
        long end_time = bpPlan.getEndTime() * 1000 + 2 * 60 * 1000;
        // Uses the same window as getBPResultByPlan, but the helper requires done = 1 and leaves
        // out type 100 instead of requiring type 1.
        return getBpDataResult(BpResult.class, start_time, end_time, userId);
    }

    @Override
    public List<BpResult> getBPResultBeforeDay(String date, String userid) {
        // Covers everything from time 0 through the last second of the given yyyy-MM-dd day.
        date = date + " 23:59:59";
        long start_time = 0;
        long end_time = TimeUtils.getTimeByStr(date, "yyyy-MM-dd HH:mm:ss");
        return getBpDataResult(BpResult.class, start_time, end_time, userid);
    }

    @Override
    public List<BpResult> getBPResultByDay(String date, String userId) {
        // Both bounds are inclusive in getBpDataResult, so results at exactly 00:00:00 or 23:59:59
        // are included.
        String start = date + " 00:00:00";
        String end = date + " 23:59:59";
        long start_time = TimeUtils.getTimeByStr(start, "yyyy-MM-dd HH:mm:ss");
        long end_time = TimeUtils.getTimeByStr(end, "yyyy-MM-dd HH:mm:ss");
        return getBpDataResult(BpResult.class, start_time, end_time, userId);
    }

    @Override
    public List<BpResult> getBPResultNotUpload(String userId) {
        return SugarRecord.find(BpResult.class, "userId = ? and is_upload = 0 and type != 100", userId);
    }

    @Override
    public List<BpResult> getBPResultByMonth(String date, String userId) {
        // Unlike getBPPlanByMonth, these month bounds stay unscaled because they are compared with
        // measure_time.
        long dateTime = TimeUtils.getTimeByStr(date, "yyyy-MM-dd");
        date = TimeUtils.getFirstDay(dateTime);
        String start = date + " 00:00:00";
        String end = TimeUtils.getLastDay(dateTime);
        String end_ = end + " 23:59:59";
        long start_time = TimeUtils.getTimeByStr(start, "yyyy-MM-dd HH:mm:ss");
        long end_time = TimeUtils.getTimeByStr(end_, "yyyy-MM-dd HH:mm:ss");
        return getBpDataResult(BpResult.class, start_time, end_time, userId);
    }

    /**
     * 取出一个
     */
    private <T extends DfthDataResult> T getDataResult(Class<T> type, long measureTime) {
        // Shared by getBPResult and getECGResult, and type selects the table. There is no user
        // filter.
        List<T> dataList = SugarRecord.find(type, "measure_start_time = ?", String.valueOf(measureTime));//注意时间
        if (dataList.size() > 0) {
            return dataList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 取出列表
     */
    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> type, long startTime, long endTime, String userId) {
        // Bounds are inclusive, only finished rows are kept, type 100 is left out, and the newest
        // measure_time comes first. saveBPResult uses this for its duplicate window.
        return SugarRecord.find(type, "measure_time >= ? and measure_time <= ? and userId = ? and done = 1 and type != 100 order by measure_time desc", String.valueOf(startTime), String.valueOf(endTime), userId);
    }

    /**
     * 取出列表
     */
    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> type, long startTime, long endTime,
                                                               long planId, String userId) {
        // Bounds are strict and a plan_id filter applies, with no done or type condition.
        return SugarRecord.find(type, "measure_time > ? and measure_time < ? and plan_id = ? and userId = ? order by measure_time desc", String.valueOf(startTime), String.valueOf(endTime), String.valueOf(planId), userId);
    }


    /**
     * 取出列表
     */
    private <T extends DfthDataResult> List<T> getDataResult(Class<T> type, String userId) {
        // Returns every finished row for the user except type 100, newest measure_time first.
        return SugarRecord.find(type, "userId = ? and done = 1 and type != 100 order by measure_time desc", userId);
    }

    private <T extends DfthDataResult> List<T> getBpDataResult(Class<T> type, long time, String userId) {
        // Matches an exact measure_time for the user. The order-by has no effect because every
        // match has the same time.
        return SugarRecord.find(type, "measure_time = ? and userId = ? order by measure_time desc", String.valueOf(time), userId);
    }

    /**
     * 取出列表
     */
    private <T extends DfthDataResult> List<T> getDataResult(Class<T> type, long startTime, long endTime, String userId, int leaders) {
        // Bounds on measure_start_time are exclusive, and only finished rows with the given
        // leaders value are kept.
        return SugarRecord.find(type, "measure_start_time > ? and measure_start_time < ? and userId = ? and leaders = ? and done = 1 order by measure_start_time desc", String.valueOf(startTime), String.valueOf(endTime), userId, String.valueOf(leaders));
    }

    /**
     * 取出列表
     */
    private <T extends DfthDataResult> List<T> getDataResult(Class<T> type, long startTime, long endTime, String userId, int leaders, int limit) {
        // The row cap is joined into the clause text after the order-by, so only the newest limit
        // rows come back.
        return SugarRecord.find(type, "measure_start_time > ? and measure_start_time < ? and userId = ? and leaders = ? and done = 1 order by measure_start_time desc limit " + limit, String.valueOf(startTime), String.valueOf(endTime), userId, String.valueOf(leaders));
    }

    //删除数据
    private boolean deleteDataResult(Class<?> type, long measureStartTime) {
        // deleteAll returns the number of rows removed, so the result is true only when at least
        // one row matched.
        long result = SugarRecord.deleteAll(type, "measure_start_time = ?", String.valueOf(measureStartTime));
        return result > 0;
    }
}

/*
 * Builds a fake blood-pressure plan and random readings for debugging. createBpPlan stores the
 * plan in mBpPlan, and createBpResults and saveBpResults depend on it. Without that call, no
 * results are made and no plan is saved. Results can go to the SDK database, or to a UTF-8 JSON
 * file under the program root that readBpResults loads back.
 */
package com.elrinex.sdk.debug;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 血压计划模拟（调试用）：创建一个测量计划，按计划的测量时刻随机生成血压结果，
 * 结果可存进 SDK 数据库，或以 JSON 存到本地文件再读回。
 */
public class BpPlanSimulate {
    /**
     * 计划测量的结果类型（调试界面第一个选项），手动测量为 2
     */
    private static final long TYPE_PLAN = -1L;
    /**
     * Relative to FileUtils.PROGRAM_ROOT_PATH; writing and reading build the same full path.
     */
    private static final String LOCAL_FILE = "/debug/bp_results.json";

    /**
     * Null until createBpPlan runs; package-private, so code in this package can read or swap it.
     */
    BpPlan mBpPlan;

    private final Random mRandom = new Random();
    private final Gson mGson = new Gson();

    /**
     * @param startTime     计划开始时间（毫秒）
     * @param dayInterval   白天测量间隔（秒）
     * @param nightInterval 夜间测量间隔（秒）
     */
    public void createBpPlan(long startTime, int dayInterval, int nightInterval, String userId) {
        BpPlan plan = new BpPlan();
        plan.setUserId(userId);
        plan.setDayInterval(dayInterval);
        plan.setNightInterval(nightInterval);
        // The millisecond start becomes seconds, and the same seconds value, cast to int, becomes
        // the plan id, so two plans created in the same second share an id.
        plan.setStartTime(startTime / 1000, false);
        plan.setPlanId((int) (startTime / 1000));
        plan.setTotalCount(plan.getTotalCount());
        mBpPlan = plan;
    }

    /**
     * 在计划的各个测量时刻生成 count 个结果；超出计划次数的结果接在最后一次之后，按夜间间隔排列
     */
    public List<BpResult> createBpResults(int count, String userId) {
        List<BpResult> results = new ArrayList<>();
        if (mBpPlan == null) {
            return results;
        }
        short[] spaceTime = mBpPlan.getSpaceTime();
        // getStartTime() is in seconds, so it is scaled back to milliseconds.
        long start = mBpPlan.getStartTime() * 1000L;
        long last = start;
        for (int i = 0; i < count; i++) {
            long time;
            // spaceTime entries are minute offsets from the start; past its end, each result adds
            // nightInterval seconds to the previous time. For example, start 08:00, spaceTime {0,
            // 30}, nightInterval 3600 and count 4 give 08:00, 08:30, 09:30 and 10:30.
            if (spaceTime != null && i < spaceTime.length) {
                time = start + spaceTime[i] * 60 * 1000L;
            } else {
                time = last + mBpPlan.getNightInterval() * 1000L;
            }
            last = time;
            // nextInt(40) yields 0 to 39, so diastolic is 60 to 99 and systolic is diastolic plus
            // 30 to 69 (90 to 168 overall, always at least 30 above). Pulse is 55 to 99.
            int dbp = 60 + mRandom.nextInt(40);
            BpResult result = new BpResult();
            result.setUserId(userId);
            result.setMeasureStartTime(time);
            result.setMeasureTime(time);
            result.setDbp(dbp);
            result.setSbp(dbp + 30 + mRandom.nextInt(40));
            result.setPulseRate(55 + mRandom.nextInt(45));
            result.setType(TYPE_PLAN);
            result.setPlanId(mBpPlan.getPlanId());
            results.add(result);
        }
        return results;
    }

    /**
     * 存进 SDK 数据库，计划不存在时先存计划
     */
    public void saveBpResults(List<BpResult> results) {
        DfthLocalDatabase database = DfthSDKManager.getManager().getDatabase();
        // The check avoids saving the plan twice across batches; the results themselves are saved
        // without any duplicate check.
        if (mBpPlan != null && !database.isExistBpPlan(mBpPlan.getPlanId())) {
            database.saveBPPlan(mBpPlan);
        }
        for (BpResult result : results) {
            database.saveBPResult(result);
        }
    }

    public void saveBpResultsToLocal(List<BpResult> results) {
        File file = FileUtils.getFile(FileUtils.PROGRAM_ROOT_PATH + LOCAL_FILE);
        Writer writer = null;
        try {
            // Overwrites any earlier file; errors are only logged and never reach the caller.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            mGson.toJson(results, writer);
        } catch (Exception e) {
            Logger.e(e, "保存血压数据失败");
        } finally {
            IOUtils.closeSlient(writer);
        }
    }

    /**
     * 读取 saveBpResultsToLocal 保存的结果，失败时返回 null
     */
    public List<BpResult> readBpResults() {
        File file = new File(FileUtils.PROGRAM_ROOT_PATH + LOCAL_FILE);
        if (!file.exists()) {
            return null;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            // The TypeToken keeps the element type, so Gson builds BpResult objects rather than
            // generic maps.
            return mGson.fromJson(reader, new TypeToken<List<BpResult>>() {
            }.getType());
        } catch (Exception e) {
            Logger.e(e, "读取血压数据失败");
            return null;
        } finally {
            IOUtils.closeSlient(reader);
        }
    }
}

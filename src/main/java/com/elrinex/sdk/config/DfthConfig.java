/*
 * Holds the SDK's runtime settings as public nested option objects whose field initializers are
 * the defaults. getConfig() builds one shared instance lazily: it creates the defaults, overlays
 * whatever DfthConfigReadAndSave has stored, and only then publishes the instance. Later server
 * updates replace whole sections (oauthConfig, ecgConfig, deviceConfig, payConfig) on that same
 * instance rather than creating a new one.
 */
package com.elrinex.sdk.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SDK 运行配置。首次 getConfig 时由默认值加上 DfthConfigReadAndSave 保存的服务器配置组成，
 * 之后服务器配置更新时替换对应的部分。
 */
public class DfthConfig {

    /**
     * Written only inside getConfig's lock; null until the first call.
     */
    private static DfthConfig sConfig;

    public OauthConfig oauthConfig = new OauthConfig();
    public ECGConfig ecgConfig = new ECGConfig();
    public DeviceConfig deviceConfig = new DeviceConfig();
    public PayConfig payConfig = new PayConfig();

    public static DfthConfig getConfig() {
        synchronized (DfthConfig.class) {
            if (sConfig == null) {
                // Stored sections are applied to a local object before assignment, so no caller
                // gets an instance that holds only defaults while the read is still running.
                DfthConfig config = new DfthConfig();
                DfthConfigReadAndSave.readConfig(config);
                sConfig = config;
            }
            return sConfig;
        }
    }

    /**
     * 认证配置：oauth 为是否需要认证，expire 为是否按过期时间判断认证有效
     */
    public static class OauthConfig {
        /**
         * Both flags default to true, so a stored oauthConfig that omits a key leaves that key
         * true.
         */
        public boolean oauth = true;
        public boolean expire = true;
    }

    /**
     * Gson fills each section through its no-arg constructor, so keys missing from the server JSON
     * keep the defaults written here.
     */
    public static class ECGConfig {
        public ECGMeasureConfig ecgMeasureConfig = new ECGMeasureConfig();
        public ECGAnalysisConfig ecgAnalysisConfig = new ECGAnalysisConfig();
        public ECGUploadConfig ecgUploadConfig = new ECGUploadConfig();
    }

    public static class ECGMeasureConfig {
        // 连续测量中断开后是否自动重连并继续测量
        public boolean disconnectReconnect = true;
    }

    public static class ECGAnalysisConfig {
        // 是否做工频滤波
        public boolean filter = true;
        // 测量结束后是否做二次分析
        public boolean twiceAnalysis = true;
    }

    /**
     * 上传配置，时间单位均为毫秒
     */
    public static class ECGUploadConfig {
        // 是否上传完整心电文件
        public boolean uploadAllECG = true;
        // 是否上传异常心电片段
        public boolean uploadPieceECG = true;
        // 完整文件上传后是否创建服务任务
        public boolean allECGTask = true;
        // 完整文件上传失败后的重试次数
        public int reUploadCount = 2;
        // 检查未上传心电记录的间隔
        public int reCheckTime = 10 * 60 * 1000;
        // 测量开始多久后才判断异常片段
        public long startUploadEmergencyECGTime = 60 * 1000;
        // 片段上传失败后依次等待的时间，超出后用最后一个
        public List<Long> ecgPieceReUploadTime = new ArrayList<>(Arrays.asList(5 * 1000L, 30 * 1000L, 60 * 1000L, 5 * 60 * 1000L));
        // 测量中分段上传的间隔，超出后用最后一个
        public List<Long> ecgSegmentTime = new ArrayList<>(Arrays.asList(10 * 60 * 1000L, 30 * 60 * 1000L, 60 * 60 * 1000L));
        public PhysicalSymptomConfig physicalSymptomConfig = new PhysicalSymptomConfig();
        public ECGTemplateConfig ecgTemplateConfig = new ECGTemplateConfig();
        /**
         * EmergencyECGConfig is a separate top-level class, parsed as part of the ecgConfig
         * section.
         */
        public EmergencyECGConfig emergencyECGConfig = new EmergencyECGConfig();
    }

    /**
     * 用户选择身体症状时上传片段
     */
    public static class PhysicalSymptomConfig {
        public boolean upload = true;
        /**
         * 20 * 1000 = 20,000 ms.
         */
        public long intervalTime = 20 * 1000;
    }

    /**
     * 测量开始后上传一次模板片段
     */
    public static class ECGTemplateConfig {
        public boolean upload = true;
        /**
         * 2 * 60 * 1000 = 120,000 ms, that is two minutes.
         */
        public long startUploadTime = 2 * 60 * 1000;
        public long intervalTime = 10 * 1000;
    }
}

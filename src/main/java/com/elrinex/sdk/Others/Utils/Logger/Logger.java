/*
 * Logs through android.util.Log and, once enableLogToFile has set a level and a directory, appends
 * entries at or above that level to a file for each day. All settings live in one static Settings
 * instance that init returns for chaining, so a later init call reuses and changes the same
 * settings. Each log call checks the enable flag and the level first, then prints to logcat, and
 * only then may write the file.
 */
package com.elrinex.sdk.Others.Utils.Logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK日志工具：输出到logcat，并把不低于指定级别的日志追加写入日志目录下按天命名的文件。
 * init 返回设置对象，设置以链式调用完成。
 */
public class Logger {

    private static final Settings sSettings = new Settings();

    private Logger() {
    }

    /**
     * 日志设置
     */
    public static class Settings {
        private String mTag = "Logger";
        private boolean mEnable = true;
        private LogLevel mLogLevel = LogLevel.FULL;
        /**
         * Log priorities never reach Integer.MAX_VALUE, so file output stays off until
         * enableLogToFile lowers this.
         */
        private int mFileLevel = Integer.MAX_VALUE; // 默认不写文件
        private String mLogPath;

        public Settings enable(boolean enable) {
            mEnable = enable;
            return this;
        }

        public Settings logLevel(LogLevel logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        /**
         * @param level 写入文件的最低级别，取 android.util.Log 的优先级（如6为ERROR）
         * @param path  日志目录
         */
        public Settings enableLogToFile(int level, String path) {
            mFileLevel = level;
            mLogPath = path;
            return this;
        }
    }

    public static Settings init(String tag) {
        // A null tag keeps the previous tag instead of clearing it.
        if (tag != null) {
            sSettings.mTag = tag;
        }
        return sSettings;
    }

    public static void e(String message) {
        log(Log.ERROR, sSettings.mTag, message);
    }

    public static void e(Throwable throwable, String message) {
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            sb.append(message).append('\n');
        }
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            sb.append(sw.toString());
        }
        log(Log.ERROR, sSettings.mTag, sb.toString());
    }

    public static void n(String message) {
        log(Log.INFO, sSettings.mTag, message);
    }

    public static void n(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    private static void log(int priority, String tag, String message) {
        // Output happens only when logging is enabled and the level is FULL; a null passed to
        // logLevel also silences all logging.
        if (!sSettings.mEnable || sSettings.mLogLevel != LogLevel.FULL) {
            return;
        }
        String msg = message == null ? "null" : message;
        Log.println(priority, tag, msg);
        // Example: after enableLogToFile(6, dir), e() at Log.ERROR (6) reaches the file, while n()
        // at Log.INFO (4) only reaches logcat.
        if (priority >= sSettings.mFileLevel && sSettings.mLogPath != null) {
            writeToFile(tag, msg);
        }
    }

    /**
     * Synchronized on the class so concurrent callers append whole lines to the day file without
     * interleaving; the file is opened in append mode and closed after each line.
     */
    private static synchronized void writeToFile(String tag, String message) {
        File dir = new File(sSettings.mLogPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, day + ".log"), true);
            writer.write(time + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.e(sSettings.mTag, "写日志文件失败: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

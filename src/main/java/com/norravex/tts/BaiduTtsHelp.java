/*
 * Speaks text through one shared SpeechSynthesizer that is kept in static fields. init first asks
 * for storage permission. On the first grant, it reads the app id and keys from manifest meta-data
 * and copies the two model files from assets into a storage directory. It then builds and
 * configures the synthesizer on an io thread, if none exists and the network is up, and plays the
 * text back on the main thread. pause, resume, stop and release act only while a synthesizer
 * exists; release clears it so the next init builds a new one.
 */
package com.norravex.tts;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaiduTtsHelp {
    private static String BAIDU_API_KEY;
    private static String BAIDU_SECRET_KEY;
    private static int BAIDU_ID;
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private static String mSampleDirPath;
    private static final String TAG = BaiduTtsHelp.class.getName();
    private static boolean hasInit;

    private static SpeechSynthesizer mSpeechSynthesizer;

    /**
     * Copies the asset in 1024-byte chunks; when isCover is false, an existing dest file is kept
     * as is. On an IOException the partly written dest is deleted, so a later non-overwriting call
     * does not mistake a truncated copy for a finished one.
     */
    private static void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = BaseApp.getApp().getResources().getAssets().open(source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int size = 0;
                // read returns -1 at the end of the stream, which ends the loop; a read of 0 bytes
                // writes nothing and loops again.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                // The two streams are closed in separate try blocks, so a failed close on one
                // still lets the other close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void init(Activity activity, String text) {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // hasInit is static, so meta-data loading and the model copy happen once
                        // per process, while the permission request and playback run on every
                        // call.
                        if (!hasInit) {
                            initKey(activity);
                            initialEnv();
                            hasInit = true;
                        }

                        // initialTts runs on an io scheduler thread and the result is observed
                        // back on the main thread, so setup for this text finishes before play
                        // calls speak.
                        Observable
                                .just(text)
                                .observeOn(Schedulers.io())
                                .doOnNext(ret -> initialTts(activity))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ret -> BaiduTtsHelp.play(activity, ret));
                    }
                });
    }

    private static void initKey(Activity activity) {
        // A BAIDU_ID of 0 means the keys have not been loaded; Bundle.getInt also returns 0 for a
        // missing key, so a manifest without BAIDU_ID is read again on each call.
        if (BaiduTtsHelp.BAIDU_ID == 0) {
            try {
                ApplicationInfo info = activity.getPackageManager()
                        .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                BaiduTtsHelp.BAIDU_ID = info.metaData.getInt("BAIDU_ID");
                BaiduTtsHelp.BAIDU_API_KEY = info.metaData.getString("BAIDU_API_KEY");
                BaiduTtsHelp.BAIDU_SECRET_KEY = info.metaData.getString("BAIDU_SECRET_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initialEnv() {
        // A null mSampleDirPath means the model directory is not ready; the path becomes the
        // external storage root, or the app files dir when storage is not mounted, followed by the
        // package name and baiduTTS.
        if (mSampleDirPath == null) {
            String sdcardPath = (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) ?
                    Environment.getExternalStorageDirectory().getPath() :
                    BaseApp.getApp().getFilesDir().getAbsolutePath();
            mSampleDirPath = sdcardPath + File.separator
                    + BaseApp.getApp().getPackageName() + File.separator
                    + SAMPLE_DIR_NAME;
            makeDir(mSampleDirPath);
            // isCover is false, so model files copied on an earlier launch are reused rather than
            // rewritten.
            copyFromAssetsToSdcard(false, SPEECH_FEMALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
            copyFromAssetsToSdcard(false, TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        }
    }

    private static void initialTts(Activity activity) {
        // TtsMode.MIX; 离在线融合，在线优先； TtsMode.ONLINE 纯在线； 没有纯离线
        if (BaiduTtsHelp.mSpeechSynthesizer == null) {
            // Without a network the method returns with mSpeechSynthesizer still null, so a later
            // init tries setup again.
            if (!NetworkUtil.haveNetwork(activity)) return;
            mSpeechSynthesizer = SpeechSynthesizer.getInstance();
            mSpeechSynthesizer.setContext(activity);

            // The text and speech model paths set next point into mSampleDirPath, so initialEnv
            // must have run before this.
            // 文本模型文件路径 (离线引擎使用)
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/"
                    + TEXT_MODEL_NAME);
            // 声学模型文件路径 (离线引擎使用)
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/"
                    + SPEECH_FEMALE_MODEL_NAME);

            // The numeric meta-data id is passed as its decimal string, for example 12345 becomes
            // "12345".
            mSpeechSynthesizer.setAppId(String.valueOf(BaiduTtsHelp.BAIDU_ID));
            mSpeechSynthesizer.setApiKey(BaiduTtsHelp.BAIDU_API_KEY, BaiduTtsHelp.BAIDU_SECRET_KEY);

            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
            // initTts is called only after the context, model paths, id, keys and params are set,
            // and auth is checked after it.
            mSpeechSynthesizer.initTts(TtsMode.MIX);

            // 授权检测接口(可以不使用,只是验证授权生效,建议调用)
            AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
            // A failed auth is only logged; the synthesizer stays assigned and is not set up
            // again.
            if (!authInfo.isSuccess()) {
                Logger.e("auth failed errorMsg=" + authInfo.getTtsError().getDetailMessage());
            }
        }
    }

    /**
     * mkdirs also creates any missing parent directories, such as the package-name level.
     */
    private static void makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void pause() {
        if (BaiduTtsHelp.mSpeechSynthesizer != null) {
            BaiduTtsHelp.mSpeechSynthesizer.pause();
        }
    }

    /**
     * Only called from init's main-thread subscriber; null text or no network does nothing, and
     * any exception from the synthesizer is caught and printed.
     */
    private static void play(Activity activity, String text) {
        try {
            if (text != null && NetworkUtil.haveNetwork(activity)) {
                // Stopping first makes new text replace an utterance that is still playing,
                // instead of joining it.
                stop();
                int result = BaiduTtsHelp.mSpeechSynthesizer.speak(text);
                // A negative speak result is an error code and is only logged.
                if (result < 0) {
                    Logger.e("error,please look up error code in doc or URL:http://yuyin.baidu.com/docs/tts/122 ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback, releases the synthesizer and nulls it so initialTts builds a fresh one;
     * hasInit stays true, so keys and model files are not loaded again.
     */
    public static void release() {
        if (BaiduTtsHelp.mSpeechSynthesizer != null) {
            stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
    }

    public static void resume() {
        if (BaiduTtsHelp.mSpeechSynthesizer != null) {
            BaiduTtsHelp.mSpeechSynthesizer.resume();
        }
    }

    /**
     * Exceptions are swallowed here, so play and release continue after a failed stop.
     */
    public static void stop() {
        try {
            if (BaiduTtsHelp.mSpeechSynthesizer != null) {
                BaiduTtsHelp.mSpeechSynthesizer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

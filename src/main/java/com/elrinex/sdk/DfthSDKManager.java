/*
 * Acts as the SDK's single entry point: it turns the configuration into a database, network
 * client, OAuth state, device factory, storage and point component, and hands them out. The
 * expected order is initWithConfig (optional), then getManager, then onInit with an application
 * context, then oauth with a callback. onInit builds the network client that oauth and the id
 * getters use. The database, device factory and service getters first call
 * OauthManager.assertOauth. After the token step answers, the remote configuration is fetched on a
 * new thread.
 */
package com.elrinex.sdk;

import android.content.Context;

import com.elrinex.database.DfthDatabase;
import com.elrinex.database.DfthDatabaseConfig;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.database.RealLocalDatabase;
import com.elrinex.sdk.device.factory.DfthDeviceFactory;
import com.elrinex.sdk.device.factory.RealDfthDeviceFactory;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.DfthService;
import com.elrinex.sdk.network.OauthManager;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.elrinex.sdk.point.DfthPoint;
import com.elrinex.sdk.point.RealDfthPoint;
import com.elrinex.sdk.storage.DfthStorage;
import com.elrinex.sdk.storage.RealDfthStorage;

import io.reactivex.schedulers.Schedulers;

public class DfthSDKManager {

    private static final String mSDKVersion = "1.0.1D";
    /**
     * Process-wide instance, set by whichever of initWithConfig or getManager runs first.
     */
    private static DfthSDKManager mManager;
    private DfthSDKConfig mConfig;
    private DfthLocalDatabase mDatabase;
    private DfthDeviceFactory mFactory;
    private DfthNetwork mDfthNetwork;
    /**
     * Callback from the most recent oauth call; oauthUpdate reports to it.
     */
    private DfthSdkCallBack mSdkCallBack;
    private DfthStorage mStorage;
    private DfthPoint mPoint;

    private DfthSDKManager(DfthSDKConfig config) {
        mConfig = config;
    }

    /**
     * Wraps mDfthNetwork.getConfig() in an Action and hands it to DispatchUtils on RxJava's
     * new-thread scheduler, so the caller does not wait. Only the access-token response inside
     * oauth triggers this.
     */
    private void config() {
        DispatchUtils.performAsnycAction(new Action(0) {
            @Override
            protected void perform() {
                mDfthNetwork.getConfig();
            }
        }, Schedulers.newThread());

    }

    /**
     * If initWithConfig has not run, the manager is built from getFormalConfig. That returns the
     * shared config, which holds defaults unless getConfig created it earlier. Any initWithConfig
     * call after this point is ignored.
     */
    public static DfthSDKManager getManager() {
        synchronized (DfthSDKManager.class) {
            if (mManager == null) {
                mManager = new DfthSDKManager(DfthSDKConfig.getFormalConfig());
            }
            return mManager;
        }
    }

    /**
     * The shared DfthDatabase is set up with the configured name and version first. The local
     * database wrapper is then created for the configured client id.
     */
    private void initDatabase() {
        DfthDatabaseConfig dbConfig = new DfthDatabaseConfig();
        dbConfig.setDbName(mConfig.getDBName()).setDbVersion(mConfig.getDBVersion());
        DfthDatabase.init(SdkApp.getContext(), dbConfig);
        mDatabase = new RealLocalDatabase(mConfig.getClientId());
    }

    private void initDeviceFactory() {
        mFactory = new RealDfthDeviceFactory();
    }

    /**
     * Copies the client id, secret and base URL from the config at this moment; setting them on
     * the config afterwards does not reach the built network.
     */
    private void initNetwork() {
        DfthNetwork.Builder builder = new DfthNetwork.Builder();
        builder.setClientId(mConfig.getClientId())
                .setSecret(mConfig.getAppSecret())
                .setBaseUrl(mConfig.getNetBaseUrl());
        mDfthNetwork = builder.build();
    }

    /**
     * Takes mDatabase, which is why onInit calls it after initDatabase.
     */
    private void initOauthManager() {
        OauthManager.init(mDatabase);
    }

    private void initPoint() {
        mPoint = new RealDfthPoint(mConfig.isPoint(), mConfig.getPointAppId(),
                mConfig.getPointChannelId());
    }

    private void initStorage() {
        mStorage = new RealDfthStorage();
    }

    /**
     * Does nothing when a manager already exists or config is null, so it must run before
     * getManager to take effect.
     */
    public static void initWithConfig(DfthSDKConfig config) {
        synchronized (DfthSDKManager.class) {
            if (mManager == null && config != null) {
                mManager = new DfthSDKManager(config);
            }
        }
    }

    /**
     * Reads OauthManager state and reports it to mSdkCallBack. Failure gives false with a null
     * token. Success gives true with the access token, or with null if no OAuth info is stored.
     * oauth sets mSdkCallBack before any response can arrive.
     */
    private void oauthUpdate() {
        boolean isSuccess = OauthManager.isOauthSuccess();
        String token = null;
        if (!isSuccess) {
            mSdkCallBack.onInitResponse(false, null);
        } else {
            if (OauthManager.getOauthInfo() != null) {
                token = OauthManager.getOauthInfo()
                        .getAccessToken();
            }
            mSdkCallBack.onInitResponse(true, token);
        }
    }

    /**
     * Reads from the network client, so it needs onInit to have run.
     */
    public String getClientId() {
        return mDfthNetwork.getClientId();
    }

    public DfthLocalDatabase getDatabase() {
        OauthManager.assertOauth();
        return mDatabase;
    }

    /**
     * The permission check runs before the OAuth check; DfthPermissionException comes from the
     * permission check.
     */
    public DfthDeviceFactory getDeviceFactory() throws DfthPermissionException {
        DfthPermissionManager.assertFactoryPermission();
        OauthManager.assertOauth();
        return mFactory;
    }

    public DfthService getDfthService() {
        OauthManager.assertOauth();
        return mDfthNetwork.getService();
    }

    /**
     * Unlike the database, factory and service getters, this and getStorage skip the OAuth check.
     */
    public DfthPoint getPoint() {
        return mPoint;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    public String getSecretId() {
        return mDfthNetwork.getClientSecret();
    }

    public DfthStorage getStorage() {
        return mStorage;
    }

    public boolean isOauthSuccess() {
        return OauthManager.isOauthSuccess();
    }

    /**
     * The flow has two steps. When the oauth request returns mResult 0, its code is exchanged for
     * an access token. The token response then calls oauthUpdate and config whatever its own
     * result. A non-zero first result goes straight to oauthUpdate, without calling config.
     */
    public void oauth(DfthSdkCallBack callBack) {
        mSdkCallBack = callBack;
        mDfthNetwork.getService().oauth()
                .asyncExecute(
                        new DfthServiceCallBack<OauthResponse>() {

                            @Override
                            public void onResponse(DfthServiceResult<OauthResponse> result) {
                                if (result.mResult == 0) {
                                    String code = result.mData.getCode();
                                    mDfthNetwork.getService().getAccessToken(code)
                                            .asyncExecute(
                                                    new DfthServiceCallBack<GetAccessTokenResponse>() {

                                                        @Override
                                                        public void onResponse(DfthServiceResult<GetAccessTokenResponse> result) {
                                                            oauthUpdate();
                                                            config();
                                                        }
                                                    });
                                } else {
                                    oauthUpdate();
                                }
                            }
                        });
    }

    /**
     * Only shuts down DfthDatabase and always returns 0; the manager and its components stay in
     * place.
     */
    public int onDestory() {
        DfthDatabase.terminate();
        return 0;
    }

    /**
     * The setup block runs only while SdkApp has no context, so repeat calls skip it. Logging is
     * configured before the components are built. initDatabase comes before initOauthManager,
     * which takes the database. The final log line runs on every call.
     */
    public void onInit(Context app) {
        if (SdkApp.getContext() == null) {
            SdkApp.init(app);
            FileUtils.setRootPath(app.getPackageName());
            Logger.init(mConfig.getLogTag()).enable(mConfig.isDebugEnable())
                    .logLevel(mConfig.getLogLevel())
                    .enableLogToFile(mConfig.getLog2FileLevel(), FileUtils.LOG_PATH);
            initDatabase();
            initNetwork();
            initOauthManager();
            initDeviceFactory();
            initStorage();
            initPoint();

        }
        Logger.e("初始化SDK-->" + app.getPackageName());
    }

    /**
     * Organization id from the stored OAuth info, or null when none is stored.
     */
    public String organizationId() {
        if (OauthManager.getOauthInfo() != null) {
            return OauthManager.getOauthInfo()
                    .getOrgId();
        } else {
            return null;
        }
    }

}

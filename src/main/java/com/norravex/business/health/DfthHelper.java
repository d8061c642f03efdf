/*
 * Initializes the DFTH SDK only when the device has a network. It builds a config with a log
 * folder on external storage and a server base, hands the config to the SDK manager, runs the
 * manager's init, then starts OAuth. The static hasInit flag is set only inside the OAuth
 * callback, so an init call made before that response arrives runs the whole setup again.
 */
package com.norravex.business.health;

import android.os.Environment;
import android.util.Log;

import com.elrinex.sdk.DfthSDKConfig;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.DfthSdkCallBack;
import com.elrinex.sdk.Others.Utils.Logger.LogLevel;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.NetworkUtil;

public class DfthHelper {

    private static boolean hasInit;

    public static void init(){

        if (hasInit) {
            return;
        }


        if (NetworkUtil.haveNetwork(BaseApp.getApp())) {

            // 指向本机服务的设置（系统属性 healthapp.server），设置后 SDK 的服务器为其下的 dfth/
            String server = System.getProperty("healthapp.server");
            // "dfth/" is appended with no separator, so the healthapp.server value must end in "/"
            // for it to form its own path segment.
            DfthSDKConfig xxx = DfthSDKConfig.getConfig(BaseApp.getApp(), Environment.getExternalStorageDirectory().getAbsolutePath()+"/MyBluetooth",

                    "MyBluetooth", LogLevel.FULL, 6, "MyBluetooth", 1, server != null ? server + "dfth/" : "http://api.open.dfthlong.com/");
            xxx.setClientId("YOUR_CLIENT_ID");
            xxx.setClientSecret("YOUR_CLIENT_SECRET");

            DfthSDKManager.initWithConfig(xxx);
            DfthSDKManager.getManager().onInit(BaseApp.getApp());

            DfthSDKManager.getManager().oauth(new DfthSdkCallBack() {
                                                     @Override
                                                     public void onInitResponse(boolean success, String accessToken) {

                                                         // Set whatever success reports, so after any
                                                         // response later init calls return early.
                                                         hasInit = true;

                                                         Log.i("DfthHelper", "onInitResponse() called with: success = [" + success + "]");

                                                         Log.i("DfthHelper",DfthSDKManager.getManager().getSDKVersion());
                                                     }
                                                 }
            );
        }
    }
}

/*
 * Wraps the WeChat open SDK in static helpers for login, payment and sharing, all using one shared
 * IWXAPI. init reads the app id from the manifest meta-data, then creates and registers the API
 * object. Every other method dereferences that object, so init must run first. Each request is
 * only sent from here; WeChat's answer comes back later through handIntent, which entry activities
 * call with their launch intent.
 */
package com.briverix.family.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briverix.family.R;
import com.briverix.family.UserApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norravex.entity.WeiXinBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.BitmapUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.BitmapUtil;

public class WeiXinHelp {
    /**
     * Cached after the first successful manifest lookup; stays null if the lookup fails or the
     * WEIXIN_ID key is absent.
     */
    private static String APP_ID;
    /**
     * Null until init runs, so calling any other method first throws NullPointerException.
     */
    private static IWXAPI api;

    /**
     * Edge length in pixels for share thumbnails; both share methods scale to 150 by 150.
     */
    private static final int THUMB_SIZE = 150;
    private static final String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.briverix.family";


    /**
     * Hands the intent WeChat launched an activity with to the SDK, which calls the handler's
     * onReq or onResp; returns the SDK's result.
     */
    public static boolean handIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        return api.handleIntent(intent, eventHandler);
    }

    public static void init(Context context) {
        // The id is looked up only while blank, but the API object below is recreated and
        // re-registered on every init call.
        if (CustomTextUtils.isBlank(APP_ID)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // getString returns null when the key is missing, so registration then proceeds
                // with a null id.
                APP_ID = appInfo.metaData.getString("WEIXIN_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The third argument asks the SDK to check WeChat's signature.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static boolean isWXAppInstalled(){
        return api.isWXAppInstalled();
    }

    /**
     * Returns true only when the auth request was handed to WeChat; the login result itself
     * arrives later through the event handler.
     */
    public static boolean login() {
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for user-info scope; the state string is echoed back in the response.
            req.scope = "snsapi_userinfo";
            req.state = "com.briverix.family";
            api.sendReq(req);
            return true;
        } else {
            ToastUtil.showMessage(R.string.share_uninstalled);
            return false;
        }
    }

    /**
     * Copies the server-signed order fields from the bean into the request; only packageValue is
     * fixed here. Without WeChat installed it just shows a toast and sends nothing.
     */
    public static void pay(WeiXinBean weiXinBean) {
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = weiXinBean.getAppid();
            request.partnerId = weiXinBean.getPartnerid();
            request.prepayId = weiXinBean.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = weiXinBean.getNoncestr();
            request.timeStamp = weiXinBean.getTimestamp();
            request.sign = weiXinBean.getSign();
            api.sendReq(request);

        } else {
            ToastUtil.showMessage(R.string.share_uninstalled);
        }
    }


    /**
     * isQ true posts to the timeline scene, false to a chat session; the same title, text and
     * store link are sent either way.
     */
    public static void shareApp(boolean isQ) {
        String title = UserApp.getApp().getString(R.string.share_home_title, UserApp.getApp().getString(R.string.app_name));
        String content = UserApp.getApp().getString(R.string.share_home_content_family);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // The launcher icon is scaled to a copy, so the full-size original is recycled straight
        // away.
        Bitmap thumb = BitmapFactory.decodeResource(BaseApp.getApp().getResources(),
                R.mipmap.ic_launcher_user);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current time in milliseconds serves as the transaction id; two shares in the same
        // millisecond get the same value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //好友或者朋友圈类型
        req.scene = isQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Shares a caller-supplied image with a thumbnail made from it; isQ picks timeline or chat as
     * in shareApp.
     */
    public static void shareReport(Bitmap bitmap, boolean isQ) {
        String title = UserApp.getApp().getString(R.string.share_home_title, UserApp.getApp().getString(R.string.app_name));
        String content = UserApp.getApp().getString(R.string.share_home_content_family);
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        // 初始化WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        // 作为msg对象的ThumbData属性
        Bitmap thumbBmp = BitmapUtils.upImageSize(bitmap, THUMB_SIZE, THUMB_SIZE);
        // The caller's bitmap is recycled here, after the image object and thumbnail were built
        // from it, so the caller must not draw it afterwards.
        bitmap.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        msg.title = title; //分享的标题
        msg.description = content; // 分享的描述

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // create an only ID
        req.transaction = String.valueOf(System.currentTimeMillis());
        // 把WXMediaMessage对象设置到Req中。
        req.message = msg;
        //好友或者朋友圈类型
        req.scene = isQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}

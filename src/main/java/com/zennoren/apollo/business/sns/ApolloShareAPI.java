/*
 * Sends share requests to WeChat and to QQ or Qzone through one shared instance that is created on
 * first use. Each WeChat method first checks that WeChat is installed. The Moments and image paths
 * also check that WeChat's reported API level reaches a threshold. If a check fails, the method
 * shows a long toast and returns. Otherwise it wraps a WXMediaMessage in a SendMessageToWX.Req and
 * sends it through the IWXAPI registered in the constructor. The QQ methods check that QQ is
 * installed, fill a Bundle of keyed parameters and post the SDK call to the "thread_ui" handler,
 * so they return before the share starts and any result reaches the caller only through the given
 * IUiListener.
 */
package com.zennoren.apollo.business.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.syrenor.common.utils.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.openqq.OpenQQLoginManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.ArrayList;

/**
 * share to wechat and qq API
 * use wechat api & qq open sdk
 */
public class ApolloShareAPI {
    /**
     * Created and registered once in the constructor; every WeChat send and the Moments support
     * check go through this handle.
     */
    private IWXAPI mIXWAPI;
    /**
     * Lowest getWXAppSupportAPI() value at which the Moments and image paths go ahead; the
     * comparison is >=, so an equal value passes.
     */
    private static final int WECHAT_MOMENTS_SUPPORTED_VERSION = 0x21020001;
    private static ApolloShareAPI sInstance;

    /**
     * Creation and app registration happen together here, so any instance returned by getInstance
     * is ready to send.
     */
    private ApolloShareAPI() {
        mIXWAPI = WXAPIFactory.createWXAPI(BaseApp.getContext(), "YOUR_WECHAT_APP_ID");
        mIXWAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ApolloShareAPI getInstance() {
        if (sInstance == null) {
            sInstance = new ApolloShareAPI();
        }
        return sInstance;
    }

    /**
     * 分享网页内容到微信好友
     */
    public void shareToWechatFriends(String title, String desc, String targetUrl, Bitmap thumb) {
        // Sharing to a friend chat checks only that WeChat is installed; it skips the Moments
        // version check.
        if (!isInstallWechat()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_wechat_not_install, Toast.LENGTH_LONG).show();
            return;
        }

        shareToWechatWebContent(title, desc, targetUrl, thumb, false);
    }

    /**
     * 分享网页内容到微信朋友圈
     */
    public void shareToWechatMoments(String title, String desc, String targetUrl, Bitmap thumb) {

        if (!isInstallWechat()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_wechat_not_install, Toast.LENGTH_LONG).show();
            return;
        }

        if (!isSupportWechatMoments()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_wechat_moments_not_support, Toast.LENGTH_LONG).show();
            return;
        }

        shareToWechatWebContent(title, desc, targetUrl, thumb, true);
    }

    /**
     * Starts BrowserActivity with orientation and fullscreen extras both set to 1 and the GameInfo
     * attached under "gameinfo".
     */
    private static void launchH5Game(Context context, GameInfo gameInfo) {
        Intent intent = new Intent(context, BrowserActivity.class);
        gameInfo.game_jump_url.utf8();
        intent.putExtra("BROWSER_ORIENTATION", 1);
        intent.putExtra("BROWSER_FULLSCREEN", 1);
        intent.putExtra("gameinfo", gameInfo);
        // Android requires NEW_TASK when an activity is started from a Context that is not an
        // Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shared body of both webpage shares; it checks nothing itself, because the callers have
     * already done the install and Moments checks.
     */
    private void shareToWechatWebContent(String title, String desc, String targetUrl, Bitmap thumb, boolean isMoments) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With the type "webpage" at 1234 ms, the transaction becomes "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // When isMoments is true, the timeline (Moments) scene is used; otherwise the one-to-one
        // session scene.
        req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mIXWAPI.sendReq(req);
    }

    /**
     * Sends raw image bytes in imgData rather than a link; thumb is set separately as the preview
     * image.
     */
    public void shareToWechatImage(String title, String desc, Bitmap thumb, byte[] imgData, boolean isMoments) {
        if (!isInstallWechat()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_wechat_not_install, Toast.LENGTH_LONG).show();
            return;
        }
        // This check runs whatever the value of isMoments, so below the threshold even a session
        // image share stops with the Moments toast.
        if (!isSupportWechatMoments()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_wechat_moments_not_support, Toast.LENGTH_LONG).show();
            return;
        }

        WXImageObject imgObj = new WXImageObject();
        imgObj.imageData = imgData;

        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(thumb);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mIXWAPI.sendReq(req);
    }

    /**
     * 通过 open qq sdk 分享到qq好友
     */
    public void shareToQQFriends(final Activity activity, String title, String desc,
                                 String targetUrl, String imgUrl, final IUiListener listener) {
        if (!isInstallQQ()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_qq_not_install, Toast.LENGTH_LONG).show();
            return;
        }

        // Parameters are passed to the SDK by string key; this path uses req_type 1 and cflag 0.
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", desc);
        params.putString("imageUrl", imgUrl);
        // The app's display name is read from resources and sent as "appName".
        params.putString("appName", BaseApp.getContext().getResources().getString(R.string.app_name));
        params.putInt("req_type", 1);
        params.putInt("cflag", 0x00);

        // 在UI线程调用
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the posted handler; activity, params and listener are captured as
                // finals, and the SDK reports back only through listener.
                OpenQQLoginManager.getInstance().getTencent().shareToQQ(activity, params, listener);
            }
        });
    }

    /**
     * 通过 open qq sdk 分享到qq空间
     */
    public void shareToQQZone(final Activity activity, String title, String desc,
                              String targetUrl, String imgUrl, final IUiListener listener) {
        if (!isInstallQQ()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_qq_not_install, Toast.LENGTH_LONG).show();
            return;
        }

        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", desc);
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(imgUrl);
        // The Qzone path sends image URLs as a string list, here holding one entry, and sets
        // neither appName nor cflag.
        params.putStringArrayList("imageUrl", imgList);
        params.putInt("req_type", 1);

        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                OpenQQLoginManager.getInstance().getTencent().shareToQzone(activity, params, listener);
            }
        });
    }


    /**
     * 通过 open qq sdk 把一张图片分享到qq或qq空间
     */
    public void shareImageToQQ(final Activity activity, final String localImgPath, boolean isShareToQQZone, final IUiListener listener) {
        if (!isInstallQQ()) {
            Toast.makeText(BaseApp.getContext(), R.string.share_qq_not_install, Toast.LENGTH_LONG).show();
            return;
        }

        final Bundle params = new Bundle();
        // cflag is 1 when isShareToQQZone is true and 2 otherwise; req_type 5 goes with a local
        // file path instead of a URL.
        params.putInt("cflag", isShareToQQZone ? 1 : 2);
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", localImgPath);

        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                // Only this QQ path catches exceptions from the SDK call; a caught exception is
                // printed, and this code does not notify the listener.
                try {
                    OpenQQLoginManager.getInstance().getTencent().shareToQQ(activity, params, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True when the API level reported by the installed WeChat is at least the Moments threshold.
     */
    public boolean isSupportWechatMoments() {
        return mIXWAPI.getWXAppSupportAPI() >= WECHAT_MOMENTS_SUPPORTED_VERSION;
    }

    private String buildTransaction(final String type) {
        // For type "img" at 1234 ms this returns "img1234", and a null type gives just "1234"; two
        // calls of the same type within one millisecond return the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 是否已安装微信
     */
    public boolean isInstallWechat() {
        // Checks for the installed package by name through AppUtils, independently of the IWXAPI
        // handle.
        return AppUtils.isAppExist(BaseApp.getContext(), "com.tencent.mm");
    }

    /**
     * 是否已安装手机QQ
     */
    public boolean isInstallQQ() {
        return AppUtils.isAppExist(BaseApp.getContext(), "com.tencent.mobileqq");
    }
}

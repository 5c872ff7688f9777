/*
 * Turns pushed pass-through messages and incoming links into navigation. handlePush reads a
 * landing page name from the push's JSON custom content and maps it to a SplashActivity target
 * page. It then posts a notification whose intent opens the splash screen.
 * jumpActivityWhenNecessary later passes that target page on to MainActivity.
 * jumpSchemeWhenNecessary reads a challenge link's game, policy and match code, looks up the game,
 * has the mini-game downloaded and then asks to join the match.
 */
package com.zennoren.apollo.business.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.syrenor.common.game.Player;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.pk.solo.InviteFriendUtil;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.util.Notification;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushUtils {
    public static final String TAG = XGPushUtils.class.getSimpleName();

    public static final String SCHEME = "apollo";
    public static final String LANDING_PARAM_KEY = "L";
    public static final String PAGE_PARAM_KEY = "P";

    //落地页
    public static final String PAGE_DEFAULT = "default";//默认(直接打开app)
    public static final String PAGE_LIMITED_ARENA = "larena";//限时竞技场
    public static final String PAGE_RESULT_DETAIL = "resultDetails";//战报详情
    public static final String PAGE_MESSAGE_LIST = "messageList";//消息列表
    public static final String PAGE_CHAT = "chat";//聊天界面
    public static final String PAGE_SHARE_APP = "shareApp";//分享app
    public static final String PAGE_FRIEND_REQUEST = "friendRequest";//好友请求界面

    //推送的附加信息为JSON，其中LANDING_PARAM_KEY对应落地页URI，
    //再对该URI调用uri.getQueryParameter(PAGE_PARAM_KEY)获取落地页参数
    public static void handlePush(XGPushTextMessage message) {
        // A push that arrives while the app is in the foreground is dropped with no notification;
        // a null message is ignored as well.
        if (message == null || BaseApp.isApplicationForeground()) {
            return;
        }

        String pageName=PAGE_DEFAULT;
        try {
            if (message.getCustomContent() != null) {
                JSONObject customContent = new JSONObject(message.getCustomContent());
                String landingUrl=customContent.optString(LANDING_PARAM_KEY);
                Uri uri=Uri.parse(landingUrl);
                pageName=uri.getQueryParameter(PAGE_PARAM_KEY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(TAG, "xgpush received,but parse failed,customContent : " + message.getCustomContent() + ",content is " + message.getContent());
        }
        // A landing URI without a P parameter yields null here; resetting it keeps the equals
        // calls below from failing.
        if (pageName == null) {
            pageName = PAGE_DEFAULT;
        }

        Logger.d(TAG, "xg push received,pageName is " + pageName);
        // The notification opens the splash screen; the target page travels as an extra on this
        // intent so it can be forwarded after start-up.
        Intent intent = new Intent(BaseApp.getContext(), SplashActivity.class);
        // Every push-built intent is tagged with source FROM_XG_PUSH so the splash screen can tell
        // it came from a push.
        intent.putExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, SplashActivity.FROM_XG_PUSH);

        // Chat, result details and message list all share target page PAGE_MESSAGE and friend
        // requests use PAGE_FRIEND; other names, including "default", set no target and simply
        // open the app.
        if (pageName.equals(PAGE_CHAT) || pageName.equals(PAGE_RESULT_DETAIL) || pageName.equals(PAGE_MESSAGE_LIST)) {
            intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MESSAGE);
        } else if (pageName.equals(PAGE_FRIEND_REQUEST)) {
            intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_FRIEND);
        }
        // Posts the notification through the app's Notification singleton, using the push's own
        // title and body with the intent built above.
        Notification.getInstance().notification(message.getTitle(), message.getContent(), intent);
    }

    /**
     * Opens the main screen on the push's target page.
     */
    public static void jumpActivityWhenNecessary(Context context, Intent intent) {
        // Only the target page extra is copied, and a missing extra becomes 0. MainActivity is
        // started even then; a null intent starts nothing.
        if (intent != null) {
            context.startActivity(new Intent(context, MainActivity.class).putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, intent.getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0)));
        }
    }

    /**
     * Acts only on links with the miaowan scheme; an intent without data or with another scheme is
     * ignored. The intent itself must not be null, because getData is called on it directly.
     */
    public static void jumpSchemeWhenNecessary(final Activity activity, Intent intent) {
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri.getScheme().equals("miaowan")) {
                try {
                    // parseInt throws on a missing or non-numeric gameId, policyId or matchCode;
                    // the catch below swallows this and the link is ignored.
                    final int gameId = Integer.parseInt(uri.getQueryParameter("gameId"));
                    final int policyId = Integer.parseInt(uri.getQueryParameter("policyId"));
                    final int matchCode = Integer.parseInt(uri.getQueryParameter("matchCode"));
                    final String innerId = uri.getQueryParameter("innerId");
                    // The link is acted on only when a user is logged in (inner id not 0) and the
                    // link's innerId differs from that user's id. Example: local id 1001 and
                    // innerId "1001" compare equal as strings, so the user's own link is skipped.
                    if (UserManager.getInstance().getInnerId() != 0 && !("" + UserManager.getInstance().getInnerId()).equals(innerId)) {
                        // The game lookup is asynchronous; a lookup error or a null game ends the
                        // flow silently.
                        GameDataManager.getInstance().getGameInfoById(gameId, new IResultListener<GameInfo>() {
                            @Override
                            public void onSuccess(final GameInfo result) {
                                if (result != null) {
                                    // The join request is sent only after the mini-game download
                                    // reports success; cancelling shows a long toast instead.
                                    MiniGameDownloadUtil.miniGameChallenge(activity, result, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The joined partner is a placeholder Player built
                                            // with 0 and a fixed display name.
                                            Player friend = new Player(0);
                                            friend.name = "好友";
                                            // matchCode was already parsed inside the try block
                                            // above, before any async call was made.
                                            InviteFriendUtil.requestJoinMatchCode(activity, friend, true, result, policyId, matchCode, 2, new IResultListener<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean bResult) {

                                                }

                                                @Override
                                                public void onError(int retCode, String strErrorMsg) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                            Toast.makeText(activity, "下载已取消", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(int errorCode, String strErrMsg) {

                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.d(TAG, "jumpSchemeWhenNecessary,parse data failed,message is " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Runs the friend-challenge flow around match codes: it turns a pushed invite into a tips dialog,
 * joins a match by code, and asks the server for a new code. Joining and code generation both go
 * through FriendChallengeProtocolUtil. When the server answers that the player is already in a
 * game or already matching, a private helper first force-exits that game or cancels the matching
 * and then calls the same public request again with the same arguments. A successful join finishes
 * the PluginManager page and starts PKFieldActivity with the extras set in launchPKFieldActivity.
 * The class has no fields, and results reach the caller only through its IResultListener.
 */
package com.zennoren.apollo.modules.pk.solo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syrenor.common.game.Player;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.InviteFriendsMsgEvent;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.match.InviteFriendMsgModel;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.friendchallenge.FriendChallengeProtocolUtil;
import com.zennoren.apollo.modules.h5.js.common.PluginManager;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.InviteMsg;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeResponseInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.MatchCodeResponseInfo;
import com.zennoren.apollo.protocol.request.game.CancelMatchResponseInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;

public class InviteFriendUtil {

    /**
     * A dialog is shown only when the model, a positive sender id and the invite message are all
     * present. The sender's profile is fetched first, and its nick name, avatar and sex are
     * written into the model. Then the game is looked up by id. If the profile lookup fails or the
     * game id is unknown locally, nothing is shown.
     */
    public static void onReceiveInviteFriendPush(final Activity activity, InviteFriendsMsgEvent data) {
        InviteFriendMsgModel inviteFriendMsgModel = data.getInviteFriendMsgModel();
        if (inviteFriendMsgModel != null) {

            final long senderInnerId = inviteFriendMsgModel.senderInnerId;
            final InviteMsg inviteFriendMsg = inviteFriendMsgModel.inviteMsg;
            if (senderInnerId > 0 && inviteFriendMsg != null) {

                // This final alias lets the anonymous listener capture the model. The listener
                // writes the sender fields into this same object, and the dialog reads them later
                // in init.
                final InviteFriendMsgModel finalInviteFriendMsgModel = inviteFriendMsgModel;
                UserManager.getInstance().getUserInfo(senderInnerId, new IResultListener<AllUserInfo>() {
                    @Override
                    public void onSuccess(AllUserInfo result) {
                        finalInviteFriendMsgModel.senderNickName = result.base_user_info.nick;
                        finalInviteFriendMsgModel.senderAvatarUrl = result.base_user_info.head_url;
                        finalInviteFriendMsgModel.senderSex = result.base_user_info.sex;

                        final GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(inviteFriendMsg.game_id);
                        if (gameInfo != null) {

                            // Dialog creation is posted to the handler named "thread_ui" whatever
                            // thread delivered the profile. The activity is checked again inside
                            // the runnable because it may have finished while the lookup was
                            // pending.
                            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null && !activity.isFinishing()) {
                                        InvitedTipsDialog tipsDialog = new InvitedTipsDialog.Builder(activity).create(finalInviteFriendMsgModel, gameInfo);
                                        tipsDialog.show();
                                    }
                                }
                            });

                        }
                    }
                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                }, true, false);
            }
        }
    }

    /**
     * Nothing is sent when callback is null. gameInfo must be non-null because its game_id is read
     * before the request goes out. Accept-ok launches the PK field and reports true. Code-fail,
     * not-enough-coins and off-shelf statuses show an optional toast and report onError(-1, null).
     * Already-gaming and already-matching statuses hand off to the exit helpers, which repeat this
     * call.
     */
    public static void requestJoinMatchCode(final Context context, final Player waitingPlayer,
                                            final boolean isShowToast,
                                            final GameInfo gameInfo,
                                            final int policyId,
                                            final int matchCode,
                                            final int pvpType,
                                            final IResultListener<Boolean> callback) {
        if (callback != null) {
            FriendChallengeProtocolUtil.joinMatchCode(gameInfo.game_id, policyId, matchCode, pvpType, new IResultListener<MatchCodeResponseInfo>() {
                @Override
                public void onSuccess(MatchCodeResponseInfo result) {
                    if (result != null) {
                        int matchResult = result.getMatchResult();
                        // The response carries the status as a raw int, so each branch compares it
                        // with the enum's getValue().
                        if (matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()) { // 接受邀请成功

                            // The current PluginManager page is finished before the PK field
                            // screen is started.
                            PluginManager.getInstance().finish();

                            // The timeout and group number come from this join response, not from
                            // the caller, so the PK field starts with the server's values.
                            launchPKFieldActivity(context, waitingPlayer,
                                    gameInfo,
                                    policyId,
                                    matchCode,
                                    result.getMatchTimeout(),
                                    result.getGroupNum());

                            callback.onSuccess(true);

                        } else if (matchResult == MatchPlayer_Status.kMatchCodeCodeFail.getValue()) {
                            if (isShowToast) {
                                Toast.makeText(context, "加入对战失败，请重试(CodeFail - " + matchCode + ")", Toast.LENGTH_SHORT).show();
                            }
                            callback.onError(-1, null);
                        } else if (matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
                            if (isShowToast) {
                                Toast.makeText(context, "您的金币不足，请充值后重试", Toast.LENGTH_SHORT).show();
                            }
                            callback.onError(-1, null);
                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
                            // The route info in this same response tells the helper which game to
                            // force-exit. After the exit succeeds, the helper repeats this join
                            // with identical arguments.
                            exitLastGameWhenJoinMatchCode(result, context, waitingPlayer,
                                    isShowToast, gameInfo, policyId,
                                    matchCode, pvpType, callback);
                        }
                        else if (matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
                            // Same pattern as the game case: the current matching is cancelled
                            // first, and then the join is repeated with identical arguments.
                            exitLastMatchingWhenJoinMatchCode(result, context, waitingPlayer,
                                    isShowToast, gameInfo, policyId,
                                    matchCode, pvpType, callback);
                        }
                        else if (matchResult == MatchPlayer_Status.kMatchGameOffShelf.getValue()) {
                            if (isShowToast) {
                                Toast.makeText(context, "该游戏已下架，请选择其他游戏", Toast.LENGTH_SHORT).show();
                            }
                            callback.onError(-1, null);
                        }
                    }
                    else {
                        if (isShowToast) {
                            Toast.makeText(context, "加入对战失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Error 1300003 shows the version-too-old string, and the off-shelf code shows
                    // the game-offline string; both appear even when isShowToast is false. Any
                    // other error toasts only when isShowToast is set, and the toast includes the
                    // server message.
                    if (errorCode == 1300003) {
                        Toast.makeText(context, R.string.toast_game_version_too_old, Toast.LENGTH_SHORT).show();
                    }
                    else if (errorCode == RequestCode.ERROR_CODE_MATCH_GAMEOFFSHELF_ERROR) {
                        // 游戏已经下架
                        Toast.makeText(context, R.string.toast_game_offline, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (isShowToast) {
                            Toast.makeText(context, "加入对战失败，请重试 - " + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击输入密码对战时，由于当前有正在游戏中的游戏，需要退出游戏
     * */
    private static void exitLastGameWhenJoinMatchCode(final MatchCodeResponseInfo originalRsp,
                                                      final Context originalContext,
                                                      final Player originalWaitingPlayer,
                                                      final boolean originalIsShowToast,
                                                      final GameInfo originalGameInfo,
                                                      final int originalPolicyId,
                                                      final int originalMatchCode,
                                                      final int originalPvpType,
                                                      final IResultListener<Boolean> originalCallback) {
        // Exiting needs the route info from the response. Without it, the user is told to leave
        // the previous game and retry, and the callback gets -1 with a null message.
        if (originalRsp != null && originalRsp.getMatchRouteInfo() != null) {
            GameUtil.exitGame(originalRsp.getMatchRouteInfo(), 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
                @Override
                public void onSuccess(ForceExitGameResponseInfo response) {
                    // The join is repeated only while the context is an Activity that is not
                    // finishing. For any other context, the exit still happens but no retry
                    // follows.
                    if (originalContext instanceof Activity && !((Activity)originalContext).isFinishing()) {
                        // The repeated call goes through the same status branches, so a second
                        // already-gaming answer leads back into this helper.
                        requestJoinMatchCode(originalContext, originalWaitingPlayer,
                                originalIsShowToast,
                                originalGameInfo,
                                originalPolicyId,
                                originalMatchCode,
                                originalPvpType,
                                originalCallback);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    if (originalIsShowToast) {
                        Toast.makeText(originalContext, "请退出上一局游戏后重试", Toast.LENGTH_SHORT).show();
                    }
                    // Failures carry only -1 and a null message; the user-facing text goes into
                    // the toast instead.
                    originalCallback.onError(-1, null);
                }
            });
        }
        else {
            if (originalIsShowToast) {
                Toast.makeText(originalContext, "请退出上一局游戏后重试", Toast.LENGTH_SHORT).show();
            }
            originalCallback.onError(-1, null);
        }
    }

    /**
     * 点击输入密码对战时，由于当前有正在匹配中的游戏，需要取消匹配
     * */
    private static void exitLastMatchingWhenJoinMatchCode(final MatchCodeResponseInfo originalRsp,
                                                      final Context originalContext,
                                                      final Player originalWaitingPlayer,
                                                      final boolean originalIsShowToast,
                                                      final GameInfo originalGameInfo,
                                                      final int originalPolicyId,
                                                      final int originalMatchCode,
                                                      final int originalPvpType,
                                                      final IResultListener<Boolean> originalCallback) {
        // The cancel is sent without checking the response for route info. The repeated join uses
        // the same live-Activity check as the game-exit helper.
        GameUtil.cancelMatch(-1, -1, new SocketRequest.RequestListener<CancelMatchResponseInfo>() {
            @Override
            public void onSuccess(CancelMatchResponseInfo response) {
                if (originalContext instanceof Activity && !((Activity)originalContext).isFinishing()) {
                    requestJoinMatchCode(originalContext, originalWaitingPlayer,
                            originalIsShowToast,
                            originalGameInfo,
                            originalPolicyId,
                            originalMatchCode,
                            originalPvpType,
                            originalCallback);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (originalIsShowToast) {
                    Toast.makeText(originalContext, "请退出上一局匹配后重试", Toast.LENGTH_SHORT).show();
                }
                originalCallback.onError(-1, null);
            }
        });
    }

    /**
     * Builds the PKFieldActivity intent in code-match join mode. gameInfo must be non-null with
     * non-null game_name, game_icon_url and game_jump_url, since each is converted with utf8().
     */
    public static void launchPKFieldActivity(Context context,
                                             Player waitingPlayer,
                                             GameInfo gameInfo,
                                             int gamePolicy,
                                             int code, int timeout, int groupNum) {
        Intent intent = new Intent(context, PKFieldActivity.class);
        intent.putExtra("param_game_info", gameInfo);

        intent.putExtra("param_game_id", gameInfo.game_id);
        intent.putExtra("param_game_policy", gamePolicy);
        // Chinese locales use game_name. Other locales use game_name_en, or fall back to game_name
        // when game_name_en is null. For example, an English locale with a null game_name_en still
        // shows game_name.
        intent.putExtra("param_game_name", Utils.isLocalLanguageZH() ? gameInfo.game_name.utf8() : (gameInfo.game_name_en == null ? gameInfo.game_name.utf8() : gameInfo.game_name_en.utf8()));
        intent.putExtra("param_game_icon_url", gameInfo.game_icon_url.utf8());
        intent.putExtra("param_game_url", gameInfo.game_jump_url.utf8());
        intent.putExtra("param_game_use_x5", true);

        // Marks this launch as joining an existing code. It pairs with the code put into
        // param_codematch_code below.
        intent.putExtra("param_codematch_isjoin", true);

        intent.putExtra("param_codematch_code", code);
        intent.putExtra("param_timeout", timeout);
        intent.putExtra("param_groupnum", groupNum);
        intent.putExtra("param_waiting_player_type", 3);
        intent.putExtra("param_waiting_player", waitingPlayer);
        context.startActivity(intent);
    }

    /**
     * 请求好友约战信息
     */
    public static void requestGenCode(final int gameId, final int policyId, final IResultListener<GenCodeResponseInfo> callback) {
        // Already-gaming and already-matching answers are routed to the exit helpers. Every other
        // status, and a null result, are passed to onSuccess unchanged, so callers must check both
        // null and getMatchResult. Request errors are forwarded as they arrive.
        FriendChallengeProtocolUtil.generateCode(gameId, policyId, new IResultListener<GenCodeResponseInfo>() {
            @Override
            public void onSuccess(GenCodeResponseInfo result) {
                if (result != null) {
                    int matchResult = result.getMatchResult();
                    if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
                        exitLastGameWhenGenCode(result, gameId, policyId, callback);
                    }
                    else if (matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
                        exitLastMatchingWhenGenCode(result, gameId, policyId, callback);
                    }
                    else {
                        callback.onSuccess(result);
                    }
                }
                else {
                    callback.onSuccess(result);
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取邀请码时，由于当前有正在游戏中的游戏，需要退出游戏
     * */
    private static void exitLastGameWhenGenCode(final GenCodeResponseInfo originalRsp, final int originalGameId, final int originalPolicyId, final IResultListener<GenCodeResponseInfo> originalCallback) {
        // Unlike the join path, a failed or impossible exit is not reported as an error here. The
        // caller gets the original response through onSuccess, still carrying its already-gaming
        // status.
        if (originalRsp != null && originalRsp.getMatchRouteInfo() != null) {
            GameUtil.exitGame(originalRsp.getMatchRouteInfo(), 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
                @Override
                public void onSuccess(ForceExitGameResponseInfo response) {
                    // The repeated request runs with no Activity check, because this path holds no
                    // context.
                    requestGenCode(originalGameId, originalPolicyId, originalCallback);
                }
                @Override
                public void onError(int errorCode, String message) {
                    originalCallback.onSuccess(originalRsp);
                }
            });
        }
        else {
            originalCallback.onSuccess(originalRsp);
        }
    }

    /**
     * 获取邀请码时，由于当前有正在匹配中的游戏，需要取消匹配
     * */
    private static void exitLastMatchingWhenGenCode(final GenCodeResponseInfo originalRsp, final int originalGameId, final int originalPolicyId, final IResultListener<GenCodeResponseInfo> originalCallback) {
        // Same pattern as the game case: success repeats the request, and failure hands the
        // original already-matching response to onSuccess.
        GameUtil.cancelMatch(-1, -1, new SocketRequest.RequestListener<CancelMatchResponseInfo>() {
            @Override
            public void onSuccess(CancelMatchResponseInfo response) {
                requestGenCode(originalGameId, originalPolicyId, originalCallback);
            }

            @Override
            public void onError(int errorCode, String message) {
                originalCallback.onSuccess(originalRsp);
            }
        });
    }
}

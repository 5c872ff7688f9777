/*
 * Handles "play again" invitations and requests between players. An incoming push is enriched with
 * the sender's profile and the game's info, then shown as a dialog on the UI thread. A request
 * goes to the server through MatchAgainProtocolUtil, and the reply status picks the outcome. On
 * acceptance, the H5 plugin is closed and the PK field activity is started. Two statuses mean the
 * user is still in a previous game or match; these first exit that game or cancel that match, then
 * re-enter requestMatchAgain with the same arguments. Every other failure ends in a toast and/or
 * an error on the caller's Boolean listener.
 */
package com.zennoren.apollo.modules.matchagain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syrenor.common.game.Player;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.PlayAgainMsgEvent;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.match.PlayAgainMsgModel;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.h5.js.common.PluginManager;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.matchagain.solo.SoloTipsDialog;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.CancelMatchResponseInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.protocol.request.match.MatchAgainResponseInfo;

import java.util.List;

/**
 * Stateless helper: all methods are static, and the state each flow needs travels in the
 * callbacks' captured final parameters.
 */
public class MatchAgainUtil {

    /**
     * 当收到再来一局的推送消息
     */
    public static void onReceivePlayAgainPush(final Activity activity, PlayAgainMsgEvent msgEvent) {

        // A push without a model is ignored.
        if (msgEvent.getPlayAgainMsdModel() != null) {
            final long senderInnerId = msgEvent.getPlayAgainMsdModel().senderInnerId;
            final MatchAgainReq matchAgainReq = msgEvent.getPlayAgainMsdModel().matchAgainReq;
            // The sender id must be positive and the request present; otherwise the push is
            // dropped without any feedback.
            if (senderInnerId > 0 && matchAgainReq != null) {
                UserManager.getInstance().getUserInfo(senderInnerId, new IResultListener<AllUserInfo>() {
                    @Override
                    public void onSuccess(AllUserInfo result) {
                        // Builds a fresh model that copies the original request and sender id and
                        // adds the nickname, avatar URL and sex from the fetched profile for the
                        // dialog.
                        final PlayAgainMsgModel playAgainMsgModel = new PlayAgainMsgModel();
                        playAgainMsgModel.matchAgainReq = matchAgainReq;
                        playAgainMsgModel.senderInnerId = senderInnerId;
                        playAgainMsgModel.senderNickName = result.base_user_info.nick;
                        playAgainMsgModel.senderAvatarUrl = result.base_user_info.head_url;
                        playAgainMsgModel.senderSex = result.base_user_info.sex;

                        // The dialog needs local game info; if the game id is unknown here, no
                        // dialog is shown.
                        final GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(matchAgainReq.game_id);

                        if (gameInfo != null) {
                            // Showing the dialog is posted to the handler named thread_ui so the
                            // dialog is created and shown there rather than on the thread that
                            // delivered the profile.
                            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                                @Override
                                public void run() {
                                    // The activity is checked again at run time, because it may
                                    // have finished while the profile lookup and the post were
                                    // pending.
                                    if (activity != null && !activity.isFinishing()) {
                                        SoloTipsDialog soloTipsDialog = new SoloTipsDialog.Builder(activity).create(playAgainMsgModel, gameInfo);
                                        soloTipsDialog.show();
                                    }
                                }
                            });
                        }
                    }

                    // A failed profile lookup leaves the invitation unshown.
                    @Override
                    public void onError(int errCode, String errStr) {

                    }
                }, true, false);
            }
        }
    }

    /**
     * 请求再来一局
     */
    public static void requestMatchAgain(final Context context, final boolean isShowToast,
                                         final Player waitingPlayer, final GameInfo curGameInfo,
                                         final int policyId, final RouteInfo routeInfo, List<Long> innerIds,
                                         final IResultListener<Boolean> success,
                                         final boolean isSender) {

        // With a null listener no request is sent. curGameInfo is dereferenced right away, so it
        // must be non-null.
        if (success != null) {
            MatchAgainProtocolUtil.matchAgain(curGameInfo.game_id, policyId, routeInfo, innerIds, new IResultListener<MatchAgainResponseInfo>() {

                @Override
                public void onSuccess(MatchAgainResponseInfo result) {
                    if (result != null) {
                        int matchResult = result.getMatchResult();
                        // The reply's match status is compared against known MatchPlayer_Status
                        // values. Only the accept case launches the game; two cases start an
                        // exit-then-retry round, and two end in failure.
                        if (matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()) {
                            // 再来一局成功，关闭 H5
                            PluginManager.getInstance().finish();
                            // 直接启动游戏界面
                            launchPKFieldActivity(context, waitingPlayer, curGameInfo, policyId,
                                    result.getMatchRouteInfo(), result.getMatchTimeout());
                            // The caller learns of success only after the game activity has been
                            // started.
                            success.onSuccess(true);
                        } else if (matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
                            // isShowToast controls only these messages; the error callback fires
                            // either way.
                            if (isShowToast) {
                                Toast.makeText(context, "您的金币不足，请充值后重试", Toast.LENGTH_SHORT).show();
                            }
                            // Local failures report errCode -1 with a null message, so callers
                            // cannot tell coin shortage from an off-shelf game by the code.
                            success.onError(-1, null);
                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
                            // 退出上一局游戏，然后再进行服务器匹配
                            exitLastGameWhenMatchAgain(result,context,isShowToast,waitingPlayer,curGameInfo, policyId, routeInfo, innerIds, success, isSender);
                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
                            // 先取消上一次匹配，然后再进行服务器匹配
                            exitLastMatchingWhenMatchAgain(result,context,isShowToast,waitingPlayer,curGameInfo, policyId, routeInfo, innerIds, success, isSender);
                        } else if (matchResult == MatchPlayer_Status.kMatchGameOffShelf.getValue()) {
                            // 游戏已下架
                            if (isShowToast) {
                                Toast.makeText(context, "该游戏已下架，请选择其他游戏", Toast.LENGTH_SHORT).show();
                            }
                            // Same -1 failure signal as the coin shortage case.
                            success.onError(-1, null);
                        }
                    } else {
                        // A null reply counts as a failure, not as a success with no data.
                        if (isShowToast) {
                            Toast.makeText(context, "加入对战失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                        // Same -1 signal as the other local failures.
                        success.onError(-1, null);
                    }
                }

                // Transport or server errors: the caller's listener always receives the original
                // code and message, whatever toast is shown.
                @Override
                public void onError(int errCode, String msg) {
                    // The first two codes toast string resources even when isShowToast is false;
                    // only the later codes respect the flag.
                    if (errCode == 1300003) {
                        Toast.makeText(context, R.string.toast_game_version_too_old, Toast.LENGTH_SHORT).show();
                    } else if (errCode == RequestCode.ERROR_CODE_MATCH_GAMEOFFSHELF_ERROR) {
                        Toast.makeText(context, R.string.toast_game_offline, Toast.LENGTH_SHORT).show();
                    } else {
                        if (isShowToast) {
                            // Rank, coin and generic failures toast only when isShowToast is set.
                            // The generic toast appends the server message.
                            if (errCode == RequestCode.ERROR_CODE_MATCH_RANK_ERROR) {
                                Toast.makeText(context, "您的段位不足，无法加入对战", Toast.LENGTH_SHORT).show();
                            } else if (errCode == 1300002) {
                                Toast.makeText(context, "您的金币不足，无法加入对战", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "加入对战失败，请重试 - " + msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Runs after every error branch, so the listener sees exactly one error per
                    // failed request.
                    success.onError(errCode, msg);
                }
            });
        }
    }

    /**
     * Exits the game the server says the user is still in, then re-issues the whole request with
     * the captured original arguments.
     */
    private static void exitLastGameWhenMatchAgain(MatchAgainResponseInfo originalRsp,final Context originalContext, final boolean originalIsShowToast,final Player originalWaitingPlayer, final GameInfo originalGameInfo,
                                                   final int originalPolicyId, final RouteInfo originalRouteInfo, final List<Long> originalInnerIdList,
                                                   final IResultListener<Boolean> originalCallback, final boolean originalIsSender ) {
        // The route of the running game comes from the reply. Without it there is no game to exit,
        // so the flow fails at once with the "exit previous game" toast.
        if (originalRsp != null && originalRsp.getMatchRouteInfo() != null) {
            GameUtil.exitGame(originalRsp.getMatchRouteInfo(), 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
                @Override
                public void onSuccess(ForceExitGameResponseInfo rsp) {
                    // The retry runs only for a non-finishing Activity context. For any other
                    // context the retry is skipped and the caller's listener gets no result.
                    if (originalContext instanceof Activity && !((Activity)originalContext).isFinishing()) {
                        // The retry goes through the full status chain again. If the server still
                        // reports an ongoing game, another exit round follows.
                        requestMatchAgain(originalContext, originalIsShowToast,originalWaitingPlayer,
                                originalGameInfo, originalPolicyId, originalRouteInfo, originalInnerIdList,
                                originalCallback, originalIsSender);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Exit failure ends the flow with the -1 error signal.
                    if (originalIsShowToast) {
                        Toast.makeText(originalContext, "请退出上一局游戏后重试", Toast.LENGTH_SHORT).show();
                    }
                    originalCallback.onError(-1, null);
                }
            });
        } else {
            // Same message and -1 error as a failed exit, because a missing route leaves nothing
            // to exit.
            if (originalIsShowToast) {
                Toast.makeText(originalContext, "请退出上一局游戏后重试", Toast.LENGTH_SHORT).show();
            }
            originalCallback.onError(-1, null);
        }
    }

    /**
     * Cancels the user's current match, then re-issues the request with the captured original
     * arguments. Unlike the game branch, it needs nothing from the reply.
     */
    private static void exitLastMatchingWhenMatchAgain(MatchAgainResponseInfo originalRsp, final Context originalContext, final boolean originalIsShowToast,final Player originalWaitingPlayer, final GameInfo originalGameInfo,
                                                       final int originalPolicyId, final RouteInfo originalRouteInfo, final List<Long> originalInnerIdList,
                                                       final IResultListener<Boolean> originalCallback, final boolean originalIsSender ) {
        GameUtil.cancelMatch(-1, -1, new SocketRequest.RequestListener<CancelMatchResponseInfo>() {
            @Override
            public void onSuccess(CancelMatchResponseInfo result) {
                // Same live-Activity guard as the game-exit path: without it the retry is skipped
                // and no callback follows.
                if (originalContext instanceof Activity && !((Activity)originalContext).isFinishing()) {
                    requestMatchAgain(originalContext, originalIsShowToast,originalWaitingPlayer,
                            originalGameInfo, originalPolicyId, originalRouteInfo, originalInnerIdList,
                            originalCallback, originalIsSender);

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Cancel failure ends the flow with its own toast and the -1 error signal.
                if (originalIsShowToast) {
                    Toast.makeText(originalContext, "请退出上一局匹配后重试", Toast.LENGTH_SHORT).show();
                }
                originalCallback.onError(-1, null);
            }
        });
    }


    /**
     * Starts the PK field screen with the game's details and the match timeout from the accepted
     * reply as keyed intent extras.
     */
    private static void launchPKFieldActivity(Context context, Player waitingPlayer,
                                              GameInfo gameInfo, int game_policy, RouteInfo route, int timeout) {
        Intent intent = new Intent(context, PKFieldActivity.class);
        intent.putExtra("param_game_info", gameInfo);
        intent.putExtra("param_game_id", gameInfo.game_id);
        intent.putExtra("param_game_policy", game_policy);
        // Uses game_name under a Chinese locale or when no English name exists, otherwise
        // game_name_en. For example, with a non-Chinese locale and a non-null English name, the
        // English name is used.
        intent.putExtra("param_game_name", Utils.isLocalLanguageZH() || gameInfo.game_name_en == null ? gameInfo.game_name.utf8() : gameInfo.game_name_en.utf8());
        intent.putExtra("param_game_icon_url", gameInfo.game_icon_url.utf8());
        intent.putExtra("param_game_url", gameInfo.game_jump_url.utf8());
        intent.putExtra("param_game_use_x5", true);
        // timeout is the server's match timeout from the accept reply, passed through unchanged.
        intent.putExtra("param_timeout", timeout);
        // Marks the launch as coming from a play-again acceptance.
        intent.putExtra("param_from_playagain", true);
        intent.putExtra("param_waiting_player", waitingPlayer);
        // The context is the one the caller passed into requestMatchAgain.
        context.startActivity(intent);
    }

}

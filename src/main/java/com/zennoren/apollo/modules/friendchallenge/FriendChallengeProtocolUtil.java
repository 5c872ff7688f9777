/*
 * Sends the three friend-challenge socket requests: generating a challenge code, joining a match
 * by code, and inviting a player. Each method builds its request object and wraps it in a
 * RequestTask together with the response class name and a listener. It then hands the task to the
 * SocketRequest singleton. The listener passes success results, or error codes and messages,
 * unchanged to the caller's IResultListener. Each method returns without sending anything when the
 * callback is null, so there is no way to send one of these requests without a listener.
 */
package com.zennoren.apollo.modules.friendchallenge;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeRequestInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeResponseInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.InvitePlayerRequestInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.InvitePlayerResponseInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.MatchCodeRequestInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.MatchCodeResponseInfo;

public class FriendChallengeProtocolUtil {


    /**
     * Requests a challenge code for gameId under challengePolicy; the outcome reaches callback
     * rather than being returned.
     */
    public static void generateCode(int gameId, int challengePolicy, final IResultListener<GenCodeResponseInfo> callback) {
        // A null callback skips the whole request, not just the reply.
        if (callback != null) {
            GenCodeRequestInfo genCodeRequestInfo = new GenCodeRequestInfo(gameId, challengePolicy);
            // The task receives the response class name next to the request, the same type its
            // listener is parameterized with.
            RequestTask<GenCodeRequestInfo, GenCodeResponseInfo> requestTask = new RequestTask<GenCodeRequestInfo, GenCodeResponseInfo>(
                    GenCodeResponseInfo.class.getName(), genCodeRequestInfo, new SocketRequest.RequestListener<GenCodeResponseInfo>() {
                @Override
                public void onSuccess(GenCodeResponseInfo result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
            SocketRequest.getInstance().send(requestTask);
        }
    }


    /**
     * Sends matchCode with gameId, challengePolicy and pvpType, relaying the server's result or
     * error to callback just as generateCode does.
     */
    public static void joinMatchCode(int gameId, int challengePolicy, int matchCode, int pvpType, final IResultListener<MatchCodeResponseInfo> callback) {
        if (callback != null) {
            MatchCodeRequestInfo matchCodeRequestInfo = new MatchCodeRequestInfo(gameId, challengePolicy, matchCode, pvpType);
            RequestTask<MatchCodeRequestInfo, MatchCodeResponseInfo> requestTask = new RequestTask<MatchCodeRequestInfo, MatchCodeResponseInfo>(
                    MatchCodeResponseInfo.class.getName(), matchCodeRequestInfo, new SocketRequest.RequestListener<MatchCodeResponseInfo>() {
                @Override
                public void onSuccess(MatchCodeResponseInfo result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
            SocketRequest.getInstance().send(requestTask);
        }
    }


    /**
     * Sends an invite naming the player by inviteInnerId along with the game, policy and code;
     * here the code is a String, while joinMatchCode takes an int.
     */
    public static void invitePlayer(long inviteInnerId, int gameId, int challengePolicy, String code, final IResultListener<InvitePlayerResponseInfo> callback) {
        if (callback != null) {
            InvitePlayerRequestInfo invitePlayerRequestInfo = new InvitePlayerRequestInfo(inviteInnerId, gameId, challengePolicy, code);
            RequestTask<InvitePlayerRequestInfo, InvitePlayerResponseInfo> requestTask = new RequestTask<InvitePlayerRequestInfo,
                    InvitePlayerResponseInfo>(InvitePlayerResponseInfo.class.getName(), invitePlayerRequestInfo,
                    new SocketRequest.RequestListener<InvitePlayerResponseInfo>() {
                @Override
                public void onSuccess(InvitePlayerResponseInfo result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
            // The listener is attached before the task is sent, so the relay to callback is in
            // place when the request goes out.
            SocketRequest.getInstance().send(requestTask);
        }
    }

}

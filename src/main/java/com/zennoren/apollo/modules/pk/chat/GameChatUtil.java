/*
 * Sends a game chat message, identified only by a number, over the shared socket connection. It
 * wraps the route, the message id and a broadcast flag in a request, then passes the socket's
 * success or error result on to the caller's listener.
 */
package com.zennoren.apollo.modules.pk.chat;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.GameChatRequestInfo;
import com.zennoren.apollo.protocol.request.game.GameChatResponseInfo;

public class GameChatUtil {

    /**
     * When routeInfo is null nothing is sent and callback is never called. A null callback still
     * sends the message but drops the reply.
     */
    public static void sendChatMsg(RouteInfo routeInfo, int msg, boolean isSendAll, final IResultListener<GameChatResponseInfo> callback) {
        if(routeInfo != null) {
            GameChatRequestInfo requestInfo = new GameChatRequestInfo(routeInfo, msg, isSendAll);
            // The task is tagged with the response class name, and the inner listener forwards
            // each outcome unchanged.
            RequestTask<GameChatRequestInfo, GameChatResponseInfo> requestTask = new RequestTask<>(GameChatResponseInfo.class.getName(),
                    requestInfo, new SocketRequest.RequestListener<GameChatResponseInfo>() {
                @Override
                public void onSuccess(GameChatResponseInfo responseInfo) {
                    if(callback != null) {
                        callback.onSuccess(responseInfo);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    if(callback != null) {
                        callback.onError(errorCode, message);
                    }
                }
            });

            SocketRequest.getInstance().send(requestTask);
        }
    }
}

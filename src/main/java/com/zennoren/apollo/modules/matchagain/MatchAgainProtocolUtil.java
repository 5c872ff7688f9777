/*
 * Sends a "match again" request over the shared socket and hands the typed reply to the caller's
 * listener. matchAgain packs the game id, policy, route and player inner ids into a request, wraps
 * it in a task whose socket listener forwards success and error unchanged to the callback, then
 * passes the task to the SocketRequest singleton.
 */
package com.zennoren.apollo.modules.matchagain;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.match.MatchAgainRequestInfo;
import com.zennoren.apollo.protocol.request.match.MatchAgainResponseInfo;

import java.util.List;

public class MatchAgainProtocolUtil {

    public static void matchAgain(int game_id, int game_policy,RouteInfo index, List<Long> innerIds, final IResultListener<MatchAgainResponseInfo> callback) {

        // A null callback means nothing is built or sent at all, so callers must pass a listener
        // to trigger the request.
        if (callback != null) {
            MatchAgainRequestInfo requestInfo = new MatchAgainRequestInfo(game_id,game_policy,index,innerIds);
            // The task is tagged with the response class name and carries an inner listener that
            // forwards onSuccess and onError unchanged to the caller's callback.
            RequestTask<MatchAgainRequestInfo, MatchAgainResponseInfo> requestTask = new RequestTask<MatchAgainRequestInfo, MatchAgainResponseInfo>(
                    MatchAgainResponseInfo.class.getName(), requestInfo,
                    new SocketRequest.RequestListener<MatchAgainResponseInfo>() {

                        @Override
                        public void onSuccess(MatchAgainResponseInfo result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            callback.onError(errorCode, msg);
                        }
                    });
            SocketRequest.getInstance().send(requestTask);
        }
    }
}

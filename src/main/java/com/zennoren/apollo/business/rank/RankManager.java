/*
 * Requests a game's ranking list from the socket service and hands the result back through an
 * IResultListener. The caller picks the ranking scope and the game, while the cycle, start
 * position and row count come from fixed defaults. The socket listener only forwards success and
 * error to the caller's callback.
 */
package com.zennoren.apollo.business.rank;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.rank.GetGameRankListRequestInfo;
import com.zennoren.apollo.protocol.request.rank.GetGameRankListResponseInfo;

/**
 * Holds ranking constants and one static request method, with no instance state.
 */
public class RankManager {
    //需要的排行榜的范围 全球还是好友
    public static final int RANK_TYPE_GLOBAL = 1;
    public static final int RANK_TYPE_FRIEND = 2;
    //需要的排行榜的周期 历史还是本周
    public static final int RANK_CYCLE_HISTORY = 1;
    public static final int RANK_CYCLE_WEEK = 2;

    //请求的默认起始位置 获取最近多少条
    private static final int DEFAULT_REQUEST_BEGIN_INDEX = 1;
    private static final int DEFAULT_REQUEST_NUM = 10;
    /**
     * Has the same value as RANK_CYCLE_HISTORY, so every request asks for the history cycle.
     */
    private static final int DEFAULT_REQUEST_RANKCYCLE = 1;

    /**
     * With a null callback nothing is built or sent, because the result would have no receiver.
     * Otherwise it asks for rows starting at position 1, at most 10 of them, in cycle 1.
     */
    public static void requestGameRankList(int rankType, int gameId, final IResultListener<GetGameRankListResponseInfo> callback) {
        if (callback != null) {
            GetGameRankListRequestInfo demand = new GetGameRankListRequestInfo(rankType, DEFAULT_REQUEST_RANKCYCLE, gameId,
                    DEFAULT_REQUEST_BEGIN_INDEX, DEFAULT_REQUEST_NUM);
            // The task is keyed by the response class name and carries a listener that forwards to
            // the caller's callback.
            RequestTask<GetGameRankListRequestInfo, GetGameRankListResponseInfo> requestTask = new RequestTask<>(GetGameRankListResponseInfo.class.getName(), demand, new SocketRequest.RequestListener<GetGameRankListResponseInfo>() {
                @Override
                public void onSuccess(GetGameRankListResponseInfo response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onError(int errorCode, String message) {
                    callback.onError(errorCode, message);
                }
            });
            SocketRequest.getInstance().send(requestTask);
        }


    }
}

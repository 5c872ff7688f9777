/*
 * Fetches leaderboard pages over the shared socket channel. Each public method wraps its arguments
 * in a request-info object and pairs it with an anonymous listener in a RequestTask, then hands
 * the task to the SocketRequest singleton. That listener unwraps the response-info object and
 * passes only its response field to the caller's IResultListener, or passes the error code and
 * message on unchanged. The class holds no per-call state, so the four queries share nothing and
 * may be issued in any order or at the same time.
 */
package com.zennoren.apollo.business.leaderboard;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.protobuf.rank.GetCoinRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetPrizeRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetTotalRankGroupRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetWinRankListRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.leaderboard.GetMarsRankListRequest;
import com.zennoren.apollo.protocol.request.leaderboard.GetRegalRankListRequest;
import com.zennoren.apollo.protocol.request.leaderboard.GetTotalRankGroupRequest;
import com.zennoren.apollo.protocol.request.leaderboard.GetWinnerRankListRequest;

/**
 * One instance is created when the class loads, and the private constructor keeps other code from
 * making more.
 */
public class LeaderboardManager {
    /**
     * The field is public and not final, so any assignment to it changes what getInstance returns
     * from then on.
     */
    public static LeaderboardManager instance = new LeaderboardManager();

    public static LeaderboardManager getInstance() {
        return instance;
    }

    private LeaderboardManager() {
    }

    /**
     * sort goes into the request info unchanged; this method does not check its range, and the
     * request class decides what each value means.
     */
    public void getTotalRankList(int sort, final IResultListener<GetTotalRankGroupRsp> resultListener) {
        final GetTotalRankGroupRequest.RequestInfo requestInfo = new GetTotalRankGroupRequest.RequestInfo(sort);
        // The task carries the request info, the response-info class name as a string, and the
        // listener that turns the socket result into a callback on the caller's listener.
        RequestTask<GetTotalRankGroupRequest.RequestInfo, GetTotalRankGroupRequest.ResponseInfo> task =
                new RequestTask<GetTotalRankGroupRequest.RequestInfo, GetTotalRankGroupRequest.ResponseInfo>(
                GetTotalRankGroupRequest.ResponseInfo.class.getName(), requestInfo,
                new SocketRequest.RequestListener<GetTotalRankGroupRequest.ResponseInfo>() {

            @Override
            public void onError(int errCode, String errMsg) {
                // A null resultListener is allowed: the request is still sent, and its error or
                // result is dropped.
                if(resultListener != null) {
                    resultListener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(GetTotalRankGroupRequest.ResponseInfo resInfo) {
                if(resultListener != null) {
                    // Only the protobuf message inside resInfo reaches the caller; the wrapper
                    // object stays inside this class.
                    resultListener.onSuccess(resInfo.response);
                }
            }

        });
        // The caller hears the outcome only through the listener, since this method returns
        // nothing.
        SocketRequest.getInstance().send(task);
    }

    /**
     * 获取赢钱排行榜
     * @param offset 偏移
     * @param limit 数目限制
     */
    public void getWinnerRankList(int offset, int limit, final IResultListener<GetPrizeRankListRsp> resultListener) {
        // offset and limit go into the request unchanged with no check here, so zero or negative
        // values reach the socket layer as given.
        final GetWinnerRankListRequest.RequestInfo requestInfo = new GetWinnerRankListRequest.RequestInfo(offset, limit);
        RequestTask<GetWinnerRankListRequest.RequestInfo, GetWinnerRankListRequest.ResponseInfo> task =
                new RequestTask<GetWinnerRankListRequest.RequestInfo, GetWinnerRankListRequest.ResponseInfo>(
                        GetWinnerRankListRequest.ResponseInfo.class.getName(), requestInfo,
                        new SocketRequest.RequestListener<GetWinnerRankListRequest.ResponseInfo>() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if(resultListener != null) {
                            resultListener.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(GetWinnerRankListRequest.ResponseInfo resInfo) {
                        if(resultListener != null) {
                            // The caller receives GetPrizeRankListRsp, the type named in this
                            // method's signature, through the same unwrap-and-forward step as the
                            // other queries.
                            resultListener.onSuccess(resInfo.response);
                        }
                    }

                });
        SocketRequest.getInstance().send(task);
    }

    /**
     * 获取胜场排行榜
     * @param offset 偏移
     * @param limit 数目限制
     */
    public void getMarsRankList(int offset, int limit, final IResultListener<GetWinRankListRsp> resultListener) {
        // Same flow as the winner list: only the request class and the reply type
        // GetWinRankListRsp differ.
        final GetMarsRankListRequest.RequestInfo requestInfo = new GetMarsRankListRequest.RequestInfo(offset, limit);
        RequestTask<GetMarsRankListRequest.RequestInfo, GetMarsRankListRequest.ResponseInfo> task =
                new RequestTask<GetMarsRankListRequest.RequestInfo, GetMarsRankListRequest.ResponseInfo>(
                GetMarsRankListRequest.ResponseInfo.class.getName(), requestInfo,
                new SocketRequest.RequestListener<GetMarsRankListRequest.ResponseInfo>() {

            @Override
            public void onError(int errCode, String errMsg) {
                if(resultListener != null) {
                    resultListener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(GetMarsRankListRequest.ResponseInfo resInfo) {
                if(resultListener != null) {
                    // A null listener makes this success path a no-op, as it does on the error
                    // path above.
                    resultListener.onSuccess(resInfo.response);
                }
            }

        });
        SocketRequest.getInstance().send(task);
    }

    /**
     * 获取富豪们排行榜
     * @param offset 偏移
     * @param limit 数目限制
     */
    public void getRegalRankList(int offset, int limit, final IResultListener<GetCoinRankListRsp> resultListener) {
        // Same flow as the other paged queries, with GetCoinRankListRsp as the reply type.
        final GetRegalRankListRequest.RequestInfo requestInfo = new GetRegalRankListRequest.RequestInfo(offset, limit);
        RequestTask<GetRegalRankListRequest.RequestInfo, GetRegalRankListRequest.ResponseInfo> task =
                new RequestTask<GetRegalRankListRequest.RequestInfo, GetRegalRankListRequest.ResponseInfo>(
                        GetRegalRankListRequest.ResponseInfo.class.getName(), requestInfo,
                        new SocketRequest.RequestListener<GetRegalRankListRequest.ResponseInfo>() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if(resultListener != null) {
                            resultListener.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(GetRegalRankListRequest.ResponseInfo resInfo) {
                        if(resultListener != null) {
                            resultListener.onSuccess(resInfo.response);
                        }
                    }

                });
        // Each call builds and sends a new task, so calling twice with the same offset sends two
        // separate requests.
        SocketRequest.getInstance().send(task);
    }




}

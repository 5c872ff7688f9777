/*
 * Sends two friend game-coin requests through the shared SocketRequest instance: donating coins to
 * a friend and accepting a friend's donation. Each static method builds a RequestInfo from its
 * arguments and wraps it in a RequestTask together with the response class name. It then attaches
 * an anonymous listener that forwards onSuccess and onError straight to the caller's
 * IResultListener before sending the task. Both methods do nothing when the listener is null, so
 * no request goes out without someone to receive the outcome.
 */
package com.zennoren.apollo.business.friend;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AcceptDonateGameCoinRequest;
import com.zennoren.apollo.protocol.request.friend.DonateFriendGameCoinRequest;

/**
 * 赠送游戏币的请求工具类
 *
 */
public class FriendProtocolUtil
{

    /**
     * 赠送好友游戏币
     * @param friendInnerId 好友inner id
     * @param resultListener 监听器
     */
    public static void donateFriendGameCoin(final long friendInnerId, final IResultListener<DonateFriendGameCoinRequest.ResponseInfo> resultListener)
    {
        // A null listener skips the request entirely; the caller gets neither a callback nor an
        // error.
        if ( resultListener != null )
        {

            DonateFriendGameCoinRequest.RequestInfo requestInfo = new DonateFriendGameCoinRequest.RequestInfo(friendInnerId);

            // The anonymous listener only relays results unchanged and keeps no state, so nothing
            // here retries, caches or alters an error code or message.
            RequestTask<DonateFriendGameCoinRequest.RequestInfo, DonateFriendGameCoinRequest.ResponseInfo> requestTask
                = new RequestTask<DonateFriendGameCoinRequest.RequestInfo, DonateFriendGameCoinRequest
                .ResponseInfo>(DonateFriendGameCoinRequest.ResponseInfo.class.getName(),
                                requestInfo,
                                new SocketRequest.RequestListener<DonateFriendGameCoinRequest.ResponseInfo>()
                                {
                                    @Override
                                    public void onSuccess(DonateFriendGameCoinRequest.ResponseInfo result)
                                    {
                                        resultListener.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(int errCode, String errMsg)
                                    {
                                        resultListener.onError(errCode, errMsg);
                                    }
                                });
            // The task is sent only after it is fully built; the method returns nothing, so the
            // outcome is seen only through resultListener.
            SocketRequest.getInstance().send(requestTask);
        }
    }
    /**
     * 接受好友赠送的游戏币
     * @param friendInnerId 赠送好友inner id
     * @param timeStamp 时间戳
     * @param resultListener 监听器
     */
    public static void acceptDonateGameCoin(final long friendInnerId, final long timeStamp, final IResultListener<AcceptDonateGameCoinRequest.ResponseInfo> resultListener)
    {
        // Same null-listener guard as the donate call: nothing is sent without a listener.
        if ( resultListener != null )
        {

            // Unlike the donate request, this one also carries the caller-supplied timestamp
            // alongside the friend id.
            AcceptDonateGameCoinRequest.RequestInfo requestInfo = new AcceptDonateGameCoinRequest.RequestInfo(friendInnerId, timeStamp);

            RequestTask<AcceptDonateGameCoinRequest.RequestInfo, AcceptDonateGameCoinRequest.ResponseInfo> requestTask
                = new RequestTask<AcceptDonateGameCoinRequest.RequestInfo, AcceptDonateGameCoinRequest
                .ResponseInfo>(AcceptDonateGameCoinRequest.ResponseInfo.class.getName(),
                                requestInfo,
                                new SocketRequest.RequestListener<AcceptDonateGameCoinRequest.ResponseInfo>()
                                {
                                    @Override
                                    public void onSuccess(AcceptDonateGameCoinRequest.ResponseInfo result)
                                    {
                                        resultListener.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(int errCode, String errMsg)
                                    {
                                        resultListener.onError(errCode, errMsg);
                                    }
                                });
            SocketRequest.getInstance().send(requestTask);
        }
    }
}

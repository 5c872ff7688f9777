package com.zennoren.apollo.modules.shop;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGameGlobalMessageRsp;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.CouponDrawPrizeRequestInfo;
import com.zennoren.apollo.protocol.request.shop.CouponDrawPrizeResponseInfo;
import com.zennoren.apollo.protocol.request.shop.ExchangeCouponRequestInfo;
import com.zennoren.apollo.protocol.request.shop.ExchangeCouponResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GameCoinDrawPrizeRequestInfo;
import com.zennoren.apollo.protocol.request.shop.GameCoinDrawPrizeResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetCouponDrawGiftListRequestInfo;
import com.zennoren.apollo.protocol.request.shop.GetCouponDrawGiftListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetCouponExchangeGiftListRequestInfo;
import com.zennoren.apollo.protocol.request.shop.GetCouponExchangeGiftListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameCoinBoxListRequestInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameCoinBoxListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameCoinPrizeListRequestInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameCoinPrizeListResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameGlobalMessageRequest;
import com.zennoren.apollo.protocol.request.shop.GetGlobalPrizeMessageRequestInfo;
import com.zennoren.apollo.protocol.request.shop.GetGlobalPrizeMessageResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetPersonalGiftListRequestInfo;
import com.zennoren.apollo.protocol.request.shop.GetPersonalGiftListResponseInfo;

import java.util.HashMap;

/**
 * 商城请求：宝箱、礼券、礼品和全服广播
 */
public class ShopProtocolUtil {

    /**
     * 每次拉取的广播条数
     */
    private static final int GLOBAL_MESSAGE_NUM = 10;

    /**
     * 广播下一页的seq_id，key为 "type_gameId"
     */
    private static HashMap<String, Long> sGlobalMessageSeqIds = new HashMap<String, Long>();

    public static void getGameCoinBoxList(IResultListener<GetGameCoinBoxListResponseInfo> callback) {
        send(new GetGameCoinBoxListRequestInfo(), GetGameCoinBoxListResponseInfo.class, callback);
    }

    public static void getGameCoinBoxDrawPrizeList(long boxId, IResultListener<GetGameCoinPrizeListResponseInfo> callback) {
        send(new GetGameCoinPrizeListRequestInfo(boxId), GetGameCoinPrizeListResponseInfo.class, callback);
    }

    public static void gameCoinBoxDrawPrize(long boxId, IResultListener<GameCoinDrawPrizeResponseInfo> callback) {
        send(new GameCoinDrawPrizeRequestInfo(boxId), GameCoinDrawPrizeResponseInfo.class, callback);
    }

    public static void getPersonalGiftList(int beginIndex, int num, IResultListener<GetPersonalGiftListResponseInfo> callback) {
        send(new GetPersonalGiftListRequestInfo(beginIndex, num), GetPersonalGiftListResponseInfo.class, callback);
    }

    public static void getCouponDrawPrizeList(IResultListener<GetCouponDrawGiftListResponseInfo> callback) {
        send(new GetCouponDrawGiftListRequestInfo(), GetCouponDrawGiftListResponseInfo.class, callback);
    }

    public static void couponDrawPrize(IResultListener<CouponDrawPrizeResponseInfo> callback) {
        send(new CouponDrawPrizeRequestInfo(), CouponDrawPrizeResponseInfo.class, callback);
    }

    public static void getCouponExchangeGiftList(IResultListener<GetCouponExchangeGiftListResponseInfo> callback) {
        send(new GetCouponExchangeGiftListRequestInfo(), GetCouponExchangeGiftListResponseInfo.class, callback);
    }

    public static void couponExchangeForGift(long giftId, IResultListener<ExchangeCouponResponseInfo> callback) {
        send(new ExchangeCouponRequestInfo(giftId), ExchangeCouponResponseInfo.class, callback);
    }

    /**
     * 全服中奖广播，从上次返回的seq_id继续拉取
     */
    public static void getGlobalPrizeMessage(final IResultListener<GetGlobalPrizeMessageResponseInfo> callback) {
        final String key = GlobalMessageType.kGlobalMsgNormal.getValue() + "_0";
        send(new GetGlobalPrizeMessageRequestInfo(getGlobalMessageSeqId(key), GLOBAL_MESSAGE_NUM),
                GetGlobalPrizeMessageResponseInfo.class, new IResultListener<GetGlobalPrizeMessageResponseInfo>() {
                    @Override
                    public void onSuccess(GetGlobalPrizeMessageResponseInfo result) {
                        sGlobalMessageSeqIds.put(key, result.getCurrentSeqId());
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * 某个游戏的广播，从上次返回的seq_id继续拉取
     */
    public static void getGameGlobalMessage(int type, int gameId, final IResultListener<GetGameGlobalMessageRsp> callback) {
        final String key = type + "_" + gameId;
        send(new GetGameGlobalMessageRequest.RequestInfo(type, gameId, getGlobalMessageSeqId(key), GLOBAL_MESSAGE_NUM),
                GetGameGlobalMessageRequest.ResponseInfo.class, new IResultListener<GetGameGlobalMessageRequest.ResponseInfo>() {
                    @Override
                    public void onSuccess(GetGameGlobalMessageRequest.ResponseInfo result) {
                        if (result.response == null) {
                            callback.onError(0, "");
                            return;
                        }
                        sGlobalMessageSeqIds.put(key, result.response.cur_seq_id);
                        callback.onSuccess(result.response);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    private static long getGlobalMessageSeqId(String key) {
        Long seqId = sGlobalMessageSeqIds.get(key);
        return seqId == null ? 0 : seqId;
    }

    /**
     * 回调为空时不发请求
     */
    private static <T extends BaseRequestInfo, P extends BaseResponseInfo> void send(T requestInfo, Class<P> responseClass,
                                                                                   final IResultListener<P> callback) {
        if (callback == null) return;
        RequestTask<T, P> requestTask = new RequestTask<>(responseClass.getName(), requestInfo, new SocketRequest.RequestListener<P>() {
            @Override
            public void onSuccess(P response) {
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

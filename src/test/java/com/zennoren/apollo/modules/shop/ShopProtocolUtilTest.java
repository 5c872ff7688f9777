package com.zennoren.apollo.modules.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGameGlobalMessageReq;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGameGlobalMessageRsp;
import com.zennoren.apollo.protocol.protobuf.shop.ExchangeCouponCodeReq;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.ExchangeCouponResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetGameGlobalMessageRequest;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop requests go out on the socket with their command; a game's marquee is pulled on from the
 * sequence id that the server returned last time.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProtocolUtilTest {

    private final GetGameGlobalMessageRsp[] received = new GetGameGlobalMessageRsp[1];

    private final IResultListener<GetGameGlobalMessageRsp> listener = new IResultListener<GetGameGlobalMessageRsp>() {
        @Override
        public void onSuccess(GetGameGlobalMessageRsp result) {
            received[0] = result;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
        }
    };

    /** The socket service is not bound under the test, so requests wait in SocketRequest's queue. */
    private static RequestTask lastSent() throws Exception {
        Field queue = SocketRequest.class.getDeclaredField("requestTaskQueue");
        queue.setAccessible(true);
        List<?> tasks = (List<?>) queue.get(SocketRequest.getInstance());
        return (RequestTask) tasks.get(tasks.size() - 1);
    }

    private static GetGameGlobalMessageReq lastGlobalMessageReq() throws Exception {
        RequestTask task = lastSent();
        assertEquals(1406, task.getCommand());
        return new Wire().parseFrom(task.getRequestInfo().getRequestData(), GetGameGlobalMessageReq.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gameMarqueeIsPulledOnFromTheReturnedSequenceId() throws Exception {
        ShopProtocolUtil.getGameGlobalMessage(3, 21, listener);
        GetGameGlobalMessageReq first = lastGlobalMessageReq();
        assertEquals(0L, first.last_seq_id);
        assertEquals(21, first.game_id);
        assertEquals(3, first.type);

        GetGameGlobalMessageRequest.ResponseInfo response = new GetGameGlobalMessageRequest.ResponseInfo();
        response.response = new GetGameGlobalMessageRsp.Builder().cur_seq_id(42L).build();
        lastSent().getListener().onSuccess(response);
        assertSame(response.response, received[0]);

        ShopProtocolUtil.getGameGlobalMessage(3, 21, listener);
        assertEquals(42L, lastGlobalMessageReq().last_seq_id);
        ShopProtocolUtil.getGameGlobalMessage(3, 22, listener);
        assertEquals(0L, lastGlobalMessageReq().last_seq_id);
    }

    @Test
    public void couponExchangeAsksForTheChosenGift() throws Exception {
        ShopProtocolUtil.couponExchangeForGift(77L, new IResultListener<ExchangeCouponResponseInfo>() {
            @Override
            public void onSuccess(ExchangeCouponResponseInfo result) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });

        RequestTask task = lastSent();
        assertEquals(1503, task.getCommand());
        assertEquals(77L, new Wire().parseFrom(task.getRequestInfo().getRequestData(), ExchangeCouponCodeReq.class).gift_id);
    }
}

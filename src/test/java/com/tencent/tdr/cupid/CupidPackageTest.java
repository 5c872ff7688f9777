package com.tencent.tdr.cupid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.tencent.tdr.elriren.TdrException;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

import org.junit.Test;

/** Requests go out as a packed ReqPackage around a Wire body; replies come back as an RspPackage. */
public class CupidPackageTest {

    private static byte[] cstr(String s, int size) {
        return Arrays.copyOf(s.getBytes(), size);
    }

    private static void setBody(Body body, Message message) {
        body.buffer = message.toByteArray();
        body.buffer_len = body.buffer.length;
    }

    private static <M extends Message> M bodyOf(Body body, Class<M> type) throws Exception {
        return new Wire().parseFrom(Arrays.copyOf(body.buffer, body.buffer_len), type);
    }

    private static byte[] pack(TdrCompositeType tdr) throws TdrException {
        byte[] data = new byte[105472];
        return Arrays.copyOf(data, tdr.pack(data, data.length, 1));
    }

    private static ReqPackage rankRequest() {
        ReqPackage req = new ReqPackage();
        req.base_header.cmd = CupidConstants.GET_GAME_RANK_LIST;
        req.base_header.sequence = 42;
        req.base_header.encrypt_type = 1;
        req.req_header.client_version = cstr("2.1.0_PB", 63);
        req.req_header.login_id = cstr("player-7", 63);
        req.req_header.login_type = 2;
        req.req_header.st_ticket = cstr("ticket", 96);
        req.req_header.tid = 9000000001L;
        req.req_header.skey = new byte[10];
        setBody(req.body, new GetRankListReq.Builder().game_id(1001).begin_idx(1).num(30).type(2).build());
        return req;
    }

    @Test
    public void requestPackageReadsBackAsWritten() throws Exception {
        byte[] packed = pack(rankRequest());

        ReqPackage read = new ReqPackage();
        assertEquals(packed.length, read.unpack(packed, packed.length, 1));

        assertEquals(CupidConstants.GET_GAME_RANK_LIST, read.base_header.cmd);
        assertEquals(42, read.base_header.sequence);
        assertEquals(9000000001L, read.req_header.tid);
        assertEquals("player-7", new String(read.req_header.login_id, 0, 8));
        assertEquals(new GetRankListReq.Builder().game_id(1001).begin_idx(1).num(30).type(2).build(),
                bodyOf(read.body, GetRankListReq.class));
        assertArrayEquals(packed, pack(read));
    }

    @Test
    public void responsePackageReadsBackAsWritten() throws Exception {
        GetRankListRsp rsp = new GetRankListRsp.Builder().total_num(1).rank_type(ByteString.encodeUtf8("score"))
                .rank_list(Collections.singletonList(new RankRecord.Builder().inner_id(7L).score(350).rank(1).build()))
                .build();
        RspPackage written = new RspPackage();
        written.base_header.cmd = CupidConstants.GET_GAME_RANK_LIST;
        written.base_header.sequence = 42;
        written.rsp_header.error_code = CupidConstants.ERROR_CODE_SUCC;
        written.rsp_header.error_msg = cstr("ok", 8);
        setBody(written.body, rsp);
        byte[] packed = pack(written);

        RspPackage read = new RspPackage();
        read.unpack(packed, packed.length, 1);

        assertEquals(42, read.base_header.sequence);
        assertEquals("ok", new String(read.rsp_header.error_msg, 0, 2));
        assertEquals(rsp, bodyOf(read.body, GetRankListRsp.class));
        assertArrayEquals(packed, pack(read));
    }

    @Test
    public void truncatedPackageIsRefused() throws Exception {
        byte[] packed = pack(rankRequest());
        try {
            new ReqPackage().unpack(packed, packed.length - 1, 1);
            fail("a package one byte short must not unpack");
        } catch (TdrException e) {
            assertEquals("TDR_ERR_SHORT_BUF_FOR_READ", e.getMessage());
        }
    }
}

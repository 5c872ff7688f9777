package com.fenbedex.wire2json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.HeadUrlInfo;
import com.zennoren.apollo.protocol.protobuf.push.DeviceType;
import com.zennoren.apollo.protocol.protobuf.push.PushLoginReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rank bridges hand a GetRankListRsp to pages as JSON, and the cache reads such JSON back with Json2Wire. */
@RunWith(RobolectricTestRunner.class)
public class Wire2JsonTest {

    private static RankRecord record(long innerId, String nick, int rank) {
        BaseUserInfo base = new BaseUserInfo(nick, 1, "1990-01-01", 1, 11, 101, 0, 0, 0, 26, 0,
                "http://127.0.0.1/h/" + innerId, ByteString.encodeUtf8("id" + innerId), ByteString.EMPTY);
        AllUserInfo user = new AllUserInfo.Builder().inner_id(innerId).base_user_info(base)
                .head_urlinfo(Collections.singletonList(new HeadUrlInfo.Builder().url("h.png").index(1).build()))
                .friend_type(FriendType.kTypeFriend.getValue()).build();
        return new RankRecord.Builder().inner_id(innerId).score(1000 - rank).rank(rank).user_info(user).build();
    }

    @Test
    public void rankListRoundTripsThroughJson2Wire() throws Exception {
        GetRankListRsp rsp = new GetRankListRsp.Builder().reserved_buf(ByteString.EMPTY)
                .rank_list(Arrays.asList(record(9007199254740993L, "甲", 1), record(8L, "b", 2)))
                .total_num(2).my_rank(record(8L, "b", 2)).rank_type(ByteString.encodeUtf8("score")).build();

        JSONObject json = Wire2Json.toJson(rsp, true);

        assertEquals("9007199254740993", json.getJSONArray("rank_list").getJSONObject(0).getString("inner_id"));
        assertEquals("score", json.getString("rank_type"));
        assertEquals(rsp, Json2Wire.json2wire(GetRankListRsp.class, new JSONObject(json.toString())));
    }

    @Test
    public void enumsGoAsNumbersAndUnsetFieldsAreLeftOut() throws Exception {
        PushLoginReq req = new PushLoginReq.Builder().inner_id(5L).device_type(DeviceType.kDeviceAndroid).build();

        JSONObject json = Wire2Json.toJson(req);

        assertEquals(DeviceType.kDeviceAndroid.getValue(), json.getInt("device_type"));
        assertEquals(5L, json.get("inner_id"));
        assertFalse(json.has("device_token"));
    }
}

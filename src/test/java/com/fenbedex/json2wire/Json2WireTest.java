package com.fenbedex.json2wire;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainReq;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 bridge hands a page's "route" JSON to Json2Wire to get the RouteInfo of a rematch. */
@RunWith(RobolectricTestRunner.class)
public class Json2WireTest {

    @Test
    public void routeJsonBecomesRouteInfo() throws Exception {
        RouteInfo info = Json2Wire.json2wire(RouteInfo.class,
                new JSONObject("{\"server_id\":3,\"game_id\":1001,\"table_id\":7,\"table_seq\":9000000001}"));

        assertEquals(new RouteInfo.Builder().server_id(3).game_id(1001).table_id(7).table_seq(9000000001L).build(), info);
    }

    @Test
    public void missingKeysTakeTheDefaults() throws Exception {
        RouteInfo info = Json2Wire.json2wire(RouteInfo.class, new JSONObject("{\"game_id\":5}"));

        assertEquals(5, info.game_id);
        assertEquals(0L, info.table_seq);
    }

    /** A play-again offer may give its players' ids as plain numbers. */
    @Test
    public void smallIdsOfALongListStayLongs() throws Exception {
        MatchAgainReq req = Json2Wire.json2wire(MatchAgainReq.class, new JSONObject("{\"inner_id_list\":[10001,10002]}"));

        assertEquals(Arrays.asList(10001L, 10002L), req.inner_id_list);
    }
}

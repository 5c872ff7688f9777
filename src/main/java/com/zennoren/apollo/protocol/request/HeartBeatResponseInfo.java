/*
 * Parses a heartbeat reply from data as a HeartbeatRsp and keeps its server_time_ms for
 * getServerTimeStamp. convert must run before the getter. If parsing throws IOException, the trace
 * is printed and the getter returns 0, or the value from an earlier successful convert.
 */
package com.zennoren.apollo.protocol.request;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.push.HeartbeatRsp;

import java.io.IOException;

public class HeartBeatResponseInfo extends BaseResponseInfo {
    private HeartbeatRsp mRsp;
    private long mServerTimeStamp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, HeartbeatRsp.class);
            mServerTimeStamp = mRsp.server_time_ms;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long getServerTimeStamp() {
        return mServerTimeStamp;
    }
}

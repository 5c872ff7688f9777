/*
 * Decodes the reply to command 1505. convert parses the data bytes into GetGlobalPrizeMessageRsp,
 * then copies cur_seq_id and global_message_lists into fields that the two getters return.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGlobalPrizeMessageRsp;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageInfo;

import java.io.IOException;
import java.util.List;

public class GetGlobalPrizeMessageResponseInfo extends BaseResponseInfo {
    private GetGlobalPrizeMessageRsp mRsp;
    private List<GlobalMessageInfo> mGlobalPrizeMsgList;
    private long mCurrentSeqId; // 当前服务器最大seq_id

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, GetGlobalPrizeMessageRsp.class);
            // cur_seq_id is read before the list. If parseFrom throws, neither assignment runs and
            // both fields keep their earlier values.
            mCurrentSeqId = mRsp.cur_seq_id;
            mGlobalPrizeMsgList = mRsp.global_message_lists;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注意这个请求跟其他不一样。是下一页的id。
     */
    public long getCurrentSeqId(){
        // This is 0 until convert succeeds, because that is the default for long.
        return mCurrentSeqId;
    }

    /**
     * Returns the reply's own list instance, not a copy.
     */
    public List<GlobalMessageInfo> getGlobalPrizeMsgList() {
        return mGlobalPrizeMsgList;
    }
}

/*
 * Asks for arena game info, optionally with the caller's own rank, and unpacks the reply.
 * RequestInfo turns its boolean into need_rank; ResponseInfo.convert parses the inherited data
 * bytes, then copies arena info, timestamp, user flag and user rank into fields that the getters
 * return.
 */
package com.zennoren.apollo.protocol.request.limitedarena;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetArenaGameInfoReq;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetArenaGameInfoRsp;

import java.io.IOException;

public class GetArenaGameInfoRequest {

	/**
	 * Named int values 0 to 3; nothing in this file compares the user flag against them.
	 */
	public static final int USERFLAG_LAST_NULL = 0;
	public static final int USERFLAG_LAST_WIN = 1;
	public static final int USERFLAG_LAST_TIE = 2;
	public static final int USERFLAG_LAST_LOSE = 3;

	public static class RequestInfo extends BaseRequestInfo {
		private GetArenaGameInfoReq mReq;

		public static final int CMD = 0x134;

		public RequestInfo(boolean isNeedSelfRank) {
			GetArenaGameInfoReq.Builder builder = new GetArenaGameInfoReq.Builder();
			// need_rank is sent as an int: true becomes 1 and false becomes 0.
			if (isNeedSelfRank) {
				builder.need_rank(1);
			} else {
				builder.need_rank(0);
			}

			mReq = builder.build();
		}

		@Override
		public byte[] getRequestData() {
			return mReq.toByteArray();
		}

		@Override
		public int getCommand() {
			return CMD;
		}

	}

	public static class ResponseInfo extends BaseResponseInfo {

		private GetArenaGameInfoRsp mRsp;

		private ArenaInfo mArenaInfo;
		private int mServerTimeStamp;
		private int mUserFlag;
		private int mUserRank;

		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				mRsp = wire.parseFrom(data, GetArenaGameInfoRsp.class);

				// These copies run only when parsing succeeds; after an IOException the getters
				// return their prior values, 0 or null if convert never succeeded.
				mArenaInfo = mRsp.arena_info;
				mServerTimeStamp = mRsp.server_timestamp;
				mUserFlag = mRsp.user_flag;
				mUserRank = mRsp.user_rank;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public ArenaInfo getArenaInfo() {
			return mArenaInfo;
		}

		public int getUserFlag() {
			return mUserFlag;
		}
		
		public int getUserRank(){
			return mUserRank;
		}
	}

}

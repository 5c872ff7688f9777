/*
 * Requests one page of an arena rank list for a game and rank type and unpacks the reply.
 * RequestInfo builds its message once from rank type, game id, start index and count;
 * ResponseInfo.convert parses the inherited data bytes, then copies the rank list, total count,
 * my_rank record, arena info and timestamp into fields read through getters, while getResponse
 * exposes the whole parsed message.
 */
package com.zennoren.apollo.protocol.request.limitedarena;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.io.IOException;
import java.util.List;

public class GetArenaRankListRequest {

	/**
	 * Named values 1 to 3 that callers can pass as rankType; the constructor forwards rankType
	 * without checking it against them.
	 */
	public static final int RANKTYPE_TODAY = 1;
	public static final int RANKTYPE_YESTERDAY = 2;
	public static final int RANKTYPE_BEFORE_YESTERDAY = 3;

	public static class RequestInfo extends BaseRequestInfo {
		private GetArenaRankListReq mReq;
		public static final int CMD = 0x13b;

		public RequestInfo(int rankType, int gameId, int beginIndex, int num) {
			GetArenaRankListReq.Builder builder = new GetArenaRankListReq.Builder();
			builder.rank_type(rankType);
			builder.game_id(gameId);
			builder.begin_idx(beginIndex);
			builder.num(num);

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

		private GetArenaRankListRsp mRsp;

		private List<RankRecord> mRankList;
		private int mTotalNum;
		private RankRecord mMyRankRecord;
		private ArenaInfo mArenaInfo;
		private int mTimeStamp;

		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				mRsp = wire.parseFrom(data, GetArenaRankListRsp.class);

				// mRankList refers to the parsed message's own list rather than a copy, so it is
				// the same list reachable through getResponse().
				mRankList = mRsp.rank_list;
				mTotalNum = mRsp.total_num;
				mMyRankRecord = mRsp.my_rank;
				mArenaInfo = mRsp.arena_info;
				mTimeStamp = mRsp.timestamp;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public List<RankRecord> getRankList() {
			return mRankList;
		}

		public int getTotalNum() {
			return mTotalNum;
		}

		public RankRecord getMyRankRecord() {
			return mMyRankRecord;
		}

		public ArenaInfo getArenaInfo() {
			return mArenaInfo;
		}

		public int getTimeStamp() {
			return mTimeStamp;
		}

		public GetArenaRankListRsp getResponse() {
			return mRsp;
		}
	}

}

/*
 * Encodes a paged query for one user's game list, sent as command 302. It carries the start index,
 * the page size and the user's inner id.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetUserGameListReq;

public class GetUserGameListRequestInfo extends BaseRequestInfo {

	public final static int CMD = 302;
	private GetUserGameListReq mGetUserGameListReq;

	/**
	 * The arguments go into the message unchanged, and no range check is made here.
	 */
	public GetUserGameListRequestInfo(int beginIndex, int num, long userInnerId) {
		GetUserGameListReq.Builder builder = new GetUserGameListReq.Builder();
		builder.begin_idx(beginIndex);
		builder.num(num);
		builder.inner_id(userInnerId);
		mGetUserGameListReq = builder.build();
	}

	@Override
	public byte[] getRequestData() {
		return mGetUserGameListReq.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD;
	}
}

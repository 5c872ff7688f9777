/*
 * Builds a fixed operation-list query sent as command 306. It asks for ten entries from begin
 * index 1, with the hit, arena, bigwin and craft sections all requested.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetOperationListReq;

public class GetOperationGameListRequestInfo extends BaseRequestInfo {
	
	public final static int CMD = 306;
	private GetOperationListReq req;
	
	public GetOperationGameListRequestInfo()
	{
		GetOperationListReq.Builder builder = new GetOperationListReq.Builder();
		// Paging is fixed here, since the constructor takes no arguments to change it.
		builder.begin_idx(1);
		builder.num(10);
		builder.need_hit(1);
		builder.need_arena(1);
		builder.need_bigwin(1);
		builder.need_craft(1);
		req = builder.build();
	}
	
	@Override
	public byte[] getRequestData() {
		return req.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD;
	}
}

/*
 * Keeps the whole parsed GetNewRecommendGameRsp and reads fields from it on demand. The getters
 * fall back to null or 0 when convert has not run or parsing failed.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetNewRecommendGameRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;

import java.util.List;

public class GetNewRecommendGameListResponseInfo extends BaseResponseInfo {

	private GetNewRecommendGameRsp rsp;

	@Override
	public void convert() {
		Wire wire = new Wire();
		try {
			rsp = wire.parseFrom(data, GetNewRecommendGameRsp.class);
		} catch (Exception e) {
			// Any exception is caught here, not just IOException, and rsp then stays null.
			e.printStackTrace();
		}
	}

	public List<RecommendGameInfo> getRecommandGameInfos()
	{
		if(rsp != null)
			return rsp.recommend_game_list;
		
		return null;
	}
	
	public int getRecommandGameCount()
	{
		if(rsp != null)
			return rsp.total_num;
		return 0;
	}

}

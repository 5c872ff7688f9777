/*
 * Decodes the inherited data bytes with Wire into a GetGameInfoRsp and keeps only its game_info.
 * getGameInfo returns null until convert has parsed successfully.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;

import java.io.IOException;

public class GetGameInfoResponseInfo extends BaseResponseInfo {
	private GameInfo mGameInfo;

	@Override
	public void convert() {
		try{
			Wire wire = new Wire();
			GetGameInfoRsp response = wire.parseFrom(data, GetGameInfoRsp.class);
			setmGameInfo(response.game_info);	
		}catch(IOException e){
			// On a parse failure the trace is printed and mGameInfo keeps its previous value, null
			// if never set.
			e.printStackTrace();
		}		
	}

	public GameInfo getGameInfo() {
		return mGameInfo;
	}

	public void setmGameInfo(GameInfo gameInfo) {
		this.mGameInfo = gameInfo;
	}

}

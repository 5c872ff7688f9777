/*
 * Parses the inherited data bytes into a GetGameRecordRsp and keeps its game_record. getGameRecord
 * yields null until convert has succeeded.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameRecordRsp;

import java.io.IOException;

public class GetGameRecordResponseInfo extends BaseResponseInfo {
	private GameRecord mGameRecord;

	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			GetGameRecordRsp response = wire.parseFrom(data,GetGameRecordRsp.class);
			setmGameRecord(response.game_record);
		} catch (IOException e) {
			// A failed parse only prints the trace and leaves mGameRecord unchanged.
			e.printStackTrace();
		}
	}

	public GameRecord getGameRecord() {
		return mGameRecord;
	}

	public void setmGameRecord(GameRecord gameRecord) {
		this.mGameRecord = gameRecord;
	}

}

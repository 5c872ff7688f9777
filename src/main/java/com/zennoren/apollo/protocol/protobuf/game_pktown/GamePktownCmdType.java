/*
 * Names the two command kinds of this game; each constant carries a fixed number that getValue
 * returns, which is not its ordinal.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.ProtoEnum;

public enum GamePktownCmdType implements ProtoEnum {
	GAME_PKTOWN_CMD_TYPE_UPDATE_SCORE(1),
	GAME_PKTOWN_CMD_TYPE_GAME_OVER(2);
	
	private final int value;
	
	private GamePktownCmdType(int value) {
		this.value = value;
	}
	
	@Override
	public int getValue() {
		return value;
	}

}

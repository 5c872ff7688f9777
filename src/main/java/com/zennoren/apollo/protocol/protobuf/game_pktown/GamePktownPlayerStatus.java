/*
 * Names the player states for the player_status field, numbered 1 to 3, so that field's default of
 * 0 matches none of them.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.ProtoEnum;

public enum GamePktownPlayerStatus implements ProtoEnum {
	GAME_PKTOWN_PLAYER_STATUS_NONE(1),
	GAME_PKTOWN_PLAYER_STATUS_PLAYING(2),
	GAME_PKTOWN_PLAYER_STATUS_GAME_OVER(3);
	
	private final int value;
	
	private GamePktownPlayerStatus(int value){
		this.value = value;
	}
	
	@Override
	public int getValue() {
		return value;
	}

}

/*
 * Asks for the current game data with a single int field, is_get_player_profile, set through the
 * Builder or the public constructor. equals is one chained conditional: the same reference gives
 * true, another type gives false, and otherwise the two ints are compared by value.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GamePktownGetGameDataReqBuf extends Message {
	private static final long serialVersionUID = 0L;
	
	/**
	 * Matches the zero that a fresh Builder holds, so build() with no setter called yields 0 here.
	 */
	public static final int DEFAULT_IS_GET_PLAYER_PROFILE = 0;
	
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final int is_get_player_profile;
	
	public GamePktownGetGameDataReqBuf(int is_get_player_profile){
		this.is_get_player_profile = is_get_player_profile;
	}
	
	private GamePktownGetGameDataReqBuf(Builder builder){
		this(builder.is_get_player_profile);
		setBuilder(builder);
	}
	
	@Override
	public boolean equals(Object other){
		return other == this ? true : 
			!(other instanceof GamePktownGetGameDataReqBuf) ? false :
				equals(is_get_player_profile, ((GamePktownGetGameDataReqBuf)other).is_get_player_profile);
	}
	
	@Override
	public int hashCode(){
		int result = hashCode;
        return result;
	}
	
	public static final class Builder extends Message.Builder<GamePktownGetGameDataReqBuf>{
		public int is_get_player_profile;
		
		public Builder(){}
		
		public Builder(GamePktownGetGameDataReqBuf message){
			super(message);
			// A null message leaves the field at 0.
			if(message == null) return;
			this.is_get_player_profile = message.is_get_player_profile;
		}
		
		public Builder is_get_player_profile(int is_get_player_profile){
			this.is_get_player_profile = is_get_player_profile;
			return this;
		}
		
		@Override
		public GamePktownGetGameDataReqBuf build(){
			return new GamePktownGetGameDataReqBuf(this);
		}
	}

}

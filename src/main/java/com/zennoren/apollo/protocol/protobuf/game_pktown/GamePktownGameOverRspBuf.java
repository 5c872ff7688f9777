/*
 * Wraps one GamePktownGamedata as the game-over response and is built through its Builder the same
 * way as the request messages. equals defers to the nested message's equals, and two responses
 * whose game_data are both null compare equal.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GamePktownGameOverRspBuf extends Message {
	private static final long serialVersionUID = 0L;
	
	/**
	 * With no type attribute the field is encoded as a nested message; a null value leaves tag 1
	 * out of the encoding.
	 */
	@ProtoField(tag = 1)
	public final GamePktownGamedata game_data;
	
	public GamePktownGameOverRspBuf(GamePktownGamedata game_data){
		this.game_data = game_data;
	}
	
	private GamePktownGameOverRspBuf(Builder builder){
		this(builder.game_data);
		setBuilder(builder);
	}
	
	@Override
	public boolean equals(Object other) {
		if(other == this)
			return true;
		else if(!(other instanceof GamePktownGameOverRspBuf))
			return false;
		else
			return equals(game_data, ((GamePktownGameOverRspBuf)other).game_data);
	}
	
	@Override
	public int hashCode(){
		int result = hashCode;
        return result;
	}
	
	public static final class Builder extends Message.Builder<GamePktownGameOverRspBuf>{
		public GamePktownGamedata game_data;
		
		public Builder(){}
		
		public Builder(GamePktownGameOverRspBuf message){
			super(message);
			// A null message leaves game_data null, which build() passes straight through.
			if (message == null) return;
			this.game_data = message.game_data;
		}
		
		/**
		 * 消息体
		 */
		public Builder game_data(GamePktownGamedata game_data) {
			this.game_data = game_data;
			return this;
		}
		
		@Override
		public GamePktownGameOverRspBuf build() {
			return new GamePktownGameOverRspBuf(this);
		}
	}

}

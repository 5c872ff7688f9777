/*
 * Answers a data request by wrapping one GamePktownGamedata, in the same shape as the game-over
 * response. The two response classes are separate types, so equals returns false between them even
 * when their game_data are equal.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 拉取游戏数据
 *
 */
public final class GamePktownGetGameDataRspBuf extends Message {
	private static final long serialVersionUID = 0L;
	
	/**
	 * Encoded as a nested message under tag 1; a null value omits the field.
	 */
	@ProtoField(tag = 1)
	public final GamePktownGamedata game_data;
	
	public GamePktownGetGameDataRspBuf(GamePktownGamedata game_data){
		this.game_data = game_data;
	}
	
	private GamePktownGetGameDataRspBuf(Builder builder){
		this(builder.game_data);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other){
		return other == this ? true :
			!(other instanceof GamePktownGetGameDataRspBuf) ? false :
				equals(game_data, ((GamePktownGetGameDataRspBuf)other).game_data);
	}
	
	@Override
	public int hashCode(){
		int result = hashCode;
        return result;
	}
	
	
	public static final class Builder extends Message.Builder<GamePktownGetGameDataRspBuf>{
		public GamePktownGamedata game_data;
		
		public Builder(){}
		
		public Builder(GamePktownGetGameDataRspBuf message){
			super(message);
			
			// A null message leaves game_data null, which build() passes straight through.
			if(message == null) {
				return;
			}
			
			this.game_data = message.game_data;
		}
		
		/**
		 * 消息体
		 */
		public Builder game_data(GamePktownGamedata game_data){
			this.game_data = game_data;
			return this;
		}
		
		@Override
		public GamePktownGetGameDataRspBuf build(){
			return new GamePktownGetGameDataRspBuf(this);
		}
	}

}

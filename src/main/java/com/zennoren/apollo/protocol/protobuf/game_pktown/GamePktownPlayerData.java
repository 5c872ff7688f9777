/*
 * Describes one player's entry inside GamePktownGamedata.player_datas: profile, status, score,
 * version, last timestamp, bet coins and group id. It is built through the Builder, whose seven
 * public fields the private constructor passes in order to the public one before setBuilder copies
 * unknown fields. equals checks the fields in declaration order and stops at the first mismatch.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;

/**
 * 玩家信息
 *
 */
public final class GamePktownPlayerData extends Message {
	private static final long serialVersionUID = 0L;
	
	/**
	 * player_status defaults to 0, while GamePktownPlayerStatus numbers its constants 1 to 3, so
	 * an unset status matches none of them.
	 */
	public static final int DEFAULT_PLAYER_STATUS = 0;
	public static final int DEFAULT_SCORE = 0;
	public static final int DEFAULT_VERSION = 0;
	public static final long DEFAULT_LAST_TIMESTAMP = 0L;
	public static final int DEFAULT_BET_COIN = 0;
	public static final int DEFAULT_GROUP_ID = 0;
	
	/**
	 * 玩家信息
	 */
	@ProtoField(tag = 1)
	public final GamePlayerInfo player_info;
	
	/**
	 * 玩家状态，参考GamePktownPlayerStatus
	 */
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int player_status;
	
	/**
	 * 玩家分数
	 */
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int score;
	
	/**
	 * 版本号
	 */
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final int version;
	
	/**
	 * 上一次时间戳
	 */
	@ProtoField(tag = 5, type = Message.Datatype.UINT64)
	public final long last_timestamp;
	
	/**
	 * 投注币
	 */
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final int bet_coin;
	
	/**
	 * 帮派id
	 */
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final int group_id;
	
	/**
	 * Each argument is assigned as given; player_info is kept by reference, and the ints are not
	 * checked against any range.
	 */
	public GamePktownPlayerData(GamePlayerInfo player_info, int player_status, int score, int version, 
			long last_timestamp, int bet_coin, int group_id){
		this.player_info = player_info;
		this.player_status = player_status;
		this.score = score;
		this.version = version;
		this.last_timestamp = last_timestamp;
		this.bet_coin = bet_coin;
		this.group_id = group_id;
	}
	
	private GamePktownPlayerData(Builder builder){
		this(builder.player_info, builder.player_status, builder.score, builder.version,
				builder.last_timestamp, builder.bet_coin, builder.group_id);
		// setBuilder must follow the field assignments, which are made by the delegated
		// constructor call that Java requires to come first.
		setBuilder(builder);
	}
	
	@Override
	public boolean equals(Object other){
		if(other == this)
			return true;
		else if(!(other instanceof GamePktownPlayerData))
			return false;
		else{
			GamePktownPlayerData o = (GamePktownPlayerData)other;
			// && stops at the first differing field, and player_info uses GamePlayerInfo.equals,
			// with two nulls counting as equal.
			return equals(player_info, o.player_info) &&
					equals(player_status, o.player_status) &&
					equals(score, o.score) &&
					equals(version, o.version) &&
					equals(last_timestamp, o.last_timestamp) &&
					equals(bet_coin, o.bet_coin) &&
					equals(group_id, o.group_id);
		}
	}
	
	@Override
	public int hashCode(){
		int result = hashCode;
        return result;
	}
	
	public static final class Builder extends Message.Builder<GamePktownPlayerData>{
		public GamePlayerInfo player_info;
		public int player_status;
		public int score;
		public int version;
		public long last_timestamp;
		public int bet_coin;
		public int group_id;
		
		public Builder(){}
		
		public Builder(GamePktownPlayerData message){
			super(message);
			// A null message leaves player_info null and every number at 0.
			if(message == null) return;
			this.player_info = message.player_info;
			this.player_status = message.player_status;
			this.score = message.score;
			this.version = message.version;
			this.last_timestamp = message.last_timestamp;
			this.bet_coin = message.bet_coin;
			this.group_id = message.group_id;
		}
		
		/**
		 * 玩家信息
		 */
		public Builder player_info(GamePlayerInfo player_info){
			this.player_info = player_info;
			return this;
		}
		
		/**
		 * 玩家状态，参考GamePktownPlayerStatus
		 */
		public Builder player_status(int player_status){
			this.player_status = player_status;
			return this;
		}
		
		/**
		 * 玩家分数
		 */
		public Builder score(int score){
			this.score = score;
			return this;
		}
		
		/**
		 * 版本号
		 */
		public Builder version(int version){
			this.version = version;
			return this;
		}
		
		/**
		 * 最后一次时间戳
		 */
		public Builder last_timestamp(long last_timestamp){
			this.last_timestamp = last_timestamp;
			return this;
		}
		
		/**
		 * 投注币
		 */
		public Builder bet_coin(int bet_coin){
			this.bet_coin = bet_coin;
			return this;
		}
		
		/**
		 * 帮派id
		 */
		public Builder group_id(int group_id){
			this.group_id = group_id;
			return this;
		}
		
		@Override
		public GamePktownPlayerData build(){
			return new GamePktownPlayerData(this);
		}


	}

}

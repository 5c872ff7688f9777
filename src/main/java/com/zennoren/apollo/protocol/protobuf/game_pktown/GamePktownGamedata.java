/*
 * Carries a game's shared state: the per-player list, start time, status, result and version. The
 * public constructor stores the list through immutableCopyOf, so the message holds an unmodifiable
 * list. The Builder copies that list back into a mutable one, so a caller can replace a player
 * entry and call build() again for a new message. equals compares all five fields, including each
 * player entry in order.
 */
package com.zennoren.apollo.protocol.protobuf.game_pktown;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;

import java.util.Collections;
import java.util.List;

/**
 * 游戏数据
 *
 */
public final class GamePktownGamedata extends Message {
	private static final long serialVersionUID = 0L;
	
	/**
	 * Unmodifiable empty default; a message built without setting player_datas gets an empty list
	 * here rather than null, because immutableCopyOf maps null to an empty list.
	 */
	public static final List<GamePktownPlayerData> DEFAULT_PLAYER_DATAS = Collections.emptyList();
	public static final long DEFAULT_BEGIN_TIMESTAMP = 0L;
	public static final int DEFAULT_GAME_STATUS = 0;
	public static final int DEFAULT_VERSION = 0;
	
	/**
	 * 玩家的游戏数据（玩家分数等）
	 */
	@ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = GamePktownPlayerData.class)
	public final List<GamePktownPlayerData> player_datas;
	
	/**
	 * 开始时间戳
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT64)
	public final long begin_timestamp;
	
	/**
	 * 游戏状态
	 */
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int game_status;
	
	/**
	 * 游戏结果
	 */
	@ProtoField(tag = 4)
	public final GameResult game_result;
	
	/**
	 * 版本号
	 */
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final int version;
	
	public GamePktownGamedata(List<GamePktownPlayerData> player_datas, long begin_timestamp, int game_status,
			GameResult game_result, int version){
		// The list is copied into an unmodifiable list, so later changes to the caller's list do
		// not reach the message; the other fields are stored as given, and game_result is kept by
		// reference.
		this.player_datas = immutableCopyOf(player_datas);
		this.begin_timestamp = begin_timestamp;
		this.game_status = game_status;
		this.game_result = game_result;
		this.version = version;
	}
	
	private GamePktownGamedata(Builder builder){
		this(builder.player_datas, builder.begin_timestamp, builder.game_status, builder.game_result, builder.version);
		setBuilder(builder);
	}
	
	@Override
	public boolean equals(Object other){
		if (other == this) {
            return true;
        }
        if (!(other instanceof GamePktownGamedata)) {
            return false;
        }
        GamePktownGamedata o = (GamePktownGamedata)other;
        // List equality is element by element and order matters, so lists [a, b] and [b, a] are
        // not equal even with the same players.
        return equals(player_datas, o.player_datas)
                && equals(begin_timestamp, o.begin_timestamp)
                && equals(game_status, o.game_status)
                && equals(game_result, o.game_result)
                && equals(version, o.version);
	}
	
	@Override
    public int hashCode() {
        int result = hashCode;
        return result;
	}

	public static final class Builder extends Message.Builder<GamePktownGamedata>{
		public List<GamePktownPlayerData> player_datas;
		public long begin_timestamp;
		public int game_status;
		public GameResult game_result;
		public int version;
		
		public Builder(){}
		
		public Builder(GamePktownGamedata message){
			super(message);
			if (message == null) return;
			// copyOf gives the builder its own list, or null for a null source, so edits through
			// the builder never touch the built message.
			this.player_datas = copyOf(message.player_datas);
			this.begin_timestamp = message.begin_timestamp;
			this.game_status = message.game_status;
			this.game_result = message.game_result;
			this.version = message.version;
		}
		
		/**
		 * 玩家的游戏数据（玩家分数等）
		 */
		public Builder player_datas(List<GamePktownPlayerData> player_datas){
			// checkForNulls throws NullPointerException on a null element; for example [p1, null]
			// throws before the builder's list changes, while a null list itself is accepted and
			// later becomes an empty list.
			this.player_datas = checkForNulls(player_datas);
			return this;
		}
		
		/**
		 * 开始时间戳
		 */
		public Builder begin_timestamp(long begin_timestamp){
			this.begin_timestamp = begin_timestamp;
			return this;
		}
		
		/**
		 * 游戏状态
		 */
		public Builder game_status(int game_status){
			this.game_status = game_status;
			return this;
		}
		
		/**
		 * 游戏结果
		 */
		public Builder game_result(GameResult game_result){
			this.game_result = game_result;
			return this;
		}
		
		/**
		 * 版本号
		 */
		public Builder version(int version){
			this.version = version;
			return this;
		}
		
		@Override
		public GamePktownGamedata build() {
			return new GamePktownGamedata(this);
		}
	}
	

}

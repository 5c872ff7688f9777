/*
 * Immutable Wire protobuf request to join the match of a specified player. It carries a
 * pass-through buffer, an int game id and a 64-bit player id declared as UINT64. A Builder
 * collects the values, and build() routes them through the private constructor into final fields.
 * Equals compares all three in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

//
// 请求加入指定uid的比赛
//
public final class MatchSpecifyReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_GAME_ID = 0;
	/**
	 * These defaults are not applied here. An unset Builder yields a null buffer, game_id 0 and
	 * specify_inner_id 0L.
	 */
	public static final long DEFAULT_SPECIFY_INNER_ID = 0L;

	/**
	 * spp server 透传用
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 游戏id
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int game_id;

	/**
	 * 指定比赛的普通玩家uid
	 */
	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final long specify_inner_id;

	public MatchSpecifyReq(ByteString reserved_buf, int game_id, long specify_inner_id) {
		this.reserved_buf = reserved_buf;
		this.game_id = game_id;
		this.specify_inner_id = specify_inner_id;
	}

	private MatchSpecifyReq(Builder builder) {
		// Arguments follow tag order: buffer, int game_id, then the long id. Because the id
		// parameter is long, an int passed there would widen silently.
		this(builder.reserved_buf, builder.game_id, builder.specify_inner_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MatchSpecifyReq)) return false;
		MatchSpecifyReq o = (MatchSpecifyReq) other;
		return equals(reserved_buf, o.reserved_buf)
				&& equals(game_id, o.game_id)
				&& equals(specify_inner_id, o.specify_inner_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MatchSpecifyReq> {

		public ByteString reserved_buf;
		public int game_id;
		public long specify_inner_id;

		public Builder() {
		}

		/**
		 * Copies all three fields from an existing request. A null message leaves the builder at
		 * Java defaults.
		 */
		public Builder(MatchSpecifyReq message) {
			super(message);
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
			this.game_id = message.game_id;
			this.specify_inner_id = message.specify_inner_id;
		}

		/**
		 * spp server 透传用
		 */
		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		/**
		 * 游戏id
		 */
		public Builder game_id(int game_id) {
			this.game_id = game_id;
			return this;
		}

		/**
		 * 指定比赛的普通玩家uid
		 */
		public Builder specify_inner_id(long specify_inner_id) {
			// The UINT64 value is held in a signed Java long. An id of 2^63 or more keeps its bits
			// but reads as negative here; for example, 2^63 appears as Long.MIN_VALUE.
			this.specify_inner_id = specify_inner_id;
			return this;
		}

		@Override
		public MatchSpecifyReq build() {
			return new MatchSpecifyReq(this);
		}
	}
}

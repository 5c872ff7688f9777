/*
 * Immutable Wire protobuf request naming a game id and a matching policy id, plus a byte buffer
 * that its field comment marks as passed through by the server. Values go into a Builder, and
 * build() feeds them through the private constructor into final fields. Equals compares
 * reserved_buf, game_id and policy_id in tag order, so two requests that differ only in policy_id
 * are not equal.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

//
// 请求spp匹配
//
public final class MatchPlayerReq extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * These defaults are not applied by the builder or the constructors. An unset Builder yields a
	 * null buffer and zero for both ids.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_GAME_ID = 0;
	public static final int DEFAULT_POLICY_ID = 0;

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
	 * 匹配策略id
	 */
	@ProtoField(tag = 3, type = Datatype.INT32)
	public final int policy_id;

	public MatchPlayerReq(ByteString reserved_buf, int game_id, int policy_id) {
		this.reserved_buf = reserved_buf;
		this.game_id = game_id;
		this.policy_id = policy_id;
	}

	private MatchPlayerReq(Builder builder) {
		// The argument order here must follow the public constructor's order: buffer, game_id,
		// policy_id. Swapping the two ints would still compile, because both are int.
		this(builder.reserved_buf, builder.game_id, builder.policy_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MatchPlayerReq)) return false;
		MatchPlayerReq o = (MatchPlayerReq) other;
		return equals(reserved_buf, o.reserved_buf)
				&& equals(game_id, o.game_id)
				&& equals(policy_id, o.policy_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MatchPlayerReq> {

		public ByteString reserved_buf;
		public int game_id;
		public int policy_id;

		public Builder() {
		}

		/**
		 * Fills all three fields from an existing request, so a caller can change only policy_id
		 * and rebuild. A null message leaves the fields at Java defaults.
		 */
		public Builder(MatchPlayerReq message) {
			super(message);
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
			this.game_id = message.game_id;
			this.policy_id = message.policy_id;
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
		 * 匹配策略id
		 */
		public Builder policy_id(int policy_id) {
			this.policy_id = policy_id;
			return this;
		}

		@Override
		public MatchPlayerReq build() {
			return new MatchPlayerReq(this);
		}
	}
}

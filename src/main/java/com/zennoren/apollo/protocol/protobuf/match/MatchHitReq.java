/*
 * Immutable Wire protobuf message holding an opaque byte buffer and an int game id. Callers set
 * values on a Builder and call build(), which passes the builder's public fields through the
 * private constructor into the final fields. Readers then use those fields directly, and equals
 * compares both fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

//
// 分享邀请好友对战请求
//
public final class MatchHitReq extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * These are the declared defaults, but nothing here applies them: a fresh Builder that is
	 * built without setters gives a null reserved_buf and a game_id of 0.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_GAME_ID = 0;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 游戏ID  分享好友对战
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int game_id;

	public MatchHitReq(ByteString reserved_buf, int game_id) {
		this.reserved_buf = reserved_buf;
		this.game_id = game_id;
	}

	private MatchHitReq(Builder builder) {
		this(builder.reserved_buf, builder.game_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MatchHitReq)) return false;
		MatchHitReq o = (MatchHitReq) other;
		return equals(reserved_buf, o.reserved_buf)
				&& equals(game_id, o.game_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MatchHitReq> {

		public ByteString reserved_buf;
		public int game_id;

		public Builder() {
		}

		/**
		 * Copies both fields from an existing message so a changed copy can be rebuilt. If the
		 * message is null, the builder is left blank.
		 */
		public Builder(MatchHitReq message) {
			super(message);
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
			this.game_id = message.game_id;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		/**
		 * 游戏ID  分享好友对战
		 */
		public Builder game_id(int game_id) {
			this.game_id = game_id;
			return this;
		}

		@Override
		public MatchHitReq build() {
			return new MatchHitReq(this);
		}
	}
}

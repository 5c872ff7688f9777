/*
 * Immutable Wire protobuf reply carrying an opaque buffer, an int match_result and a nested
 * RouteInfo message. A Builder collects the three values, and build() routes them through the
 * private constructor into final fields. Equals compares all three in tag order, so two replies
 * match only when their RouteInfo values are equal as well.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

//
// 分享邀请好友对战回包
//
public final class MatchHitRsp extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * These are the declared defaults only. A fresh Builder leaves reserved_buf and route_info
	 * null and match_result at 0, and the constructors store whatever they receive.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_MATCH_RESULT = 0;

	/**
	 * buffer
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 匹配结果
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int match_result;

	/**
	 * 路由信息
	 */
	@ProtoField(tag = 3)
	public final RouteInfo route_info;

	/**
	 * Stores each argument exactly as given, with no null or range checks, so a null route_info
	 * simply stays null on the message.
	 */
	public MatchHitRsp(ByteString reserved_buf, int match_result, RouteInfo route_info) {
		this.reserved_buf = reserved_buf;
		this.match_result = match_result;
		this.route_info = route_info;
	}

	private MatchHitRsp(Builder builder) {
		// Java requires the delegating constructor call first, so the fields are set before
		// setBuilder hands the builder to the Message base.
		this(builder.reserved_buf, builder.match_result, builder.route_info);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MatchHitRsp)) return false;
		MatchHitRsp o = (MatchHitRsp) other;
		return equals(reserved_buf, o.reserved_buf)
				&& equals(match_result, o.match_result)
				&& equals(route_info, o.route_info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MatchHitRsp> {

		public ByteString reserved_buf;
		public int match_result;
		public RouteInfo route_info;

		public Builder() {
		}

		public Builder(MatchHitRsp message) {
			super(message);
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
			this.match_result = message.match_result;
			// route_info is copied by reference, so the builder and any message it builds share
			// the same RouteInfo instance as the source message.
			this.route_info = message.route_info;
		}

		/**
		 * buffer
		 */
		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		/**
		 * 匹配结果
		 */
		public Builder match_result(int match_result) {
			this.match_result = match_result;
			return this;
		}

		/**
		 * 路由信息
		 */
		public Builder route_info(RouteInfo route_info) {
			this.route_info = route_info;
			return this;
		}

		@Override
		public MatchHitRsp build() {
			return new MatchHitRsp(this);
		}
	}
}

/*
 * Immutable Wire protobuf reply to a matching request, holding seven fields. These are a
 * pass-through buffer, an int result code, the elapsed matching time, a nested RouteInfo, the
 * waiting group count, the online player count and an expected matching time. A Builder gathers
 * the values, and build() hands all seven to the public constructor through the private one.
 * Equals checks each field in tag order 1 to 7 and stops at the first difference.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

//
// 请求进入spp匹配的回包
//
public final class MatchPlayerRsp extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * These defaults are declared for the wire fields but are never assigned by this class. An
	 * unset Builder gives null for reserved_buf and route_info and 0 for all five ints.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_MATCH_RESULT = 0;
	public static final int DEFAULT_MATCHING_OVER_TIME = 0;
	public static final int DEFAULT_GROUP_NUM = 0;
	public static final int DEFAULT_PLAYER_ONLINE_NUM = 0;
	public static final int DEFAULT_EXPECT_MATCHING_TIME = 0;

	/**
	 * spp server 透传用
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 匹配结果
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int match_result;

	/**
	 * 这个匹配已经进行的时间
	 */
	@ProtoField(tag = 3, type = Datatype.INT32)
	public final int matching_over_time;

	/**
	 * 路由信息
	 */
	@ProtoField(tag = 4)
	public final RouteInfo route_info;

	/**
	 * 目前正在等待中的组数目
	 */
	@ProtoField(tag = 5, type = Datatype.INT32)
	public final int group_num;

	/**
	 * 在线玩家人数
	 */
	@ProtoField(tag = 6, type = Datatype.INT32)
	public final int player_online_num;

	/**
	 * 预估匹配时间
	 */
	@ProtoField(tag = 7, type = Datatype.INT32)
	public final int expect_matching_time;

	/**
	 * Parameters follow tag order: buffer (1), match_result (2), matching_over_time (3),
	 * route_info (4), group_num (5), player_online_num (6) and expect_matching_time (7). Values
	 * are stored unchecked, so negative counts or times pass through as given.
	 */
	public MatchPlayerRsp(ByteString reserved_buf, int match_result, int matching_over_time, RouteInfo route_info, int group_num, int player_online_num, int expect_matching_time) {
		this.reserved_buf = reserved_buf;
		this.match_result = match_result;
		this.matching_over_time = matching_over_time;
		this.route_info = route_info;
		this.group_num = group_num;
		this.player_online_num = player_online_num;
		this.expect_matching_time = expect_matching_time;
	}

	private MatchPlayerRsp(Builder builder) {
		// Five of these arguments are plain ints, so a wrong order still compiles and silently
		// puts, for example, group_num into player_online_num. Keep this list in step with the
		// public constructor when adding a field.
		this(builder.reserved_buf, builder.match_result, builder.matching_over_time, builder.route_info, builder.group_num, builder.player_online_num, builder.expect_matching_time);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MatchPlayerRsp)) return false;
		MatchPlayerRsp o = (MatchPlayerRsp) other;
		// Field-by-field comparison through the base class's two-argument helper, with the int
		// fields boxed. A reply with the same counts but a different RouteInfo is not equal.
		return equals(reserved_buf, o.reserved_buf)
				&& equals(match_result, o.match_result)
				&& equals(matching_over_time, o.matching_over_time)
				&& equals(route_info, o.route_info)
				&& equals(group_num, o.group_num)
				&& equals(player_online_num, o.player_online_num)
				&& equals(expect_matching_time, o.expect_matching_time);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MatchPlayerRsp> {

		public ByteString reserved_buf;
		public int match_result;
		public int matching_over_time;
		public RouteInfo route_info;
		public int group_num;
		public int player_online_num;
		public int expect_matching_time;

		public Builder() {
		}

		/**
		 * Copies every field from an existing reply. route_info is shared by reference, and a null
		 * message leaves all seven fields at Java defaults.
		 */
		public Builder(MatchPlayerRsp message) {
			super(message);
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
			this.match_result = message.match_result;
			this.matching_over_time = message.matching_over_time;
			this.route_info = message.route_info;
			this.group_num = message.group_num;
			this.player_online_num = message.player_online_num;
			this.expect_matching_time = message.expect_matching_time;
		}

		/**
		 * spp server 透传用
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
		 * 这个匹配已经进行的时间
		 */
		public Builder matching_over_time(int matching_over_time) {
			this.matching_over_time = matching_over_time;
			return this;
		}

		/**
		 * 路由信息
		 */
		public Builder route_info(RouteInfo route_info) {
			this.route_info = route_info;
			return this;
		}

		/**
		 * 目前正在等待中的组数目
		 */
		public Builder group_num(int group_num) {
			this.group_num = group_num;
			return this;
		}

		/**
		 * 在线玩家人数
		 */
		public Builder player_online_num(int player_online_num) {
			this.player_online_num = player_online_num;
			return this;
		}

		/**
		 * 预估匹配时间
		 */
		public Builder expect_matching_time(int expect_matching_time) {
			this.expect_matching_time = expect_matching_time;
			return this;
		}

		@Override
		public MatchPlayerRsp build() {
			return new MatchPlayerRsp(this);
		}
	}
}

/*
 * An immutable Wire protobuf message that carries four numeric routing values: server, game and
 * table ids, plus a 64-bit table sequence. Its nested Builder collects the values in any order and
 * passes them to the private constructor through build(). The Builder can also start from an
 * existing message so a copy can be changed. Two messages are equal when all four fields match by
 * value.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RouteInfo extends Message {

	/**
	 * These zero defaults match an untouched Builder field, because Java int and long fields start
	 * at 0.
	 */
	public static final int DEFAULT_SERVER_ID = 0;
	public static final int DEFAULT_GAME_ID = 0;
	public static final int DEFAULT_TABLE_ID = 0;
	public static final long DEFAULT_TABLE_SEQ = 0L;

	/**
	 * Peers match values by tag number, not by field name, so changing a tag breaks compatibility
	 * with encoded data.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final int server_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int game_id;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int table_id;

	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final long table_seq;

	public RouteInfo(int server_id, int game_id, int table_id, long table_seq) {
		this.server_id = server_id;
		this.game_id = game_id;
		this.table_id = table_id;
		this.table_seq = table_seq;
	}

	private RouteInfo(Builder builder) {
		// Java requires this(...) to come first, so setBuilder runs only after every field is
		// assigned.
		this(builder.server_id, builder.game_id, builder.table_id, builder.table_seq);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof RouteInfo))
			return false;
		RouteInfo o2 = (RouteInfo) o;
		// Each primitive is boxed for the base class's two-argument equals helper, so fields are
		// compared by value. The instanceof check above already returns false for null.
		return equals(server_id, o2.server_id) && equals(game_id, o2.game_id) && equals(table_id, o2.table_id) && equals(table_seq, o2.table_seq);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0)
			hashCode = result;
		return result;
	}

	public static final class Builder extends Message.Builder<RouteInfo> {

		public int server_id;
		public int game_id;
		public int table_id;
		public long table_seq;

		public Builder() {
		}

		/**
		 * If message is null, super still runs and the fields stay at 0, which gives the same
		 * result as the no-argument constructor.
		 */
		public Builder(RouteInfo message) {
			super(message);
			if (message == null)
				return;
			this.server_id = message.server_id;
			this.game_id = message.game_id;
			this.table_id = message.table_id;
			this.table_seq = message.table_seq;
		}

		public Builder server_id(int server_id) {
			this.server_id = server_id;
			return this;
		}

		public Builder game_id(int game_id) {
			this.game_id = game_id;
			return this;
		}

		public Builder table_id(int table_id) {
			this.table_id = table_id;
			return this;
		}

		public Builder table_seq(long table_seq) {
			this.table_seq = table_seq;
			return this;
		}

		@Override
		public RouteInfo build() {
			return new RouteInfo(this);
		}
	}

	private static final long serialVersionUID = 0L;
}

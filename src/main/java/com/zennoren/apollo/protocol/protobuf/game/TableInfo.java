/*
 * An immutable Wire protobuf message that describes one table's state: game id, table id, a 64-bit
 * table sequence, a game status code and a count of empty seats. Its nested Builder holds the same
 * five public fields, and each setter returns the builder so calls can be chained. build() passes
 * the values to the private constructor, which delegates to the public one. Two instances are
 * equal only when all five fields match by value.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TableInfo extends Message {

	/**
	 * Every default is zero, which is exactly what an unset Builder field holds, so leaving a
	 * setter out gives the default.
	 */
	public static final int DEFAULT_GAME_ID = 0;
	public static final int DEFAULT_TABLE_ID = 0;
	public static final long DEFAULT_TABLE_SEQ = 0L;
	public static final int DEFAULT_GAME_STATUS = 0;
	public static final int DEFAULT_EMPTY_SEAT_NUM = 0;

	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final int game_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int table_id;

	/**
	 * INT64 lets the sequence use the full long range, while the other fields are 32-bit.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final long table_seq;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final int game_status;

	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final int empty_seat_num;

	public TableInfo(int game_id, int table_id, long table_seq, int game_status, int empty_seat_num) {
		this.game_id = game_id;
		this.table_id = table_id;
		this.table_seq = table_seq;
		this.game_status = game_status;
		this.empty_seat_num = empty_seat_num;
	}

	private TableInfo(Builder builder) {
		// this(...) must be the first statement, so setBuilder can only run after the five fields
		// are set.
		this(builder.game_id, builder.table_id, builder.table_seq, builder.game_status, builder.empty_seat_num);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof TableInfo))
			return false;
		TableInfo o2 = (TableInfo) o;
		// Fields are compared in declaration order, and && stops at the first mismatch.
		return equals(game_id, o2.game_id) && equals(table_id, o2.table_id) && equals(table_seq, o2.table_seq)
				&& equals(game_status, o2.game_status) && equals(empty_seat_num, o2.empty_seat_num);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0)
			hashCode = result;
		return result;
	}

	public static final class Builder extends Message.Builder<TableInfo> {

		public int game_id;
		public int table_id;
		public long table_seq;
		public int game_status;
		public int empty_seat_num;

		public Builder() {
		}

		/**
		 * A null message leaves all five fields at 0 after super has run.
		 */
		public Builder(TableInfo message) {
			super(message);
			if (message == null)
				return;
			this.game_id = message.game_id;
			this.table_id = message.table_id;
			this.table_seq = message.table_seq;
			this.game_status = message.game_status;
			this.empty_seat_num = message.empty_seat_num;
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

		public Builder game_status(int game_status) {
			this.game_status = game_status;
			return this;
		}

		public Builder empty_seat_num(int empty_seat_num) {
			this.empty_seat_num = empty_seat_num;
			return this;
		}

		@Override
		public TableInfo build() {
			return new TableInfo(this);
		}
	}

	private static final long serialVersionUID = 0L;
}

/*
 * One global prize message entry: a uint64 sequence id, an int32 type, an opaque byte payload and
 * an int64 timestamp, each bound to its tag by @ProtoField. GetGlobalPrizeMessageRsp carries a
 * list of these, and its equals compares them through this class's equals, which checks all four
 * fields. Build it with the nested Builder or the public constructor;
 * Builder(GlobalPrizeMessageInfo) copies an entry for editing.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GlobalPrizeMessageInfo extends Message {

	public static final long DEFAULT_SEQ_ID = 0L;
	public static final int DEFAULT_TYPE = 0;
	public static final long DEFAULT_TIMESTAMP = 0L;
	private static final long serialVersionUID = 0L;
	public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Datatype.UINT64)
	public final long seq_id;
	/**
	 * A plain int32 rather than the GlobalMessageType enum, so any number decodes, not only the
	 * enum's 1 and 2.
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int type;
	/**
	 * The payload stays raw bytes; nothing in this class decodes it.
	 */
	@ProtoField(tag = 3, type = Datatype.BYTES)
	public final ByteString message;
	@ProtoField(tag = 4, type = Datatype.INT64)
	public final long timestamp;

	public GlobalPrizeMessageInfo(long seq_id, int type, ByteString message, long timestamp) {
		this.seq_id = seq_id;
		this.type = type;
		this.message = message;
		this.timestamp = timestamp;
	}

	/**
	 * Java requires this(...) first, so setBuilder runs after the four fields are assigned.
	 */
	private GlobalPrizeMessageInfo(Builder builder) {
		this(builder.seq_id, builder.type, builder.message, builder.timestamp);
		setBuilder(builder);
	}

	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GlobalPrizeMessageInfo))
			return false;
		GlobalPrizeMessageInfo roomInfo = (GlobalPrizeMessageInfo) other;
		return equals(Long.valueOf(this.seq_id), Long.valueOf(roomInfo.seq_id))
				&& equals(Integer.valueOf(this.type), Integer.valueOf(roomInfo.type))
				&& equals(this.message, roomInfo.message)
				&& equals(Long.valueOf(this.timestamp), Long.valueOf(roomInfo.timestamp));
	}

	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GlobalPrizeMessageInfo> {

		public long seq_id;
		public int type;
		public ByteString message;
		public long timestamp;

		public Builder() {
		}

		/**
		 * With a null message the builder keeps Java defaults: 0 for the numbers and null for
		 * message.
		 */
		public Builder(GlobalPrizeMessageInfo message) {
			super(message);
			if (message == null) {
				return;
			}

			this.seq_id = message.seq_id;
			this.type = message.type;
			this.message = message.message;
			this.timestamp = message.timestamp;
		}

		public Builder seq_id(long seq_id) {
			this.seq_id = seq_id;
			return this;
		}

		public Builder type(int type) {
			this.type = type;
			return this;
		}

		public Builder message(ByteString message) {
			this.message = message;
			return this;
		}

		public Builder timestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public GlobalPrizeMessageInfo build() {
			return new GlobalPrizeMessageInfo(this);
		}
	}

}

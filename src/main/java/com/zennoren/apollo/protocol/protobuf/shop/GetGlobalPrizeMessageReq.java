/*
 * Request message for fetching global prize messages: an opaque reserved byte buffer, a sequence
 * id named last_seq_id and a count named message_num, each tagged for Wire. It is built through
 * the nested Builder, whose build() feeds the private constructor, or directly through the public
 * constructor. Builder(GetGlobalPrizeMessageReq) copies an existing request so it can be changed
 * and rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGlobalPrizeMessageReq extends Message {

	public static final long DEFAULT_LAST_SEQ_ID = 0L;
	public static final int DEFAULT_MESSAGE_NUM = 0;
	private static final long serialVersionUID = 0L;
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;
	/**
	 * UINT64 held in a signed long: values past 9223372036854775807 read as negative, so
	 * 18446744073709551615 appears as -1.
	 */
	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final long last_seq_id;
	/**
	 * Signed INT32: protobuf encodes a negative count as a ten-byte varint rather than failing.
	 */
	@ProtoField(tag = 3, type = Datatype.INT32)
	public final int message_num;

	public GetGlobalPrizeMessageReq(ByteString reserved_buf, long last_seq_id, int message_num) {
		this.reserved_buf = reserved_buf;
		this.last_seq_id = last_seq_id;
		this.message_num = message_num;
	}

	/**
	 * setBuilder must follow this(...), which Java requires first, so the base class gets the
	 * builder after the fields are set.
	 */
	private GetGlobalPrizeMessageReq(Builder builder) {
		this(builder.reserved_buf, builder.last_seq_id, builder.message_num);
		setBuilder(builder);
	}

	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetGlobalPrizeMessageReq))
			return false;
		GetGlobalPrizeMessageReq roomInfo = (GetGlobalPrizeMessageReq) other;
		return equals(this.reserved_buf, roomInfo.reserved_buf)
				&& equals(Long.valueOf(this.last_seq_id), Long.valueOf(roomInfo.last_seq_id))
				&& equals(Integer.valueOf(this.message_num), Integer.valueOf(roomInfo.message_num));
	}

	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetGlobalPrizeMessageReq> {

		public ByteString reserved_buf;
		public long last_seq_id;
		public int message_num;

		public Builder() {
		}

		public Builder(GetGlobalPrizeMessageReq message) {
			super(message);
			if (message == null) {
				return;
			}

			this.reserved_buf = message.reserved_buf;
			this.last_seq_id = message.last_seq_id;
			this.message_num = message.message_num;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder last_seq_id(long last_seq_id) {
			this.last_seq_id = last_seq_id;
			return this;
		}

		public Builder message_num(int message_num) {
			this.message_num = message_num;
			return this;
		}

		public GetGlobalPrizeMessageReq build() {
			return new GetGlobalPrizeMessageReq(this);
		}
	}

}

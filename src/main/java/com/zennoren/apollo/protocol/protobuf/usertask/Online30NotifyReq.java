/*
 * Request message that reports a number of minutes on tag 2, beside the opaque byte field on tag
 * 1. It is built through a Builder whose build() forwards both values to the private constructor.
 * The copying Builder constructor reads both values back, so a received request can be changed and
 * rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Online30NotifyReq extends Message {

	/**
	 * minutes is an unsigned 32-bit protobuf value kept in a Java int, so anything from 2147483648
	 * up reads as negative; an encoded 2147483648 becomes -2147483648. Zero, this default, is also
	 * what an untouched Builder sends.
	 */
	public static final int DEFAULT_MINUTES = 0;

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 分钟数
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final int minutes;

	public Online30NotifyReq(ByteString reserved_buf, int minutes) {
		this.reserved_buf = reserved_buf;
		this.minutes = minutes;
	}

	private Online30NotifyReq(Builder builder) {
		this(builder.reserved_buf, builder.minutes);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof Online30NotifyReq))
			return false;
		Online30NotifyReq o = (Online30NotifyReq) other;
		return equals(reserved_buf, o.reserved_buf)
				&& equals(minutes, o.minutes);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Online30NotifyReq> {

		public ByteString reserved_buf;
		public int minutes;

		public Builder() {
		}

		public Builder(Online30NotifyReq message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.minutes = message.minutes;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder minutes(int minutes) {
			this.minutes = minutes;
			return this;
		}

		public Online30NotifyReq build() {
			return new Online30NotifyReq(this);
		}
	}

}

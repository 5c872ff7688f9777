/*
 * Immutable Wire message with five optional fields: opaque bytes, a 64-bit id, a command number,
 * an unsigned 64-bit extra number and an extra byte payload. A Builder gathers the values through
 * chained setters. Its build() passes them to the private constructor, which delegates to the
 * public one and then attaches the builder's unknown fields. equals compares every field in
 * declaration order.
 */
package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class PushMessageReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final long DEFAULT_INNER_ID = 0L;
	/**
	 * The command default is 0, which no PushCmd constant uses, so an unset push_cmd differs from
	 * every defined command.
	 */
	public static final int DEFAULT_PUSH_CMD = 0;
	public static final long DEFAULT_EXTRA_INT = 0L;
	public static final ByteString DEFAULT_EXTRA_VAL = ByteString.EMPTY;

	@ProtoField(tag = 1, type = BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, type = UINT64)
	public final long inner_id;

	/**
	 * This is declared INT32 rather than ENUM, so the message holds a plain int and accepts any
	 * value; mapping it to PushCmd happens outside this class.
	 */
	@ProtoField(tag = 3, type = INT32)
	public final int push_cmd;

	/**
	 * UINT64 is held in a signed long, so values above Long.MAX_VALUE appear negative in Java.
	 */
	@ProtoField(tag = 4, type = UINT64)
	public final long extra_int;

	@ProtoField(tag = 5, type = BYTES)
	public final ByteString extra_val;

	public PushMessageReq(ByteString reserved_buf, long inner_id,
			int push_cmd, long extra_int, ByteString extra_val) {
		this.reserved_buf = reserved_buf;
		this.inner_id = inner_id;
		this.push_cmd = push_cmd;
		this.extra_int = extra_int;
		this.extra_val = extra_val;
	}

	private PushMessageReq(Builder builder) {
		this(builder.reserved_buf, builder.inner_id, builder.push_cmd,
				builder.extra_int, builder.extra_val);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof PushMessageReq))
			return false;
		PushMessageReq other = (PushMessageReq) o;
		// Comparison stops at the first differing field, and the primitives are boxed for
		// Message's null-safe equals helper.
		return equals(reserved_buf, other.reserved_buf)
				&& equals(inner_id, other.inner_id)
				&& equals(push_cmd, other.push_cmd)
				&& equals(extra_int, other.extra_int)
				&& equals(extra_val, other.extra_val);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PushMessageReq> {

		public ByteString reserved_buf;
		public long inner_id;
		public int push_cmd;
		public long extra_int;
		public ByteString extra_val;

		public Builder() {
		}

		public Builder(PushMessageReq message) {
			super(message);
			// A null source leaves every field null or 0.
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.inner_id = message.inner_id;
			this.push_cmd = message.push_cmd;
			this.extra_int = message.extra_int;
			this.extra_val = message.extra_val;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder inner_id(long inner_id) {
			this.inner_id = inner_id;
			return this;
		}

		public Builder push_cmd(int push_cmd) {
			this.push_cmd = push_cmd;
			return this;
		}

		public Builder extra_int(long extra_int) {
			this.extra_int = extra_int;
			return this;
		}

		public Builder extra_val(ByteString extra_val) {
			this.extra_val = extra_val;
			return this;
		}

		@Override
		public PushMessageReq build() {
			return new PushMessageReq(this);
		}
	}
}

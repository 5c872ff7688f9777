/*
 * Wire message whose only field is an opaque byte string at tag 1. It is built through its Builder
 * or the public constructor, and two messages are equal when that field matches.
 */
package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;

public final class PushMessageRsp extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * The constructors do not apply this default, so an unset reserved_buf stays null rather than
	 * ByteString.EMPTY.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = BYTES)
	public final ByteString reserved_buf;

	public PushMessageRsp(ByteString reserved_buf) {
		this.reserved_buf = reserved_buf;
	}

	private PushMessageRsp(Builder builder) {
		this(builder.reserved_buf);
		// This attaches the unknown fields gathered by the builder, so a message that is parsed
		// and rebuilt still re-encodes them.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof PushMessageRsp))
			return false;
		PushMessageRsp other = (PushMessageRsp) o;
		return equals(reserved_buf, other.reserved_buf);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		return result;
	}

	public static final class Builder extends Message.Builder<PushMessageRsp> {

		public ByteString reserved_buf;

		public Builder() {
		}

		public Builder(PushMessageRsp message) {
			super(message);
			// A null source returns early and leaves reserved_buf null.
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		@Override
		public PushMessageRsp build() {
			return new PushMessageRsp(this);
		}
	}
}

/*
 * Wire message whose only field is an opaque byte string at tag 1. The Builder copies that field
 * into the message through the private constructor, and equality depends on that field alone.
 */
package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;

public final class PushLoginRsp extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = BYTES)
	public final ByteString reserved_buf;

	/**
	 * No default is applied, so passing null leaves reserved_buf null, and equals then matches
	 * only another instance whose field is also null.
	 */
	public PushLoginRsp(ByteString reserved_buf) {
		this.reserved_buf = reserved_buf;
	}

	private PushLoginRsp(Builder builder) {
		this(builder.reserved_buf);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof PushLoginRsp))
			return false;
		PushLoginRsp other = (PushLoginRsp) o;
		return equals(reserved_buf, other.reserved_buf);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		return result;
	}

	public static final class Builder extends Message.Builder<PushLoginRsp> {

		public ByteString reserved_buf;

		public Builder() {
		}

		public Builder(PushLoginRsp message) {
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
		public PushLoginRsp build() {
			return new PushLoginRsp(this);
		}
	}
}

/*
 * Reply message carrying only the opaque byte field on tag 1. A Builder sets that field, and
 * build() passes it to the private constructor, which also hands the builder to the Wire base
 * class.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Online30NotifyRsp extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	public Online30NotifyRsp(ByteString reserved_buf) {
		this.reserved_buf = reserved_buf;
	}

	private Online30NotifyRsp(Builder builder) {
		this(builder.reserved_buf);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof Online30NotifyRsp))
			return false;
		Online30NotifyRsp o = (Online30NotifyRsp) other;
		return equals(reserved_buf, o.reserved_buf);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		return result;
	}

	public static final class Builder extends Message.Builder<Online30NotifyRsp> {

		public ByteString reserved_buf;

		public Builder() {
		}

		/**
		 * super(message) runs before the null check, and the check guards only the field copy. A
		 * null message therefore leaves reserved_buf null in the new builder.
		 */
		public Builder(Online30NotifyRsp message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Online30NotifyRsp build() {
			return new Online30NotifyRsp(this);
		}
	}

}

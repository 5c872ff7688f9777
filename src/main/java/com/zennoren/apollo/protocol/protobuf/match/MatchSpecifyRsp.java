/*
 * Immutable Wire protobuf reply holding only a pass-through byte buffer. The Builder sets that one
 * field, build() passes it through the private constructor, and equals compares just reserved_buf.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

//
// 请求进入指定uid比赛的回包
//
public final class MatchSpecifyRsp extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * This default is not applied. An unset Builder builds a reply whose reserved_buf is null.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	/**
	 * spp server 透传用
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	public MatchSpecifyRsp(ByteString reserved_buf) {
		this.reserved_buf = reserved_buf;
	}

	private MatchSpecifyRsp(Builder builder) {
		this(builder.reserved_buf);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MatchSpecifyRsp)) return false;
		MatchSpecifyRsp o = (MatchSpecifyRsp) other;
		return equals(reserved_buf, o.reserved_buf);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		return result;
	}

	public static final class Builder extends Message.Builder<MatchSpecifyRsp> {

		public ByteString reserved_buf;

		public Builder() {
		}

		/**
		 * Copies the single buffer field from an existing reply. A null message leaves it null.
		 */
		public Builder(MatchSpecifyRsp message) {
			super(message);
			if (message == null) return;
			this.reserved_buf = message.reserved_buf;
		}

		/**
		 * spp server 透传用
		 */
		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		@Override
		public MatchSpecifyRsp build() {
			return new MatchSpecifyRsp(this);
		}
	}
}

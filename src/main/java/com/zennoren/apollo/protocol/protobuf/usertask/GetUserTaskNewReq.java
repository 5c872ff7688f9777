/*
 * Request message asking whether the user's tasks have changed. Its only field is the opaque byte
 * field on tag 1, so the call is identified by the message type alone. The Builder holds that one
 * value, and build() passes it through the private constructor, which then registers the builder
 * with the Wire base class.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 获取用户任务是否有更新
 */
public final class GetUserTaskNewReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * reserved_buf is stored exactly as given. A Builder that never set it produces null here, not
	 * DEFAULT_RESERVED_BUF.
	 */
	public GetUserTaskNewReq(ByteString reserved_buf) {
		this.reserved_buf = reserved_buf;
	}

	private GetUserTaskNewReq(Builder builder) {
		this(builder.reserved_buf);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetUserTaskNewReq))
			return false;
		GetUserTaskNewReq o = (GetUserTaskNewReq) other;
		return equals(reserved_buf, o.reserved_buf);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserTaskNewReq> {

		public ByteString reserved_buf;

		public Builder() {
		}

		public Builder(GetUserTaskNewReq message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public GetUserTaskNewReq build() {
			return new GetUserTaskNewReq(this);
		}
	}

}

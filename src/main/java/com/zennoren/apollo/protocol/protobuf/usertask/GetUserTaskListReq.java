/*
 * Request message, built with the Wire protobuf library, that asks for the user's task list. It
 * carries an opaque byte field on tag 1 and an integer request type on tag 2. Callers either fill
 * a Builder and call build(), which passes the builder's values through the private constructor
 * into the final public fields, or call the public constructor with both values directly.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 获取用户任务列表
 */
public final class GetUserTaskListReq extends Message {

	/**
	 * Zero is the protobuf default for req_type. The constructors never substitute this constant,
	 * but an untouched Builder still sends 0 because Java initialises int fields to zero.
	 */
	public static final int DEFAULT_REQ_TYPE = 0;

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 请求类型
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int req_type;

	public GetUserTaskListReq(ByteString reserved_buf, int req_type) {
		this.reserved_buf = reserved_buf;
		this.req_type = req_type;
	}

	private GetUserTaskListReq(Builder builder) {
		this(builder.reserved_buf, builder.req_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetUserTaskListReq))
			return false;
		GetUserTaskListReq o = (GetUserTaskListReq) other;
		// req_type is boxed to Integer so it can use the same object-comparison helper as the byte
		// field. Two requests are equal only when both tags match.
		return equals(reserved_buf, o.reserved_buf)
				&& equals(req_type, o.req_type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserTaskListReq> {

		public ByteString reserved_buf;
		public int req_type;

		public Builder() {
		}

		public Builder(GetUserTaskListReq message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.req_type = message.req_type;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder req_type(int req_type) {
			this.req_type = req_type;
			return this;
		}

		public GetUserTaskListReq build() {
			return new GetUserTaskListReq(this);
		}
	}

}

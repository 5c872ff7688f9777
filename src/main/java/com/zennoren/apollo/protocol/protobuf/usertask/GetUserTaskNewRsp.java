/*
 * Response to the task-update query, reporting on tag 2 how many tasks changed, next to the opaque
 * byte field on tag 1. Values flow from the Builder's public fields through build() and the
 * private constructor into final fields. The copying Builder constructor reads them back out.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserTaskNewRsp extends Message {

	/**
	 * new_num is a protobuf uint32 held in a signed Java int, so counts above 2147483647 read back
	 * as negative. For example, an encoded 4294967295 appears as -1, so use Integer.toUnsignedLong
	 * or Integer.compareUnsigned if large counts matter.
	 */
	public static final int DEFAULT_NEW_NUM = 0;

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 更新的任务数量
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final int new_num;

	public GetUserTaskNewRsp(ByteString reserved_buf, int new_num) {
		this.reserved_buf = reserved_buf;
		this.new_num = new_num;
	}

	private GetUserTaskNewRsp(Builder builder) {
		this(builder.reserved_buf, builder.new_num);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetUserTaskNewRsp))
			return false;
		GetUserTaskNewRsp o = (GetUserTaskNewRsp) other;
		return equals(reserved_buf, o.reserved_buf)
				&& equals(new_num, o.new_num);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserTaskNewRsp> {

		public ByteString reserved_buf;
		public int new_num;

		public Builder() {
		}

		public Builder(GetUserTaskNewRsp message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.new_num = message.new_num;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder new_num(int new_num) {
			this.new_num = new_num;
			return this;
		}

		public GetUserTaskNewRsp build() {
			return new GetUserTaskNewRsp(this);
		}
	}

}

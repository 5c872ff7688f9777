/*
 * Request for one task, identified by an id on tag 2, next to the opaque byte field on tag 1.
 * Values go from the Builder's fields through build() into the private constructor, which
 * delegates to the public one and then registers the builder with the Wire base class.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserTaskReq extends Message {

	/**
	 * task_id here is a signed int32 on the wire, unlike the uint32 task_id in TakeTaskGoldReq, so
	 * the same Java int is encoded differently in the two messages. Under the protobuf varint
	 * rules, a negative id such as -1 takes ten bytes here.
	 */
	public static final int DEFAULT_TASK_ID = 0;

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 任务id
	 */
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int task_id;

	public QueryUserTaskReq(ByteString reserved_buf, int task_id) {
		this.reserved_buf = reserved_buf;
		this.task_id = task_id;
	}

	private QueryUserTaskReq(Builder builder) {
		this(builder.reserved_buf, builder.task_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QueryUserTaskReq))
			return false;
		QueryUserTaskReq o = (QueryUserTaskReq) other;
		return equals(reserved_buf, o.reserved_buf)
				&& equals(task_id, o.task_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryUserTaskReq> {

		public ByteString reserved_buf;
		public int task_id;

		public Builder() {
		}

		public Builder(QueryUserTaskReq message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.task_id = message.task_id;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder task_id(int task_id) {
			this.task_id = task_id;
			return this;
		}

		public QueryUserTaskReq build() {
			return new QueryUserTaskReq(this);
		}
	}

}

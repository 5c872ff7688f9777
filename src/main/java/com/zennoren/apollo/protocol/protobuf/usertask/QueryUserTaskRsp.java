/*
 * Response to a single-task query: tag 2 holds one nested UserTask message, and tag 1 holds the
 * opaque byte field. The Builder takes a ready UserTask, and build() passes it through unchanged,
 * so the response refers to the same UserTask object the caller supplied.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryUserTaskRsp extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	/**
	 * 任务信息
	 */
	@ProtoField(tag = 2)
	public final UserTask task;

	/**
	 * No check is made on task, so a Builder that never set one yields a response whose task is
	 * null. Readers must test for null before using it.
	 */
	public QueryUserTaskRsp(ByteString reserved_buf, UserTask task) {
		this.reserved_buf = reserved_buf;
		this.task = task;
	}

	private QueryUserTaskRsp(Builder builder) {
		this(builder.reserved_buf, builder.task);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QueryUserTaskRsp))
			return false;
		QueryUserTaskRsp o = (QueryUserTaskRsp) other;
		return equals(reserved_buf, o.reserved_buf) && equals(task, o.task);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryUserTaskRsp> {

		public ByteString reserved_buf;
		public UserTask task;

		public Builder() {
		}

		public Builder(QueryUserTaskRsp message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.task = message.task;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder task(UserTask task) {
			this.task = task;
			return this;
		}

		public QueryUserTaskRsp build() {
			return new QueryUserTaskRsp(this);
		}
	}

}

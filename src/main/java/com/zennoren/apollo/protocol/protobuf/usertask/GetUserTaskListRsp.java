/*
 * Response message carrying the user's tasks in two repeated UserTask fields: novice tasks on tag
 * 2 and daily tasks on tag 3, beside the opaque byte field on tag 1. A Builder gathers the lists,
 * and build() hands them to the public constructor, which runs each list through Wire's
 * immutableCopyOf before storing it. The copying Builder constructor goes the other way through
 * copyOf, so a received response can be turned back into a builder, edited and rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserTaskListRsp extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	/**
	 * 新手任务
	 */
	public static final List<UserTask> DEFAULT_NOVICE_TASKS = Collections
			.emptyList();

	/**
	 * 每日任务
	 */
	public static final List<UserTask> DEFAULT_DAILY_TASKS = Collections
			.emptyList();

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(label = Label.REPEATED, messageType = UserTask.class, tag = 2)
	public final List<UserTask> novice_tasks;

	@ProtoField(label = Label.REPEATED, messageType = UserTask.class, tag = 3)
	public final List<UserTask> daily_tasks;

	public GetUserTaskListRsp(ByteString reserved_buf,
			List<UserTask> novice_tasks, List<UserTask> daily_tasks) {
		this.reserved_buf = reserved_buf;
		// The constructor's argument order (novice, then daily) matches tags 2 and 3. Callers of
		// the public constructor who swap the two arguments get the task groups silently
		// exchanged, because both have the same type.
		this.novice_tasks = immutableCopyOf(novice_tasks);
		this.daily_tasks = immutableCopyOf(daily_tasks);
	}

	private GetUserTaskListRsp(Builder builder) {
		this(builder.reserved_buf, builder.novice_tasks, builder.daily_tasks);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetUserTaskListRsp))
			return false;
		GetUserTaskListRsp o = (GetUserTaskListRsp) other;
		// Each list field is compared as a whole, so the two groups must match separately. The
		// same tasks placed under novice in one response and under daily in the other make the
		// responses unequal.
		return equals(reserved_buf, o.reserved_buf)
				&& equals(novice_tasks, o.novice_tasks)
				&& equals(daily_tasks, o.daily_tasks);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetUserTaskListRsp> {

		public ByteString reserved_buf;
		public List<UserTask> novice_tasks;
		public List<UserTask> daily_tasks;

		public Builder() {
		}

		public Builder(GetUserTaskListRsp message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			// The lists go through copyOf, while reserved_buf is shared as is; okio ByteString is
			// immutable, so sharing it cannot let the builder change the message.
			this.novice_tasks = copyOf(message.novice_tasks);
			this.daily_tasks = copyOf(message.daily_tasks);
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder novice_tasks(List<UserTask> novice_tasks) {
			// Both list setters pass their argument through Wire's checkForNulls before keeping
			// it. The reserved_buf setter stores its value unchecked.
			this.novice_tasks = checkForNulls(novice_tasks);
			return this;
		}

		public Builder daily_tasks(List<UserTask> daily_tasks) {
			this.daily_tasks = checkForNulls(daily_tasks);
			return this;
		}

		public GetUserTaskListRsp build() {
			return new GetUserTaskListRsp(this);
		}
	}

}

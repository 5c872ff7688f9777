/*
 * Immutable Wire protobuf message describing a user task with nine fields, each bound to its
 * protobuf tag by @ProtoField. Instances come from the public constructor or from the nested
 * Builder, whose build() passes the builder to the private constructor. The Builder(UserTask)
 * constructor copies an existing message so it can be changed and rebuilt. equals compares every
 * field, so two messages with the same values are equal whichever path built them.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserTask extends Message {

	public static final String DEFAULT_DESC = "";
	public static final String DEFAULT_GO_URL = "";
	public static final String DEFAULT_NAME = "";
	public static final int DEFAULT_GOLD_NUM = 0;
	public static final int DEFAULT_ID = 0;
	public static final int DEFAULT_PROGRESS = 0;
	public static final int DEFAULT_STATUS = 0;
	public static final int DEFAULT_TOTAL = 0;
	public static final int DEFAULT_TYPE = 0;
	private static final long serialVersionUID = 0L;
	/**
	 * Fields are declared out of tag order; Wire reads and writes them by tag, so moving a
	 * declaration doesn't change the encoding.
	 */
	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final int gold_num;
	@ProtoField(tag = 9, type = Datatype.STRING)
	public final String go_url;
	/**
	 * UINT32 values land in a signed Java int, so anything above 2147483647 shows as negative: a
	 * wire value of 4294967295 reads back as -1.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final int id;
	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final int progress;
	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final int status;
	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final int total;
	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final int type;
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String name;
	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String desc;

	public UserTask(int id, int type, String name, String desc, int status, int progress, int total, int gold_num,
			String go_url) {
		this.id = id;
		this.type = type;
		this.name = name;
		this.desc = desc;
		this.status = status;
		this.progress = progress;
		this.total = total;
		this.gold_num = gold_num;
		this.go_url = go_url;
	}

	/**
	 * Java requires this(...) to run first, so setBuilder follows it and hands the Wire base class
	 * the builder only after all nine fields are assigned.
	 */
	private UserTask(Builder builder) {
		this(builder.id, builder.type, builder.name, builder.desc, builder.status, builder.progress, builder.total,
				builder.gold_num, builder.go_url);
		setBuilder(builder);
	}

	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof UserTask))
			return false;
		UserTask reg = (UserTask) other;
		// The int fields are boxed so one base-class helper compares both numbers and strings; the
		// && chain stops at the first field that differs.
		return equals(Integer.valueOf(this.id), Integer.valueOf(reg.id))
				&& equals(Integer.valueOf(this.type), Integer.valueOf(reg.type)) && equals(this.name, reg.name)
				&& equals(this.desc, reg.desc) && equals(Integer.valueOf(this.status), Integer.valueOf(reg.status))
				&& equals(Integer.valueOf(this.progress), Integer.valueOf(reg.progress))
				&& equals(Integer.valueOf(this.total), Integer.valueOf(reg.total))
				&& equals(Integer.valueOf(this.gold_num), Integer.valueOf(reg.gold_num))
				&& equals(this.go_url, reg.go_url);
	}

	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<UserTask> {

		public int id;
		public int type;
		public String name;
		public String desc;
		public int status;
		public int progress;
		public int total;
		public int gold_num;
		public String go_url;

		public Builder() {
		}

		/**
		 * The message goes to the Wire base builder before the null check; a null message leaves
		 * every field here at 0 or null.
		 */
		public Builder(UserTask message) {
			super(message);
			if (message == null) {
				return;
			}
			this.id = message.id;
			this.type = message.type;
			this.name = message.name;
			this.desc = message.desc;
			this.status = message.status;
			this.progress = message.progress;
			this.total = message.total;
			this.gold_num = message.gold_num;
			this.go_url = message.go_url;
		}

		/**
		 * Each setter stores one value and returns this, so calls chain, e.g. new
		 * Builder().id(3).status(1).build().
		 */
		public Builder id(int id) {
			this.id = id;
			return this;
		}

		public Builder type(int type) {
			this.type = type;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder desc(String desc) {
			this.desc = desc;
			return this;
		}

		public Builder status(int status) {
			this.status = status;
			return this;
		}

		public Builder progress(int progress) {
			this.progress = progress;
			return this;
		}

		public Builder total(int total) {
			this.total = total;
			return this;
		}

		public Builder gold_num(int gold_num) {
			this.gold_num = gold_num;
			return this;
		}

		public Builder go_url(String go_url) {
			this.go_url = go_url;
			return this;
		}

		public UserTask build() {
			return new UserTask(this);
		}
	}

}

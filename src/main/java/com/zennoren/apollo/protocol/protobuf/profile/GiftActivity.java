/*
 * Immutable Wire protobuf message with thirteen fields at tags 1 to 13: an id, two unsigned 32-bit
 * integers, eight strings, a repeated list of GiftContent messages and a signed status.
 * Construction runs the Builder setters, then build(), then the private constructor, which
 * delegates to the public one and then hands the builder to the base class. The repeated content
 * field is the only one with extra handling. Its setter screens the list with checkForNulls, the
 * constructor stores it through immutableCopyOf, and the Builder-from-message constructor takes it
 * through copyOf.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GiftActivity extends Message {

	private static final long serialVersionUID = 0L;

	public static final long DEFAULT_ID = 0L;
	public static final int DEFAULT_BEGIN_TIME = 0;
	public static final int DEFAULT_END_TIME = 0;
	public static final String DEFAULT_IMAGE = "";
	public static final String DEFAULT_TITLE = "";
	public static final String DEFAULT_SUBTITLE = "";
	public static final String DEFAULT_RULE = "";
	/**
	 * The constructors assign fields directly, so this empty list is not put in place of a missing
	 * content list here; what a null list becomes is left to immutableCopyOf.
	 */
	public static final List<GiftContent> DEFAULT_CONTENT = Collections.emptyList();
	public static final String DEFAULT_TIPS = "";
	public static final int DEFAULT_STATUS = 0;
	public static final String DEFAULT_CDKEY = "";
	public static final String DEFAULT_MESSAGE = "";
	public static final String DEFAULT_ITEM_IMAGE = "";

	@ProtoField(tag = 1, type = Datatype.INT64)
	public final long id;

	/**
	 * Held as a signed int although the wire type is uint32, so values of 2^31 and above read as
	 * negative. For example, 3000000000 becomes -1294967296.
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final int begin_time;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final int end_time;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String image;

	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String title;

	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String subtitle;

	@ProtoField(tag = 7, type = Datatype.STRING)
	public final String rule;

	@ProtoField(tag = 8, label = Label.REPEATED, messageType = GiftContent.class)
	public final List<GiftContent> content;

	@ProtoField(tag = 9, type = Datatype.STRING)
	public final String tips;

	/**
	 * Unlike begin_time and end_time, status is a signed INT32, so negative values are carried as
	 * they are.
	 */
	@ProtoField(tag = 10, type = Datatype.INT32)
	public final int status;

	@ProtoField(tag = 11, type = Datatype.STRING)
	public final String cdkey;

	@ProtoField(tag = 12, type = Datatype.STRING)
	public final String message;

	@ProtoField(tag = 13, type = Datatype.STRING)
	public final String item_image;

	public GiftActivity(long id, int begin_time, int end_time, String image, String title, String subtitle,
			String rule, List<GiftContent> content, String tips, int status, String cdkey, String message,
			String item_image) {
		this.id = id;
		this.begin_time = begin_time;
		this.end_time = end_time;
		this.image = image;
		this.title = title;
		this.subtitle = subtitle;
		this.rule = rule;
		// The list is stored through immutableCopyOf, while the other twelve fields are assigned
		// directly.
		this.content = immutableCopyOf(content);
		this.tips = tips;
		this.status = status;
		this.cdkey = cdkey;
		this.message = message;
		this.item_image = item_image;
	}

	/**
	 * Java requires the this(...) call to come first, so setBuilder always runs after every field
	 * has been set.
	 */
	private GiftActivity(Builder builder) {
		this(builder.id, builder.begin_time, builder.end_time, builder.image, builder.title, builder.subtitle,
				builder.rule, builder.content, builder.tips, builder.status, builder.cdkey, builder.message,
				builder.item_image);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GiftActivity))
			return false;
		GiftActivity o = (GiftActivity) other;
		// Equality needs all thirteen fields to match. The content list is compared in order
		// through List.equals, which uses GiftContent.equals on each element.
		return equals(id, o.id) && equals(begin_time, o.begin_time) && equals(end_time, o.end_time)
				&& equals(image, o.image) && equals(title, o.title) && equals(subtitle, o.subtitle)
				&& equals(rule, o.rule) && equals(content, o.content) && equals(tips, o.tips)
				&& equals(status, o.status) && equals(cdkey, o.cdkey) && equals(message, o.message)
				&& equals(item_image, o.item_image);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GiftActivity> {

		public long id;
		public int begin_time;
		public int end_time;
		public String image;
		public String title;
		public String subtitle;
		public String rule;
		public List<GiftContent> content;
		public String tips;
		public int status;
		public String cdkey;
		public String message;
		public String item_image;

		public Builder() {
		}

		/**
		 * The parameter named message shadows the builder's field of the same name, so
		 * this.message = message.message copies the string from the source message into the
		 * builder field.
		 */
		public Builder(GiftActivity message) {
			super(message);
			if (message == null)
				return;
			this.id = message.id;
			this.begin_time = message.begin_time;
			this.end_time = message.end_time;
			this.image = message.image;
			this.title = message.title;
			this.subtitle = message.subtitle;
			this.rule = message.rule;
			this.content = copyOf(message.content);
			this.tips = message.tips;
			this.status = message.status;
			this.cdkey = message.cdkey;
			this.message = message.message;
			this.item_image = message.item_image;
		}

		public Builder id(long id) {
			this.id = id;
			return this;
		}

		public Builder begin_time(int begin_time) {
			this.begin_time = begin_time;
			return this;
		}

		public Builder end_time(int end_time) {
			this.end_time = end_time;
			return this;
		}

		public Builder image(String image) {
			this.image = image;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder subtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public Builder rule(String rule) {
			this.rule = rule;
			return this;
		}

		/**
		 * The list goes through checkForNulls before it is stored, while the scalar setters store
		 * their argument unchecked, null included.
		 */
		public Builder content(List<GiftContent> content) {
			this.content = checkForNulls(content);
			return this;
		}

		public Builder tips(String tips) {
			this.tips = tips;
			return this;
		}

		public Builder status(int status) {
			this.status = status;
			return this;
		}

		public Builder cdkey(String cdkey) {
			this.cdkey = cdkey;
			return this;
		}

		public Builder message(String message) {
			this.message = message;
			return this;
		}

		public Builder item_image(String item_image) {
			this.item_image = item_image;
			return this;
		}

		@Override
		public GiftActivity build() {
			return new GiftActivity(this);
		}
	}

}

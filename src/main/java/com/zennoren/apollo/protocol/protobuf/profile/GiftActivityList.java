/*
 * Immutable Wire protobuf message wrapping a repeated list of GiftActivity messages at tag 1, with
 * three strings at tags 2 to 4. Building goes through the Builder setters, then build(), then the
 * private constructor. The list field is screened by checkForNulls in its setter, stored through
 * immutableCopyOf in the constructor, and taken through copyOf when a Builder is seeded from an
 * existing message. The strings pass through unchanged.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GiftActivityList extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * The constructors do not substitute these defaults, so string fields that are never set stay
	 * null rather than holding the empty string.
	 */
	public static final List<GiftActivity> DEFAULT_GIFT_ACTIVITY_LIST = Collections.emptyList();
	public static final String DEFAULT_MESSAGE_TITLE = "";
	public static final String DEFAULT_MESSAGE_TEXT = "";
	public static final String DEFAULT_REGISTER_MESSAGE = "";

	@ProtoField(tag = 1, label = Label.REPEATED, messageType = GiftActivity.class)
	public final List<GiftActivity> gift_activity_list;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String message_title;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String message_text;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String register_message;

	public GiftActivityList(List<GiftActivity> gift_activity_list, String message_title, String message_text,
			String register_message) {
		// Only the list goes through immutableCopyOf. A null list is passed to that helper without
		// being checked here.
		this.gift_activity_list = immutableCopyOf(gift_activity_list);
		this.message_title = message_title;
		this.message_text = message_text;
		this.register_message = register_message;
	}

	private GiftActivityList(Builder builder) {
		this(builder.gift_activity_list, builder.message_title, builder.message_text, builder.register_message);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GiftActivityList))
			return false;
		GiftActivityList o = (GiftActivityList) other;
		// Two instances are equal only when all four fields match. The activity list is compared
		// in order through List.equals, which uses GiftActivity.equals on each element.
		return equals(gift_activity_list, o.gift_activity_list) && equals(message_title, o.message_title)
				&& equals(message_text, o.message_text) && equals(register_message, o.register_message);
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

	public static final class Builder extends Message.Builder<GiftActivityList> {

		public List<GiftActivity> gift_activity_list;
		public String message_title;
		public String message_text;
		public String register_message;

		public Builder() {
		}

		/**
		 * A null message returns early and leaves every field null.
		 */
		public Builder(GiftActivityList message) {
			super(message);
			if (message == null)
				return;
			this.gift_activity_list = copyOf(message.gift_activity_list);
			this.message_title = message.message_title;
			this.message_text = message.message_text;
			this.register_message = message.register_message;
		}

		public Builder gift_activity_list(List<GiftActivity> gift_activity_list) {
			this.gift_activity_list = checkForNulls(gift_activity_list);
			return this;
		}

		public Builder message_title(String message_title) {
			this.message_title = message_title;
			return this;
		}

		public Builder message_text(String message_text) {
			this.message_text = message_text;
			return this;
		}

		public Builder register_message(String register_message) {
			this.register_message = register_message;
			return this;
		}

		@Override
		public GiftActivityList build() {
			return new GiftActivityList(this);
		}
	}

}

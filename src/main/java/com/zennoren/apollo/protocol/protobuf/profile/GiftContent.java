/*
 * Immutable Wire protobuf message of three string fields at tags 1 to 3, used as the element type
 * of GiftActivity's repeated content field. Instances are made directly or through
 * Builder.build(), which goes through the private constructor so the base class also receives the
 * builder.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GiftContent extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_TEXT = "";
	public static final String DEFAULT_IMAGE = "";
	public static final String DEFAULT_NUM = "";

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String text;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String image;

	/**
	 * num is a string on the wire, so nothing in this class parses it or checks its range as a
	 * number.
	 */
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String num;

	public GiftContent(String text, String image, String num) {
		this.text = text;
		this.image = image;
		this.num = num;
	}

	private GiftContent(Builder builder) {
		this(builder.text, builder.image, builder.num);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GiftContent))
			return false;
		GiftContent o = (GiftContent) other;
		// Each field is compared through the inherited helper, so two instances with the same
		// three strings are equal however they were built.
		return equals(text, o.text) && equals(image, o.image) && equals(num, o.num);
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

	public static final class Builder extends Message.Builder<GiftContent> {

		public String text;
		public String image;
		public String num;

		public Builder() {
		}

		public Builder(GiftContent message) {
			super(message);
			if (message == null)
				return;
			this.text = message.text;
			this.image = message.image;
			this.num = message.num;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder image(String image) {
			this.image = image;
			return this;
		}

		public Builder num(String num) {
			this.num = num;
			return this;
		}

		@Override
		public GiftContent build() {
			return new GiftContent(this);
		}
	}

}

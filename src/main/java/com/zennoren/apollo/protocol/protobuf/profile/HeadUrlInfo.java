/*
 * Immutable Wire protobuf message carrying a string URL and two signed 32-bit integers, index and
 * optype, at tags 1 to 3. Instances are made directly, or by Builder setters followed by build(),
 * which goes through the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HeadUrlInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_URL = "";
	public static final int DEFAULT_INDEX = 0;
	public static final int DEFAULT_OPTYPE = 0;

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String url;

	@ProtoField(tag = 2, type = Datatype.INT32)
	public final int index;

	/**
	 * optype is declared as a plain INT32 rather than an enum field, so any int value is stored
	 * and sent without being checked against an enum's values.
	 */
	@ProtoField(tag = 3, type = Datatype.INT32)
	public final int optype;

	public HeadUrlInfo(String url, int index, int optype) {
		this.url = url;
		this.index = index;
		this.optype = optype;
	}

	private HeadUrlInfo(Builder builder) {
		this(builder.url, builder.index, builder.optype);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof HeadUrlInfo))
			return false;
		HeadUrlInfo o = (HeadUrlInfo) other;
		return equals(url, o.url) && equals(index, o.index) && equals(optype, o.optype);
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

	public static final class Builder extends Message.Builder<HeadUrlInfo> {

		public String url;
		public int index;
		public int optype;

		public Builder() {
		}

		/**
		 * Copying from a null message leaves url null and both ints at 0, the same state as a
		 * fresh Builder.
		 */
		public Builder(HeadUrlInfo message) {
			super(message);
			if (message == null)
				return;
			this.url = message.url;
			this.index = message.index;
			this.optype = message.optype;
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder index(int index) {
			this.index = index;
			return this;
		}

		public Builder optype(int optype) {
			this.optype = optype;
			return this;
		}

		@Override
		public HeadUrlInfo build() {
			return new HeadUrlInfo(this);
		}
	}

}

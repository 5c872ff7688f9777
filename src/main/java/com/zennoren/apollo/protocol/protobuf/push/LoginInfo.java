/*
 * Wire message with no fields: any two instances are equal and hash to 0, and its Builder only
 * follows the generated Message.Builder pattern.
 */
package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.Message;

public final class LoginInfo extends Message {

	private static final long serialVersionUID = 0L;

	public LoginInfo() {
	}

	private LoginInfo(Builder builder) {
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LoginInfo;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public static final class Builder extends Message.Builder<LoginInfo> {

		public Builder() {
		}

		public Builder(LoginInfo message) {
			super(message);
		}

		@Override
		public LoginInfo build() {
			return new LoginInfo(this);
		}
	}
}

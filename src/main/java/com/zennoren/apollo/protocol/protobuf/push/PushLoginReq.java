/*
 * Immutable Wire message with six optional fields: opaque bytes, a 64-bit id, a device token,
 * device and network type enums, and a client IP as raw bytes. Callers fill a Builder through its
 * chained setters and call build(), which routes the builder's fields through the private
 * constructor. The public constructor takes the same fields in the same order for direct
 * construction. equals compares all six fields.
 */
package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class PushLoginReq extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final long DEFAULT_INNER_ID = 0L;
	public static final ByteString DEFAULT_DEVICE_TOKEN = ByteString.EMPTY;
	/**
	 * The enum defaults name the unknown members of DeviceType and NetWorkType. Like the
	 * byte-string defaults, they are not applied here, so an unset enum in the Builder stays null.
	 */
	public static final DeviceType DEFAULT_DEVICE_TYPE = DeviceType.kDeviceUnknown;
	public static final NetWorkType DEFAULT_NETWORK_TYPE = NetWorkType.kNetworkUnknow;
	public static final ByteString DEFAULT_CLIENT_IP = ByteString.EMPTY;

	@ProtoField(tag = 1, type = BYTES)
	public final ByteString reserved_buf;

	/**
	 * The tag numbers fix each field's identity on the wire. Changing one stops this class from
	 * decoding messages written with the old tag.
	 */
	@ProtoField(tag = 2, type = UINT64)
	public final long inner_id;

	@ProtoField(tag = 3, type = BYTES)
	public final ByteString device_token;

	@ProtoField(tag = 4, type = ENUM)
	public final DeviceType device_type;

	@ProtoField(tag = 5, type = ENUM)
	public final NetWorkType network_type;

	/**
	 * The IP is carried as bytes rather than a String, so the caller chooses how to encode it.
	 */
	@ProtoField(tag = 6, type = BYTES)
	public final ByteString client_ip;

	/**
	 * Arguments are stored as given, with no null check and no default substitution. The private
	 * constructor passes them in this exact order.
	 */
	public PushLoginReq(ByteString reserved_buf, long inner_id,
			ByteString device_token, DeviceType device_type,
			NetWorkType network_type, ByteString client_ip) {
		this.reserved_buf = reserved_buf;
		this.inner_id = inner_id;
		this.device_token = device_token;
		this.device_type = device_type;
		this.network_type = network_type;
		this.client_ip = client_ip;
	}

	private PushLoginReq(Builder builder) {
		this(builder.reserved_buf, builder.inner_id, builder.device_token,
				builder.device_type, builder.network_type, builder.client_ip);
		// This runs after every field is set, so the unknown fields gathered by the builder stay
		// on the built message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof PushLoginReq))
			return false;
		PushLoginReq other = (PushLoginReq) o;
		// Comparison stops at the first differing field. Message's null-safe helper compares each
		// pair, with inner_id boxed and the enums compared through equals.
		return equals(reserved_buf, other.reserved_buf)
				&& equals(inner_id, other.inner_id)
				&& equals(device_token, other.device_token)
				&& equals(device_type, other.device_type)
				&& equals(network_type, other.network_type)
				&& equals(client_ip, other.client_ip);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PushLoginReq> {

		public ByteString reserved_buf;
		public long inner_id;
		public ByteString device_token;
		public DeviceType device_type;
		public NetWorkType network_type;
		public ByteString client_ip;

		public Builder() {
		}

		public Builder(PushLoginReq message) {
			super(message);
			// A null source leaves every field null or 0.
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.inner_id = message.inner_id;
			this.device_token = message.device_token;
			this.device_type = message.device_type;
			this.network_type = message.network_type;
			this.client_ip = message.client_ip;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder inner_id(long inner_id) {
			this.inner_id = inner_id;
			return this;
		}

		public Builder device_token(ByteString device_token) {
			this.device_token = device_token;
			return this;
		}

		/**
		 * Setters return this for chaining, e.g. new
		 * Builder().inner_id(42L).device_type(DeviceType.kDeviceUnknown).build().
		 */
		public Builder device_type(DeviceType device_type) {
			this.device_type = device_type;
			return this;
		}

		public Builder network_type(NetWorkType network_type) {
			this.network_type = network_type;
			return this;
		}

		public Builder client_ip(ByteString client_ip) {
			this.client_ip = client_ip;
			return this;
		}

		@Override
		public PushLoginReq build() {
			return new PushLoginReq(this);
		}
	}
}

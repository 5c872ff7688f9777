/*
 * Immutable Wire protobuf message with two optional fields: an opaque byte string at tag 1 and an
 * unsigned 64-bit millisecond time at tag 3. Instances come from the public constructor or from
 * the nested Builder, whose build() passes its public fields through the private constructor. Two
 * messages are equal only when both fields match.
 */
package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class HeartbeatRsp extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Wire readers use these defaults, but neither constructor applies them, so a field left unset
	 * in the Builder stays null or 0.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final long DEFAULT_SERVER_TIME_MS = 0L;

	@ProtoField(tag = 1, type = BYTES)
	public final ByteString reserved_buf;

	/**
	 * UINT64 is held in a signed long, so a value above Long.MAX_VALUE reads back negative in
	 * Java.
	 */
	@ProtoField(tag = 3, type = UINT64)
	public final long server_time_ms;

	public HeartbeatRsp(ByteString reserved_buf, long server_time_ms) {
		this.reserved_buf = reserved_buf;
		this.server_time_ms = server_time_ms;
	}

	private HeartbeatRsp(Builder builder) {
		this(builder.reserved_buf, builder.server_time_ms);
		// setBuilder runs after the fields are assigned and carries over the unknown fields the
		// builder collected, so re-encoding keeps them.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof HeartbeatRsp))
			return false;
		HeartbeatRsp other = (HeartbeatRsp) o;
		// Fields are compared one by one with Message's null-safe equals helper, with
		// server_time_ms boxed for the call.
		return equals(reserved_buf, other.reserved_buf)
				&& equals(server_time_ms, other.server_time_ms);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<HeartbeatRsp> {

		public ByteString reserved_buf;
		public long server_time_ms;

		public Builder() {
		}

		public Builder(HeartbeatRsp message) {
			super(message);
			// A null source leaves the builder empty instead of throwing.
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.server_time_ms = message.server_time_ms;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder server_time_ms(long server_time_ms) {
			this.server_time_ms = server_time_ms;
			return this;
		}

		@Override
		public HeartbeatRsp build() {
			return new HeartbeatRsp(this);
		}
	}
}

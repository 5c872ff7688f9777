/*
 * An immutable Wire protobuf request that carries a GameStore payload along with a raw reserved
 * byte buffer, a game id, a version number and a 64-bit field flag. The nested Builder gathers the
 * five values, and build() hands them to the private constructor. The Builder can also be seeded
 * from an existing request. Equality covers all five fields, including the nested GameStore.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class WriteGameStoreReq extends Message {

	/**
	 * The Builder's reserved_buf starts as null, not as this empty buffer, unless it is set or
	 * copied from a message.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	public static final int DEFAULT_GAME_ID = 0;
	public static final int DEFAULT_VERSION = 0;
	public static final long DEFAULT_FIELD_FLAG = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int game_id;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int version;

	/**
	 * An unsigned 64-bit value is stored in a signed long, so values at or above 2^63 appear
	 * negative; for example, 2^63 reads as Long.MIN_VALUE. Use unsigned helpers such as
	 * Long.toUnsignedString when printing or comparing.
	 */
	@ProtoField(tag = 4, type = Message.Datatype.UINT64)
	public final long field_flag;

	/**
	 * No datatype is given, so this is a nested message whose type comes from the declared
	 * GameStore. The field stays null when the Builder never sets it.
	 */
	@ProtoField(tag = 5)
	public final GameStore game_store;

	public WriteGameStoreReq(ByteString reserved_buf, int game_id, int version, long field_flag, GameStore game_store) {
		this.reserved_buf = reserved_buf;
		this.game_id = game_id;
		this.version = version;
		this.field_flag = field_flag;
		this.game_store = game_store;
	}

	private WriteGameStoreReq(Builder builder) {
		this(builder.reserved_buf, builder.game_id, builder.version, builder.field_flag, builder.game_store);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof WriteGameStoreReq))
			return false;
		WriteGameStoreReq o2 = (WriteGameStoreReq) o;
		return equals(reserved_buf, o2.reserved_buf) && equals(game_id, o2.game_id) && equals(version, o2.version)
				&& equals(field_flag, o2.field_flag) && equals(game_store, o2.game_store);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0)
			hashCode = result;
		return result;
	}

	public static final class Builder extends Message.Builder<WriteGameStoreReq> {

		public ByteString reserved_buf;
		public int game_id;
		public int version;
		public long field_flag;
		public GameStore game_store;

		public Builder() {
		}

		/**
		 * The new builder points at the same ByteString and GameStore objects as the source
		 * message; the assignments below copy references only.
		 */
		public Builder(WriteGameStoreReq message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.game_id = message.game_id;
			this.version = message.version;
			this.field_flag = message.field_flag;
			this.game_store = message.game_store;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder game_id(int game_id) {
			this.game_id = game_id;
			return this;
		}

		public Builder version(int version) {
			this.version = version;
			return this;
		}

		public Builder field_flag(long field_flag) {
			this.field_flag = field_flag;
			return this;
		}

		public Builder game_store(GameStore game_store) {
			this.game_store = game_store;
			return this;
		}

		@Override
		public WriteGameStoreReq build() {
			// Unset numeric fields go in as 0, and unset reference fields go in as null.
			return new WriteGameStoreReq(this);
		}
	}

	private static final long serialVersionUID = 0L;
}

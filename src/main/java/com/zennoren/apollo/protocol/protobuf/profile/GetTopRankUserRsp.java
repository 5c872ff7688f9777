/*
 * Immutable Wire protobuf message holding an opaque byte field at tag 1 and a nested RankUserList
 * at tag 2. Instances come either from the public constructor or from Builder.build(), which goes
 * through the private constructor. The Builder is mutable and can be seeded from an existing
 * message to make a changed copy.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetTopRankUserRsp extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2)
	public final RankUserList list;

	/**
	 * Fields are stored exactly as given, so a null argument stays null and is not replaced by
	 * DEFAULT_RESERVED_BUF.
	 */
	public GetTopRankUserRsp(ByteString reserved_buf, RankUserList list) {
		this.reserved_buf = reserved_buf;
		this.list = list;
	}

	private GetTopRankUserRsp(Builder builder) {
		this(builder.reserved_buf, builder.list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetTopRankUserRsp))
			return false;
		GetTopRankUserRsp o = (GetTopRankUserRsp) other;
		return (equals(reserved_buf, o.reserved_buf)) && (equals(list, o.list));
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

	public static final class Builder extends Message.Builder<GetTopRankUserRsp> {

		public ByteString reserved_buf;
		public RankUserList list;

		public Builder() {
		}

		/**
		 * A null message leaves both fields null, the same state as the no-argument constructor.
		 */
		public Builder(GetTopRankUserRsp message) {
			super(message);
			if (message == null)
				return;
			this.reserved_buf = message.reserved_buf;
			this.list = message.list;
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder list(RankUserList list) {
			this.list = list;
			return this;
		}

		@Override
		public GetTopRankUserRsp build() {
			return new GetTopRankUserRsp(this);
		}
	}

}

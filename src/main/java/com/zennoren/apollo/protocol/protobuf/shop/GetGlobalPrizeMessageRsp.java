/*
 * Response message returning a sequence id named cur_seq_id, an opaque reserved buffer and a
 * repeated list of GlobalPrizeMessageInfo entries. The public constructor stores its list through
 * immutableCopyOf, so the built message keeps a list separate from the caller's. The Builder takes
 * a list only after checkForNulls screens it for null elements. Builder(GetGlobalPrizeMessageRsp)
 * puts a mutable copy of the list in the builder, so a caller can edit it and rebuild without
 * touching the original.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGlobalPrizeMessageRsp extends Message {

	public static final long DEFAULT_CUR_SEQ_ID = 0L;
	private static final long serialVersionUID = 0L;
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString reserved_buf;
	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final long cur_seq_id;
	public static final List<GlobalPrizeMessageInfo> DEFAULT_GLOBAL_PRIZE_MESSAGE_LISTS = Collections.emptyList();
	/**
	 * REPEATED with a message type: each list element is one GlobalPrizeMessageInfo encoded under
	 * tag 3, in list order.
	 */
	@ProtoField(tag = 3, messageType = GlobalPrizeMessageInfo.class, label = Label.REPEATED)
	public final List<GlobalPrizeMessageInfo> global_prize_message_lists;

	public GetGlobalPrizeMessageRsp(ByteString reserved_buf, long cur_seq_id,
			List<GlobalPrizeMessageInfo> global_prize_message_lists) {
		this.reserved_buf = reserved_buf;
		this.cur_seq_id = cur_seq_id;
		this.global_prize_message_lists = immutableCopyOf(global_prize_message_lists);
	}

	private GetGlobalPrizeMessageRsp(Builder builder) {
		this(builder.reserved_buf, builder.cur_seq_id, builder.global_prize_message_lists);
		setBuilder(builder);
	}

	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetGlobalPrizeMessageRsp))
			return false;
		GetGlobalPrizeMessageRsp roomInfo = (GetGlobalPrizeMessageRsp) other;
		// The lists are compared element by element through GlobalPrizeMessageInfo.equals, so
		// order matters: swapping the same two entries makes the responses unequal.
		return equals(this.reserved_buf, roomInfo.reserved_buf)
				&& equals(Long.valueOf(this.cur_seq_id), Long.valueOf(roomInfo.cur_seq_id))
				&& equals(this.global_prize_message_lists, roomInfo.global_prize_message_lists);
	}

	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetGlobalPrizeMessageRsp> {

		public ByteString reserved_buf;
		public long cur_seq_id;
		public List<GlobalPrizeMessageInfo> global_prize_message_lists;

		public Builder() {
		}

		public Builder(GetGlobalPrizeMessageRsp message) {
			super(message);
			if (message == null) {
				return;
			}

			this.reserved_buf = message.reserved_buf;
			this.cur_seq_id = message.cur_seq_id;
			this.global_prize_message_lists = GetGlobalPrizeMessageRsp.copyOf(message.global_prize_message_lists);
		}

		public Builder reserved_buf(ByteString reserved_buf) {
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder cur_seq_id(long cur_seq_id) {
			this.cur_seq_id = cur_seq_id;
			return this;
		}

		public Builder global_prize_message_lists(List<GlobalPrizeMessageInfo> global_prize_message_lists) {
			// checkForNulls rejects a list holding a null element here, before build(), rather
			// than when the message is encoded.
			this.global_prize_message_lists = checkForNulls(global_prize_message_lists);
			return this;
		}

		public GetGlobalPrizeMessageRsp build() {
			return new GetGlobalPrizeMessageRsp(this);
		}
	}

}

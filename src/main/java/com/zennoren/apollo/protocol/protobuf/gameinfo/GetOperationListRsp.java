/*
 * Immutable Wire protobuf response with nine fields: a byte buffer, a repeated list of
 * OperationInfo, five nested messages (HitGameInfo, ArenaInfo, RecommendGameInfo, BigWinInfo,
 * CraftInfo) and two INT32 values. The nested message fields are plain references that are null in
 * a Builder until set, while the list always passes through immutableCopyOf. Builder collects the
 * fields, and build hands them to the private constructor, which forwards them positionally to the
 * public nine-argument constructor.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetOperationListRsp extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	public static final List<OperationInfo> DEFAULT_OPERATION_INFO = Collections.emptyList();

	public static final int DEFAULT_TOTAL_NUM = 0;

	/**
	 * server_timestamp is an INT32, so it holds signed 32-bit values only; nothing in this class
	 * converts it or checks its unit.
	 */
	public static final int DEFAULT_SERVER_TIMESTAMP = 0;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, messageType = OperationInfo.class, label = Message.Label.REPEATED)
	public final List<OperationInfo> operation_info;

	/**
	 * With no type given, the annotation treats the field as a nested message of the Java field's
	 * class. There is no DEFAULT_ constant for it, so it stays null when unset.
	 */
	@ProtoField(tag = 3)
	public final HitGameInfo hit_game_info;

	@ProtoField(tag = 4)
	public final ArenaInfo arena_info;

	@ProtoField(tag = 5)
	public final RecommendGameInfo recommend_game_info;

	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final int total_num;

	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final int server_timestamp;

	/**
	 * bigwin_info and craft_info take tags 8 and 9 after the int fields; new fields must take
	 * unused tag numbers so existing peers can still read the message.
	 */
	@ProtoField(tag = 8)
	public final BigWinInfo bigwin_info;

	@ProtoField(tag = 9)
	public final CraftInfo craft_info;

	public GetOperationListRsp(ByteString reserved_buf, List<OperationInfo> operation_info, HitGameInfo hit_game_info, ArenaInfo arena_info, RecommendGameInfo recommend_game_info, int total_num, int server_timestamp, BigWinInfo bigwin_info, CraftInfo craft_info)
	{
		this.reserved_buf = reserved_buf;
		// Only the list goes through immutableCopyOf; the nested message references are stored as
		// given.
		this.operation_info = immutableCopyOf(operation_info);
		this.hit_game_info = hit_game_info;
		this.arena_info = arena_info;
		this.recommend_game_info = recommend_game_info;
		this.total_num = total_num;
		this.server_timestamp = server_timestamp;
		this.bigwin_info = bigwin_info;
		this.craft_info = craft_info;
	}

	private GetOperationListRsp(Builder builder)
	{
		// Argument order must match the public constructor's parameter order exactly; misplacing a
		// nested message argument would fail to compile, but swapping total_num and
		// server_timestamp would not.
		this(builder.reserved_buf, builder.operation_info, builder.hit_game_info, builder.arena_info, builder.recommend_game_info, builder.total_num, builder.server_timestamp, builder.bigwin_info, builder.craft_info);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		// Compares all nine fields in declaration order and returns false at the first mismatch;
		// nested messages are compared through their own equals.
		return (obj instanceof GetOperationListRsp)
				&& equals(reserved_buf, ((GetOperationListRsp) obj).reserved_buf)
				&& equals(operation_info, ((GetOperationListRsp) obj).operation_info)
				&& equals(hit_game_info, ((GetOperationListRsp) obj).hit_game_info)
				&& equals(arena_info, ((GetOperationListRsp) obj).arena_info)
				&& equals(recommend_game_info, ((GetOperationListRsp) obj).recommend_game_info)
				&& equals(total_num, ((GetOperationListRsp) obj).total_num)
				&& equals(server_timestamp, ((GetOperationListRsp) obj).server_timestamp)
				&& equals(bigwin_info, ((GetOperationListRsp) obj).bigwin_info)
				&& equals(craft_info, ((GetOperationListRsp) obj).craft_info);
	}

	@Override
	public int hashCode()
	{
		int i = hashCode;
		if (i == 0)
		{
			hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<GetOperationListRsp>
	{

		public ByteString reserved_buf;

		public List<OperationInfo> operation_info;

		public HitGameInfo hit_game_info;

		public ArenaInfo arena_info;

		public RecommendGameInfo recommend_game_info;

		public int total_num;

		public int server_timestamp;

		public BigWinInfo bigwin_info;

		public CraftInfo craft_info;

		public Builder()
		{
		}

		public Builder(GetOperationListRsp message)
		{
			super(message);
			if (message == null)
				return;
			reserved_buf = message.reserved_buf;
			// The list is copied so edits through the Builder leave the source message unchanged;
			// nested messages are shared by reference with the source.
			operation_info = copyOf(message.operation_info);
			hit_game_info = message.hit_game_info;
			arena_info = message.arena_info;
			recommend_game_info = message.recommend_game_info;
			total_num = message.total_num;
			server_timestamp = message.server_timestamp;
			bigwin_info = message.bigwin_info;
			craft_info = message.craft_info;
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder operation_info(List<OperationInfo> operation_info)
		{
			// checkForNulls rejects a list containing null elements before it is stored.
			this.operation_info = checkForNulls(operation_info);
			return this;
		}

		public Builder hit_game_info(HitGameInfo hit_game_info)
		{
			this.hit_game_info = hit_game_info;
			return this;
		}

		public Builder arena_info(ArenaInfo arena_info)
		{
			this.arena_info = arena_info;
			return this;
		}

		public Builder recommend_game_info(RecommendGameInfo recommend_game_info)
		{
			this.recommend_game_info = recommend_game_info;
			return this;
		}

		public Builder total_num(int total_num)
		{
			this.total_num = total_num;
			return this;
		}

		public Builder server_timestamp(int server_timestamp)
		{
			this.server_timestamp = server_timestamp;
			return this;
		}

		public Builder bigwin_info(BigWinInfo bigwin_info)
		{
			this.bigwin_info = bigwin_info;
			return this;
		}

		public Builder craft_info(CraftInfo craft_info)
		{
			this.craft_info = craft_info;
			return this;
		}

		@Override
		public GetOperationListRsp build()
		{
			return new GetOperationListRsp(this);
		}
	}

}

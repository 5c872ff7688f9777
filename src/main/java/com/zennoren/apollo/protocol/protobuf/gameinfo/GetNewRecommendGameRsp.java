/*
 * Immutable Wire protobuf response holding a byte buffer, a repeated list of RecommendGameInfo at
 * tag 2 and an INT32 total at tag 3. Here the list precedes the count, the reverse of
 * GetHitLuckyListRsp, so the positional constructor's argument order differs between the two.
 * Builder gathers the fields, and build passes them to the private constructor, which forwards to
 * the public one.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetNewRecommendGameRsp extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

	/**
	 * Shared read-only empty list used as the default for tag 2; it must not be modified.
	 */
	public static final List<RecommendGameInfo> DEFAULT_RECOMMEND_GAME_LIST = Collections.emptyList();

	public static final int DEFAULT_TOTAL_NUM = 0;

	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString reserved_buf;

	@ProtoField(tag = 2, messageType = RecommendGameInfo.class, label = Message.Label.REPEATED)
	public final List<RecommendGameInfo> recommend_game_list;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int total_num;

	public GetNewRecommendGameRsp(ByteString reserved_buf, List<RecommendGameInfo> recommend_game_list, int total_num)
	{
		this.reserved_buf = reserved_buf;
		// Stored through immutableCopyOf, so the message keeps its own read-only list that callers
		// cannot change afterwards.
		this.recommend_game_list = immutableCopyOf(recommend_game_list);
		this.total_num = total_num;
	}

	private GetNewRecommendGameRsp(Builder builder)
	{
		this(builder.reserved_buf, builder.recommend_game_list, builder.total_num);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		return (obj instanceof GetNewRecommendGameRsp)
				&& equals(reserved_buf, ((GetNewRecommendGameRsp) obj).reserved_buf)
				&& equals(recommend_game_list, ((GetNewRecommendGameRsp) obj).recommend_game_list)
				&& equals(total_num, ((GetNewRecommendGameRsp) obj).total_num);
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

	public static final class Builder extends Message.Builder<GetNewRecommendGameRsp>
	{

		public ByteString reserved_buf;

		public List<RecommendGameInfo> recommend_game_list;

		public int total_num;

		public Builder()
		{
		}

		public Builder(GetNewRecommendGameRsp message)
		{
			super(message);
			if (message == null)
				return;
			reserved_buf = message.reserved_buf;
			// The builder gets its own copy, so editing recommend_game_list here does not alter
			// the source message.
			recommend_game_list = copyOf(message.recommend_game_list);
			total_num = message.total_num;
		}

		public Builder reserved_buf(ByteString reserved_buf)
		{
			this.reserved_buf = reserved_buf;
			return this;
		}

		public Builder recommend_game_list(List<RecommendGameInfo> recommend_game_list)
		{
			// checkForNulls rejects a list with null elements before it is kept.
			this.recommend_game_list = checkForNulls(recommend_game_list);
			return this;
		}

		public Builder total_num(int total_num)
		{
			this.total_num = total_num;
			return this;
		}

		@Override
		public GetNewRecommendGameRsp build()
		{
			return new GetNewRecommendGameRsp(this);
		}
	}

}

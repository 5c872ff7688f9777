/*
 * Holds an immutable prize-ranking response: a byte buffer, a repeated RankRecord list, a total
 * count and the caller's own record, each on a protobuf tag. It is the smallest of the response
 * messages and uses the same flow: Builder setters, then build(), then the private constructor,
 * then the public constructor. The list is checked by checkForNulls in its setter, wrapped by
 * immutableCopyOf when stored, and reloaded through copyOf in Builder(message), while the other
 * fields are passed along as they are.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPrizeRankListRsp extends Message
{
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Empty default for the repeated list field.
   */
  public static final List<RankRecord> DEFAULT_RANK_LIST = Collections.emptyList();
  public static final int DEFAULT_TOTAL_NUM = 0;

  @ProtoField(tag=1, type=Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * Repeated tag 2 gathers any number of RankRecord messages, none included, into a single list.
   */
  @ProtoField(tag=2, label=Label.REPEATED, messageType=RankRecord.class)
  public final List<RankRecord> rank_list;

  @ProtoField(tag=3, type=Datatype.INT32)
  public final int total_num;

  @ProtoField(tag=4)
  public final RankRecord my_rank;

  public GetPrizeRankListRsp(ByteString reserved_buf, List<RankRecord> rank_list, int total_num, RankRecord my_rank)
  {
    this.reserved_buf = reserved_buf;
    // The list goes through immutableCopyOf; the buffer and my_rank are stored as passed.
    this.rank_list = immutableCopyOf(rank_list);
    this.total_num = total_num;
    this.my_rank = my_rank;
  }

  private GetPrizeRankListRsp(Builder builder) {
    this(builder.reserved_buf, builder.rank_list, builder.total_num, builder.my_rank);
    setBuilder(builder);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetPrizeRankListRsp)) return false;
    GetPrizeRankListRsp o = (GetPrizeRankListRsp)other;
    // Short-circuit comparison in field order, with list equality sensitive to element order.
    return equals(this.reserved_buf, o.reserved_buf) && 
    equals(this.rank_list, o.rank_list) && 
    equals(Integer.valueOf(this.total_num), Integer.valueOf(o.total_num)) && 
    equals(this.my_rank, o.my_rank);
  }

  public int hashCode() {
    int result = this.hashCode;
    if (result == 0) {
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetPrizeRankListRsp> {
    public ByteString reserved_buf;
    public List<RankRecord> rank_list;
    public int total_num;
    public RankRecord my_rank;

    public Builder() {
    }

    public Builder(GetPrizeRankListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // The list is loaded with copyOf, while the other fields are taken over as they are.
      this.rank_list = GetPrizeRankListRsp.copyOf(message.rank_list);
      this.total_num = message.total_num;
      this.my_rank = message.my_rank;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder rank_list(List<RankRecord> rank_list) {
      // Runs the incoming list through checkForNulls before storing it in the builder.
      this.rank_list = checkForNulls(rank_list);
      return this;
    }

    public Builder total_num(int total_num) {
      this.total_num = total_num;
      return this;
    }

    public Builder my_rank(RankRecord my_rank) {
      this.my_rank = my_rank;
      return this;
    }

    public GetPrizeRankListRsp build() {
      return new GetPrizeRankListRsp(this);
    }
  }
}

/*
 * Holds an immutable ranking-list response: a repeated list of RankRecord entries plus a total
 * count, two single records, a CraftInfo, a timestamp and a rank type, each tied to a protobuf
 * tag. Data reaches the message either through the public constructor or through the Builder's
 * public fields and chained setters followed by build(). The list is treated differently from the
 * other fields at each step: setters pass it through checkForNulls, the constructor stores it
 * through immutableCopyOf, and Builder(message) takes it back through copyOf.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.gameinfo.CraftInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetCraftRankListRsp extends Message
{
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Empty default for the repeated field, matching the other defaults, which are empty or 0.
   */
  public static final List<RankRecord> DEFAULT_RANK_LIST = Collections.emptyList();
  public static final int DEFAULT_TOTAL_NUM = 0;
  public static final int DEFAULT_TIMESTAMP = 0;
  public static final int DEFAULT_RANK_TYPE = 0;

  @ProtoField(tag=1, type=Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * Repeated field of nested RankRecord messages, so a single tag carries any number of entries,
   * including none.
   */
  @ProtoField(tag=2, label=Label.REPEATED, messageType=RankRecord.class)
  public final List<RankRecord> rank_list;

  @ProtoField(tag=3, type=Datatype.INT32)
  public final int total_num;

  /**
   * my_rank and last_rank have no type attribute, unlike the int and bytes fields, and hold whole
   * nested RankRecord messages rather than plain values.
   */
  @ProtoField(tag=4)
  public final RankRecord my_rank;

  @ProtoField(tag=5)
  public final RankRecord last_rank;

  @ProtoField(tag=6)
  public final CraftInfo craft_info;

  @ProtoField(tag=7, type=Datatype.INT32)
  public final int timestamp;

  @ProtoField(tag=8, type=Datatype.INT32)
  public final int rank_type;

  public GetCraftRankListRsp(ByteString reserved_buf, List<RankRecord> rank_list, int total_num, RankRecord my_rank, RankRecord last_rank, CraftInfo craft_info, int timestamp, int rank_type)
  {
    this.reserved_buf = reserved_buf;
    // Only the list goes through immutableCopyOf; the other reference fields are stored exactly as
    // they were passed in.
    this.rank_list = immutableCopyOf(rank_list);
    this.total_num = total_num;
    this.my_rank = my_rank;
    this.last_rank = last_rank;
    this.craft_info = craft_info;
    this.timestamp = timestamp;
    this.rank_type = rank_type;
  }

  private GetCraftRankListRsp(Builder builder) {
    // Arguments follow the constructor's parameter order, not tag order, so a new field must be
    // added to the constructor, this call and the Builder together.
    this(builder.reserved_buf, builder.rank_list, builder.total_num, builder.my_rank, builder.last_rank, builder.craft_info, builder.timestamp, builder.rank_type);
    setBuilder(builder);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCraftRankListRsp)) return false;
    GetCraftRankListRsp o = (GetCraftRankListRsp)other;
    // Checks every field in declaration order and stops at the first difference; rank_list relies
    // on the list's own equals, so the same records in a different order make the messages
    // unequal.
    return equals(this.reserved_buf, o.reserved_buf) && 
    equals(this.rank_list, o.rank_list) && 
    equals(Integer.valueOf(this.total_num), Integer.valueOf(o.total_num)) && 
    equals(this.my_rank, o.my_rank) && 
    equals(this.last_rank, o.last_rank) && 
    equals(this.craft_info, o.craft_info) && 
    equals(Integer.valueOf(this.timestamp), Integer.valueOf(o.timestamp)) && 
    equals(Integer.valueOf(this.rank_type), Integer.valueOf(o.rank_type));
  }

  public int hashCode() {
    int result = this.hashCode;
    if (result == 0) {
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCraftRankListRsp> {
    public ByteString reserved_buf;
    public List<RankRecord> rank_list;
    public int total_num;
    public RankRecord my_rank;
    public RankRecord last_rank;
    public CraftInfo craft_info;
    public int timestamp;
    public int rank_type;

    public Builder() {
    }

    public Builder(GetCraftRankListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // The list is loaded through copyOf instead of being assigned directly, so the builder is
      // not given the message's own list to hold.
      this.rank_list = GetCraftRankListRsp.copyOf(message.rank_list);
      this.total_num = message.total_num;
      this.my_rank = message.my_rank;
      this.last_rank = message.last_rank;
      this.craft_info = message.craft_info;
      this.timestamp = message.timestamp;
      this.rank_type = message.rank_type;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder rank_list(List<RankRecord> rank_list) {
      // The list passes through checkForNulls before it is stored, so elements are checked here at
      // set time rather than at build().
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

    public Builder last_rank(RankRecord last_rank) {
      this.last_rank = last_rank;
      return this;
    }

    public Builder craft_info(CraftInfo craft_info) {
      this.craft_info = craft_info;
      return this;
    }

    public Builder timestamp(int timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder rank_type(int rank_type) {
      this.rank_type = rank_type;
      return this;
    }

    public GetCraftRankListRsp build() {
      return new GetCraftRankListRsp(this);
    }
  }
}

/*
 * Holds an immutable hit-ranking response: a repeated RankRecord list, a total count, the caller's
 * own record, a HitGameInfo and a timestamp, each mapped to a protobuf tag. It follows the same
 * path as the other responses: Builder fields or setters, then build(), then the private
 * constructor, which delegates to the public one. The rank list is the one field handled with care
 * at each step, being checked by checkForNulls in its setter, stored through immutableCopyOf, and
 * reloaded with copyOf when a builder is made from a message.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetHitRankListRsp extends Message
{
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Empty default for the repeated list; the int defaults are 0.
   */
  public static final List<RankRecord> DEFAULT_RANK_LIST = Collections.emptyList();
  public static final int DEFAULT_TOTAL_NUM = 0;
  public static final int DEFAULT_TIMESTAMP = 0;

  @ProtoField(tag=1, type=Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * Tag 2 may hold any number of RankRecord entries, gathered into one Java list.
   */
  @ProtoField(tag=2, label=Label.REPEATED, messageType=RankRecord.class)
  public final List<RankRecord> rank_list;

  @ProtoField(tag=3, type=Datatype.INT32)
  public final int total_num;

  @ProtoField(tag=4)
  public final RankRecord my_rank;

  /**
   * Unlike the craft response, tag 5 here carries a HitGameInfo, and there is no last_rank or
   * rank_type field.
   */
  @ProtoField(tag=5)
  public final HitGameInfo hit_game_info;

  @ProtoField(tag=6, type=Datatype.INT32)
  public final int timestamp;

  public GetHitRankListRsp(ByteString reserved_buf, List<RankRecord> rank_list, int total_num, RankRecord my_rank, HitGameInfo hit_game_info, int timestamp)
  {
    this.reserved_buf = reserved_buf;
    // Only the list is passed through immutableCopyOf; my_rank and hit_game_info keep the exact
    // references passed in.
    this.rank_list = immutableCopyOf(rank_list);
    this.total_num = total_num;
    this.my_rank = my_rank;
    this.hit_game_info = hit_game_info;
    this.timestamp = timestamp;
  }

  private GetHitRankListRsp(Builder builder) {
    this(builder.reserved_buf, builder.rank_list, builder.total_num, builder.my_rank, builder.hit_game_info, builder.timestamp);
    setBuilder(builder);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetHitRankListRsp)) return false;
    GetHitRankListRsp o = (GetHitRankListRsp)other;
    // Same short-circuit field order as the declarations; list equality depends on element order,
    // so reordered records make two messages differ.
    return equals(this.reserved_buf, o.reserved_buf) && 
    equals(this.rank_list, o.rank_list) && 
    equals(Integer.valueOf(this.total_num), Integer.valueOf(o.total_num)) && 
    equals(this.my_rank, o.my_rank) && 
    equals(this.hit_game_info, o.hit_game_info) && 
    equals(Integer.valueOf(this.timestamp), Integer.valueOf(o.timestamp));
  }

  public int hashCode() {
    int result = this.hashCode;
    if (result == 0) {
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetHitRankListRsp> {
    public ByteString reserved_buf;
    public List<RankRecord> rank_list;
    public int total_num;
    public RankRecord my_rank;
    public HitGameInfo hit_game_info;
    public int timestamp;

    public Builder() {
    }

    public Builder(GetHitRankListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // copyOf is used so that the builder receives the list through a helper rather than being
      // handed the message's field directly.
      this.rank_list = GetHitRankListRsp.copyOf(message.rank_list);
      this.total_num = message.total_num;
      this.my_rank = message.my_rank;
      this.hit_game_info = message.hit_game_info;
      this.timestamp = message.timestamp;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder rank_list(List<RankRecord> rank_list) {
      // The setter runs checkForNulls on the list before keeping it.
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

    public Builder hit_game_info(HitGameInfo hit_game_info) {
      this.hit_game_info = hit_game_info;
      return this;
    }

    public Builder timestamp(int timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public GetHitRankListRsp build() {
      return new GetHitRankListRsp(this);
    }
  }
}

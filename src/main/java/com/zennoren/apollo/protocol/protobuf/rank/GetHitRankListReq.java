/*
 * Holds an immutable hit-ranking request whose fields and tags mirror the craft ranking request: a
 * byte buffer, rank_type, game_id, begin_idx and num. Values are set either on the public
 * constructor or on the nested Builder, whose build() routes them through the private constructor.
 * Builder(message) copies a message into a fresh builder so an edited copy can be built.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetHitRankListReq extends Message
{
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * All four int defaults are 0, which equals the value each int field of a new Builder starts
   * with.
   */
  public static final int DEFAULT_RANK_TYPE = 0;
  public static final int DEFAULT_GAME_ID = 0;
  public static final int DEFAULT_BEGIN_IDX = 0;
  public static final int DEFAULT_NUM = 0;

  @ProtoField(tag=1, type=Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag=2, type=Datatype.INT32)
  public final int rank_type;

  /**
   * No field uses tag 3; tags identify fields on the wire, so they must stay as they are for peers
   * to decode this message.
   */
  @ProtoField(tag=4, type=Datatype.INT32)
  public final int game_id;

  @ProtoField(tag=5, type=Datatype.INT32)
  public final int begin_idx;

  @ProtoField(tag=6, type=Datatype.INT32)
  public final int num;

  public GetHitRankListReq(ByteString reserved_buf, int rank_type, int game_id, int begin_idx, int num)
  {
    this.reserved_buf = reserved_buf;
    this.rank_type = rank_type;
    this.game_id = game_id;
    this.begin_idx = begin_idx;
    this.num = num;
  }

  private GetHitRankListReq(Builder builder) {
    // The delegating constructor assigns every field first; setBuilder then runs last, since Java
    // allows nothing before this(...).
    this(builder.reserved_buf, builder.rank_type, builder.game_id, builder.begin_idx, builder.num);
    setBuilder(builder);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetHitRankListReq)) return false;
    GetHitRankListReq o = (GetHitRankListReq)other;
    // Fields are compared one by one with short-circuit &&, ints boxed for the shared helper; for
    // example, equal buffers and rank types but game_id 7 against 8 returns false without reading
    // begin_idx or num.
    return equals(this.reserved_buf, o.reserved_buf) && 
    equals(Integer.valueOf(this.rank_type), Integer.valueOf(o.rank_type)) && 
    equals(Integer.valueOf(this.game_id), Integer.valueOf(o.game_id)) && 
    equals(Integer.valueOf(this.begin_idx), Integer.valueOf(o.begin_idx)) && 
    equals(Integer.valueOf(this.num), Integer.valueOf(o.num));
  }

  public int hashCode() {
    int result = this.hashCode;
    if (result == 0) {
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetHitRankListReq> {
    public ByteString reserved_buf;
    public int rank_type;
    public int game_id;
    public int begin_idx;
    public int num;

    public Builder() {
    }

    /**
     * Calling super(message) before the null test is required by Java; a null message leaves all
     * ints at 0 and reserved_buf at null.
     */
    public Builder(GetHitRankListReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.rank_type = message.rank_type;
      this.game_id = message.game_id;
      this.begin_idx = message.begin_idx;
      this.num = message.num;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder rank_type(int rank_type) {
      this.rank_type = rank_type;
      return this;
    }

    public Builder game_id(int game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder begin_idx(int begin_idx) {
      this.begin_idx = begin_idx;
      return this;
    }

    public Builder num(int num) {
      this.num = num;
      return this;
    }

    public GetHitRankListReq build() {
      return new GetHitRankListReq(this);
    }
  }
}

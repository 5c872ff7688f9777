/*
 * Holds an immutable ranking-list request with a byte buffer and four int fields, each bound to a
 * protobuf tag by @ProtoField for the Wire runtime. Callers either pass every field to the public
 * constructor, or set fields on the nested Builder and call build(), which hands them through the
 * private constructor. Builder(message) loads an existing message back into a builder, so a
 * changed copy can be made while the original keeps its final fields.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCraftRankListReq extends Message
{
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Each int default is 0, the same value an int field of a new Builder holds, so an int setter
   * left uncalled yields its default.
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
   * Tags go from 2 to 4, and tag 3 belongs to no field here; protobuf matches fields by tag
   * number, not by order or name, so changing a tag breaks decoding between peers that use
   * different numbers.
   */
  @ProtoField(tag=4, type=Datatype.INT32)
  public final int game_id;

  @ProtoField(tag=5, type=Datatype.INT32)
  public final int begin_idx;

  @ProtoField(tag=6, type=Datatype.INT32)
  public final int num;

  public GetCraftRankListReq(ByteString reserved_buf, int rank_type, int game_id, int begin_idx, int num)
  {
    this.reserved_buf = reserved_buf;
    this.rank_type = rank_type;
    this.game_id = game_id;
    this.begin_idx = begin_idx;
    this.num = num;
  }

  /**
   * Java requires this(...) to come first, so setBuilder runs only after every field has been
   * assigned from the builder.
   */
  private GetCraftRankListReq(Builder builder) {
    this(builder.reserved_buf, builder.rank_type, builder.game_id, builder.begin_idx, builder.num);
    setBuilder(builder);
  }

  /**
   * Compares fields in declaration order and stops at the first mismatch, boxing the ints to fit
   * the inherited equals(Object, Object) helper; for example, rank_type 1 against 2 returns false
   * before game_id is read.
   */
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCraftRankListReq)) return false;
    GetCraftRankListReq o = (GetCraftRankListReq)other;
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

  public static final class Builder extends Message.Builder<GetCraftRankListReq> {
    public ByteString reserved_buf;
    public int rank_type;
    public int game_id;
    public int begin_idx;
    public int num;

    public Builder() {
    }

    /**
     * super(message) must come first, so the null check follows it; with null the builder keeps
     * Java defaults, which leaves reserved_buf null rather than ByteString.EMPTY.
     */
    public Builder(GetCraftRankListReq message) {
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

    public GetCraftRankListReq build() {
      return new GetCraftRankListReq(this);
    }
  }
}

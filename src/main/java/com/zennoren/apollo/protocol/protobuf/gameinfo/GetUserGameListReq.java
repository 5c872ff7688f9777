/*
 * Request message asking for a page of a user's game list, with a start index, a count, a 64-bit
 * inner_id and a flag that turns off game details. Instances are immutable. Builder collects the
 * five values one by one, and build() passes them through the private constructor to the public
 * one, keeping the builder's unknown fields. None of the paths check ranges, so whatever ints a
 * caller sets are what the message carries.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserGameListReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  public static final int DEFAULT_BEGIN_IDX = 0;

  public static final int DEFAULT_NUM = 0;

  public static final long DEFAULT_INNER_ID = 0L;

  public static final int DEFAULT_NOT_NEED_GAME_INFO = 0;

  /** 透传buffer */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;

  /** 起始下标 */
  @ProtoField(tag = 2, type = Datatype.INT32)
  public final int begin_idx;

  /** 个数 */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public final int num;

  /**
   * Declared UINT64 but held in a signed long, so values at or above 2^63 read as negative here;
   * for example the largest unsigned value, 18446744073709551615, appears as -1.
   */
  @ProtoField(tag = 4, type = Datatype.UINT64)
  public final long inner_id;

  /** 是否需要游戏信息0:需要(默认)，1:不需要 */
  @ProtoField(tag = 5, type = Datatype.INT32)
  public final int not_need_game_info;

  /**
   * Delegates the field copy to the public constructor, then setBuilder carries over the builder's
   * unknown fields.
   */
  private GetUserGameListReq(Builder builder) {
    this(builder.reserved_buf, builder.begin_idx, builder.num, builder.inner_id, builder.not_need_game_info);
    setBuilder(builder);
  }

  /**
   * Stores each argument as given; a negative begin_idx or num, or a not_need_game_info other than
   * 0 or 1, is kept unchanged.
   */
  public GetUserGameListReq(ByteString reserved_buf, int begin_idx, int num, long inner_id, int not_need_game_info) {
    this.reserved_buf = reserved_buf;
    this.begin_idx = begin_idx;
    this.num = num;
    this.inner_id = inner_id;
    this.not_need_game_info = not_need_game_info;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GetUserGameListReq)) return false;
    GetUserGameListReq other = (GetUserGameListReq) o;
    // Requests are equal only if all five fields match, with the pass-through buffer compared by
    // byte content rather than identity.
    return equals(reserved_buf, other.reserved_buf)
      && equals(begin_idx, other.begin_idx)
      && equals(num, other.num)
      && equals(inner_id, other.inner_id)
      && equals(not_need_game_info, other.not_need_game_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetUserGameListReq> {

    public ByteString reserved_buf;

    public int begin_idx;

    public int num;

    public long inner_id;

    public int not_need_game_info;

    public Builder() {
    }

    /**
     * Copies every field so one request can be turned into another, such as the next page: copy,
     * then set begin_idx to begin_idx + num, so 0 + 20 gives 20.
     */
    public Builder(GetUserGameListReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.begin_idx = message.begin_idx;
      this.num = message.num;
      this.inner_id = message.inner_id;
      this.not_need_game_info = message.not_need_game_info;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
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

    public Builder inner_id(long inner_id) {
      this.inner_id = inner_id;
      return this;
    }

    /**
     * Any int is accepted here; the field's comment gives meaning only to 0 and 1.
     */
    public Builder not_need_game_info(int not_need_game_info) {
      this.not_need_game_info = not_need_game_info;
      return this;
    }

    @Override
    public GetUserGameListReq build() {
      return new GetUserGameListReq(this);
    }
  }
}

/*
 * Defines an immutable Wire protobuf message with a bytes field at tag 1 and two int32 values at
 * tags 2 and 3. It is built with the public three-argument constructor or through the nested
 * Builder, whose chained setters fill public fields before build() passes them on.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetWinRankListReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_BEGIN_IDX = 0;
  public static final int DEFAULT_NUM = 0;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * Both int fields are primitives, so an unset value and an explicit 0 look the same to a reader
   * of the message.
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final int begin_idx;

  /**
   * As int32 varints, small non-negative values take one byte each (for example 20), while any
   * negative value, such as -1, takes ten bytes.
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final int num;

  public GetWinRankListReq(ByteString reserved_buf, int begin_idx, int num) {
    this.reserved_buf = reserved_buf;
    this.begin_idx = begin_idx;
    this.num = num;
  }

  private GetWinRankListReq(GetWinRankListReq.Builder builder) {
    this(builder.reserved_buf, builder.begin_idx, builder.num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetWinRankListReq)) return false;
    GetWinRankListReq o = (GetWinRankListReq) other;
    return equals(reserved_buf, o.reserved_buf)
        && equals(begin_idx, o.begin_idx)
        && equals(num, o.num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetWinRankListReq> {

    public ByteString reserved_buf;
    public int begin_idx;
    public int num;

    public Builder() {
    }

    /**
     * A null message returns before anything is copied, which leaves reserved_buf null and both
     * ints at 0.
     */
    public Builder(GetWinRankListReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.begin_idx = message.begin_idx;
      this.num = message.num;
    }

    public GetWinRankListReq.Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public GetWinRankListReq.Builder begin_idx(int begin_idx) {
      this.begin_idx = begin_idx;
      return this;
    }

    public GetWinRankListReq.Builder num(int num) {
      this.num = num;
      return this;
    }

    @Override
    public GetWinRankListReq build() {
      return new GetWinRankListReq(this);
    }
  }
}

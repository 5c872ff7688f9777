/*
 * Holds an immutable prize-ranking request with only a byte buffer, begin_idx and num, numbered as
 * tags 1 to 3 with no gaps. Instances come from the public constructor or from Builder.build(),
 * which copies the builder's fields through the private constructor and then calls setBuilder.
 * Builder(message) reloads an existing message so a variant can be built.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPrizeRankListReq extends Message
{
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Both int defaults are 0, the same starting value as the Builder's int fields.
   */
  public static final int DEFAULT_BEGIN_IDX = 0;
  public static final int DEFAULT_NUM = 0;

  @ProtoField(tag=1, type=Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag=2, type=Datatype.INT32)
  public final int begin_idx;

  @ProtoField(tag=3, type=Datatype.INT32)
  public final int num;

  public GetPrizeRankListReq(ByteString reserved_buf, int begin_idx, int num)
  {
    this.reserved_buf = reserved_buf;
    this.begin_idx = begin_idx;
    this.num = num;
  }

  private GetPrizeRankListReq(Builder builder) {
    // Fields come from the builder in constructor order; setBuilder must follow, because this(...)
    // has to be the first statement.
    this(builder.reserved_buf, builder.begin_idx, builder.num);
    setBuilder(builder);
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetPrizeRankListReq)) return false;
    GetPrizeRankListReq o = (GetPrizeRankListReq)other;
    // Three fields are compared with &&; for example, begin_idx 0 against 10 returns false and num
    // is never checked.
    return equals(this.reserved_buf, o.reserved_buf) && 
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

  public static final class Builder extends Message.Builder<GetPrizeRankListReq> {
    public ByteString reserved_buf;
    public int begin_idx;
    public int num;

    public Builder() {
    }

    /**
     * With a null message only super(message) runs, so begin_idx and num stay 0 and reserved_buf
     * stays null.
     */
    public Builder(GetPrizeRankListReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.begin_idx = message.begin_idx;
      this.num = message.num;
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

    public GetPrizeRankListReq build() {
      return new GetPrizeRankListReq(this);
    }
  }
}

/*
 * Defines an immutable Wire protobuf message with a bytes field at tag 1 and an int32 at tag 2,
 * held in public final fields. Callers either pass both values to the public constructor or fill
 * the nested Builder and call build(), which goes through the private constructor. The Builder can
 * also be seeded from an existing message to derive a changed copy.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetTotalRankGroupReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_NUM = 0;

  /**
   * Tag numbers, not field names, identify values on the wire, so changing 1 or 2 breaks decoding
   * by peers that use the same schema.
   */
  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final int num;

  public GetTotalRankGroupReq(ByteString reserved_buf, int num) {
    this.reserved_buf = reserved_buf;
    this.num = num;
  }

  /**
   * Java requires this(...) to come first, so every field is assigned before setBuilder hands the
   * builder to the Message base.
   */
  private GetTotalRankGroupReq(GetTotalRankGroupReq.Builder builder) {
    this(builder.reserved_buf, builder.num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTotalRankGroupReq)) return false;
    GetTotalRankGroupReq o = (GetTotalRankGroupReq) other;
    return equals(reserved_buf, o.reserved_buf)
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

  public static final class Builder extends Message.Builder<GetTotalRankGroupReq> {

    public ByteString reserved_buf;
    public int num;

    public Builder() {
    }

    /**
     * A null message leaves every field at its Java default: reserved_buf null and num 0.
     */
    public Builder(GetTotalRankGroupReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.num = message.num;
    }

    public GetTotalRankGroupReq.Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public GetTotalRankGroupReq.Builder num(int num) {
      this.num = num;
      return this;
    }

    @Override
    public GetTotalRankGroupReq build() {
      return new GetTotalRankGroupReq(this);
    }
  }
}

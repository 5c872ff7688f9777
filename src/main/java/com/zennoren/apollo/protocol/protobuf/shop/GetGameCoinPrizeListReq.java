/*
 * Wire protobuf request that carries an opaque bytes field (tag 1) and an unsigned 64-bit box_id
 * (tag 2). Values go into the Builder, and build() passes them through the private constructor to
 * the public one; equality compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameCoinPrizeListReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Reader fallback for an absent box_id; a builder with no box_id set also gives 0L, so the two
   * cannot be told apart.
   */
  public static final long DEFAULT_BOX_ID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT64 held in a signed long, so a sent value of 18446744073709551615 reads as -1; use
   * Long.toUnsignedString when the top bit may be set.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT64)
  public final long box_id;

  public GetGameCoinPrizeListReq(ByteString reserved_buf, long box_id) {
    this.reserved_buf = reserved_buf;
    this.box_id = box_id;
  }

  private GetGameCoinPrizeListReq(Builder builder) {
    this(builder.reserved_buf, builder.box_id);
    // Lets the base Message keep the builder's unknown-field data; the public constructor leaves
    // it out.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGameCoinPrizeListReq)) return false;
    GetGameCoinPrizeListReq o = (GetGameCoinPrizeListReq) other;
    // box_id is boxed into a Long for the null-safe helper, so equal ids compare by value and not
    // by reference.
    return equals(reserved_buf, o.reserved_buf)
            && equals(box_id, o.box_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetGameCoinPrizeListReq> {

    public ByteString reserved_buf;
    public long box_id;

    public Builder() {
    }

    public Builder(GetGameCoinPrizeListReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // With a null source this line is never reached, so reserved_buf stays null and box_id stays
      // 0.
      this.box_id = message.box_id;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder box_id(long box_id) {
      this.box_id = box_id;
      return this;
    }

    @Override
    public GetGameCoinPrizeListReq build() {
      return new GetGameCoinPrizeListReq(this);
    }
  }
}

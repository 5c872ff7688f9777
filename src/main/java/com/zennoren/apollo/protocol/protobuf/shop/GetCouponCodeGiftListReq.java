/*
 * Wire protobuf request with a single opaque bytes field at tag 1. It is made either through the
 * public constructor or through Builder.build(), which goes through the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCouponCodeGiftListReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Stands in for an absent reserved_buf; ByteString.EMPTY is a zero-length value, which differs
   * from the null that a fresh builder leaves in place.
   */
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  public GetCouponCodeGiftListReq(ByteString reserved_buf) {
    this.reserved_buf = reserved_buf;
  }

  private GetCouponCodeGiftListReq(Builder builder) {
    this(builder.reserved_buf);
    // Passes the builder to the base Message after the field is set, so it can keep unknown fields
    // gathered while parsing.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCouponCodeGiftListReq)) return false;
    GetCouponCodeGiftListReq o = (GetCouponCodeGiftListReq) other;
    return equals(reserved_buf, o.reserved_buf);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result;
  }

  public static final class Builder extends Message.Builder<GetCouponCodeGiftListReq> {

    public ByteString reserved_buf;

    public Builder() {
    }

    public Builder(GetCouponCodeGiftListReq message) {
      super(message);
      // With a null source the builder stays blank, the same as one made by the no-argument
      // constructor.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    @Override
    public GetCouponCodeGiftListReq build() {
      return new GetCouponCodeGiftListReq(this);
    }
  }
}

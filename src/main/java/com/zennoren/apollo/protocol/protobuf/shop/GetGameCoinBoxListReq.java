/*
 * Wire protobuf request whose only field is an opaque byte string at tag 1. It is built directly
 * or through Builder.build(), which goes through the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameCoinBoxListReq extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Reader fallback for an absent field; the constructor stores null as given and does not swap in
   * this empty value.
   */
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  public GetGameCoinBoxListReq(ByteString reserved_buf) {
    this.reserved_buf = reserved_buf;
  }

  private GetGameCoinBoxListReq(Builder builder) {
    this(builder.reserved_buf);
    // Lets the base Message take over unknown fields that the builder collected; direct
    // construction skips this.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGameCoinBoxListReq)) return false;
    GetGameCoinBoxListReq o = (GetGameCoinBoxListReq) other;
    // Equality is null-safe, so two requests that both have a null reserved_buf are equal.
    return equals(reserved_buf, o.reserved_buf);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result;
  }

  public static final class Builder extends Message.Builder<GetGameCoinBoxListReq> {

    public ByteString reserved_buf;

    public Builder() {
    }

    public Builder(GetGameCoinBoxListReq message) {
      super(message);
      // A null source leaves reserved_buf null, as the no-argument constructor does.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    @Override
    public GetGameCoinBoxListReq build() {
      return new GetGameCoinBoxListReq(this);
    }
  }
}

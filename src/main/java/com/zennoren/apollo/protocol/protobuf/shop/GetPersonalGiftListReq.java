/*
 * Wire protobuf request with an opaque bytes field (tag 1) and two unsigned 32-bit integers,
 * begin_idx and num (tags 2 and 3). The Builder collects the values, and build() passes them
 * through the private constructor to the public one; equality compares all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetPersonalGiftListReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_BEGIN_IDX = 0;
  /**
   * Reader fallbacks for absent integers; an unset builder field also gives 0, so an omitted value
   * and an explicit zero look the same.
   */
  public static final int DEFAULT_NUM = 0;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT32 in a signed int: a wire value of 4294967295 shows up as -1, so treat it as unsigned
   * with Integer.toUnsignedLong.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT32)
  public final int begin_idx;

  /**
   * Same unsigned-in-signed storage as begin_idx; values above 2147483647 read as negative.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final int num;

  public GetPersonalGiftListReq(ByteString reserved_buf, int begin_idx, int num) {
    this.reserved_buf = reserved_buf;
    this.begin_idx = begin_idx;
    this.num = num;
  }

  private GetPersonalGiftListReq(Builder builder) {
    this(builder.reserved_buf, builder.begin_idx, builder.num);
    // Hands the builder to the base Message so unknown fields parsed into it are kept.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetPersonalGiftListReq)) return false;
    GetPersonalGiftListReq o = (GetPersonalGiftListReq) other;
    // The int fields are boxed for the null-safe helper, so begin_idx 0 and num 0 on both sides
    // compare equal.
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

  public static final class Builder extends Message.Builder<GetPersonalGiftListReq> {

    public ByteString reserved_buf;
    public int begin_idx;
    /**
     * Primitives, so a fresh builder starts at 0 for both without any setter being called.
     */
    public int num;

    public Builder() {
    }

    public Builder(GetPersonalGiftListReq message) {
      super(message);
      // A null source leaves reserved_buf null and both integers at 0.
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

    @Override
    public GetPersonalGiftListReq build() {
      return new GetPersonalGiftListReq(this);
    }
  }
}

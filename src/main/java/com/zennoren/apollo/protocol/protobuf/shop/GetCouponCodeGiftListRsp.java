/*
 * Immutable Wire protobuf response that holds an opaque bytes field, a repeated GiftInfo list and
 * an unsigned 32-bit count (tags 1 to 3). A Builder collects the values, and build() passes them
 * through the private constructor to the public one, which freezes the list as an unmodifiable
 * copy. Equality depends on all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetCouponCodeGiftListRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final List<GiftInfo> DEFAULT_GIFT_LIST = Collections.emptyList();
  /**
   * Reader fallback for an absent count; a builder whose count was never set produces this same 0.
   */
  public static final int DEFAULT_NEED_COUPON_NUM = 0;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = GiftInfo.class)
  public final List<GiftInfo> gift_list;

  /**
   * UINT32 on the wire but a signed Java int, so a sent value of 4294967295 reads back as -1; use
   * Integer.toUnsignedLong once values may go past 2147483647.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final int need_coupon_num;

  public GetCouponCodeGiftListRsp(ByteString reserved_buf, List<GiftInfo> gift_list, int need_coupon_num) {
    this.reserved_buf = reserved_buf;
    // The list is copied into an unmodifiable one here, so the caller's list and the message stay
    // independent.
    this.gift_list = immutableCopyOf(gift_list);
    this.need_coupon_num = need_coupon_num;
  }

  private GetCouponCodeGiftListRsp(Builder builder) {
    this(builder.reserved_buf, builder.gift_list, builder.need_coupon_num);
    // Only builder-made instances hand over unknown-field data to the base Message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCouponCodeGiftListRsp)) return false;
    GetCouponCodeGiftListRsp o = (GetCouponCodeGiftListRsp) other;
    // need_coupon_num is boxed for the null-safe helper, so two zero counts compare equal as
    // Integer values.
    return equals(reserved_buf, o.reserved_buf)
            && equals(gift_list, o.gift_list)
            && equals(need_coupon_num, o.need_coupon_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCouponCodeGiftListRsp> {

    public ByteString reserved_buf;
    public List<GiftInfo> gift_list;
    /**
     * A primitive, so an unset builder gives 0 and an explicit zero looks the same.
     */
    public int need_coupon_num;

    public Builder() {
    }

    public Builder(GetCouponCodeGiftListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // Copies the list so that changes through the builder leave the source message's list
      // untouched.
      this.gift_list = copyOf(message.gift_list);
      this.need_coupon_num = message.need_coupon_num;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder gift_list(List<GiftInfo> gift_list) {
      // A list holding a null element is refused here by checkForNulls.
      this.gift_list = checkForNulls(gift_list);
      return this;
    }

    public Builder need_coupon_num(int need_coupon_num) {
      this.need_coupon_num = need_coupon_num;
      return this;
    }

    @Override
    public GetCouponCodeGiftListRsp build() {
      return new GetCouponCodeGiftListRsp(this);
    }
  }
}

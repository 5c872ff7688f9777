/*
 * Immutable Wire protobuf response that carries an opaque bytes field (tag 1) and a repeated
 * GiftInfo list (tag 2). Values are set on the nested Builder, and build() runs through the
 * private constructor into the public one. The list is frozen there as an unmodifiable copy, so
 * later changes to the builder leave a built message unchanged.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetCouponCodeExchangeGiftListRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Fallback values for readers when a field is absent; neither constructor puts these in on its
   * own, and each stores exactly what it is given.
   */
  public static final List<GiftInfo> DEFAULT_GIFT_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = GiftInfo.class)
  public final List<GiftInfo> gift_list;

  public GetCouponCodeExchangeGiftListRsp(ByteString reserved_buf, List<GiftInfo> gift_list) {
    this.reserved_buf = reserved_buf;
    // immutableCopyOf separates the message from the caller's list, so adding to that list after
    // construction does not change gift_list.
    this.gift_list = immutableCopyOf(gift_list);
  }

  private GetCouponCodeExchangeGiftListRsp(Builder builder) {
    this(builder.reserved_buf, builder.gift_list);
    // Runs after the fields are assigned so the base Message can take the builder's unknown-field
    // data; the public constructor never does this.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCouponCodeExchangeGiftListRsp)) return false;
    GetCouponCodeExchangeGiftListRsp o = (GetCouponCodeExchangeGiftListRsp) other;
    // Compares field by field with the base class's null-safe helper, so two separate instances
    // with the same bytes and equal lists are equal.
    return equals(reserved_buf, o.reserved_buf)
            && equals(gift_list, o.gift_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetCouponCodeExchangeGiftListRsp> {

    public ByteString reserved_buf;
    public List<GiftInfo> gift_list;

    public Builder() {
    }

    public Builder(GetCouponCodeExchangeGiftListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // copyOf gives the builder its own mutable list, so edits made through the builder never
      // reach the source message's unmodifiable list.
      this.gift_list = copyOf(message.gift_list);
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder gift_list(List<GiftInfo> gift_list) {
      // checkForNulls rejects a list that has a null element when it is set, not later at build
      // time.
      this.gift_list = checkForNulls(gift_list);
      return this;
    }

    @Override
    public GetCouponCodeExchangeGiftListRsp build() {
      return new GetCouponCodeExchangeGiftListRsp(this);
    }
  }
}

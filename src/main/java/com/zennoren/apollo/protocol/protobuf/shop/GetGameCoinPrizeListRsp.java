/*
 * Immutable Wire protobuf response holding an opaque bytes field (tag 1) and a repeated GiftInfo
 * list (tag 2). The nested Builder collects the values, and build() sends them through the private
 * constructor to the public one, where the list becomes an unmodifiable copy.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGameCoinPrizeListRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Fallback value for readers when gift_list is absent; the constructors store what they receive
   * and do not use it.
   */
  public static final List<GiftInfo> DEFAULT_GIFT_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = GiftInfo.class)
  public final List<GiftInfo> gift_list;

  public GetGameCoinPrizeListRsp(ByteString reserved_buf, List<GiftInfo> gift_list) {
    this.reserved_buf = reserved_buf;
    // immutableCopyOf keeps later changes to the caller's list out of this message.
    this.gift_list = immutableCopyOf(gift_list);
  }

  private GetGameCoinPrizeListRsp(Builder builder) {
    this(builder.reserved_buf, builder.gift_list);
    // Runs last so the base Message takes over unknown fields from the builder; only builder-made
    // instances get them.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGameCoinPrizeListRsp)) return false;
    GetGameCoinPrizeListRsp o = (GetGameCoinPrizeListRsp) other;
    // Both fields go through the null-safe helper; lists are equal only with the same elements in
    // the same order.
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

  public static final class Builder extends Message.Builder<GetGameCoinPrizeListRsp> {

    public ByteString reserved_buf;
    public List<GiftInfo> gift_list;

    public Builder() {
    }

    public Builder(GetGameCoinPrizeListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // A separate mutable copy, so editing the builder does not affect the message it was seeded
      // from.
      this.gift_list = copyOf(message.gift_list);
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder gift_list(List<GiftInfo> gift_list) {
      // Fails at once on a list that has a null element, through checkForNulls.
      this.gift_list = checkForNulls(gift_list);
      return this;
    }

    @Override
    public GetGameCoinPrizeListRsp build() {
      return new GetGameCoinPrizeListRsp(this);
    }
  }
}

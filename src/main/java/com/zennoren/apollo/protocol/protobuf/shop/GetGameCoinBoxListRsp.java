/*
 * Immutable Wire protobuf response with an opaque bytes field (tag 1) and a repeated GiftInfo list
 * (tag 2). The Builder gathers the values, and build() reaches the public constructor through the
 * private one, which fixes the list as an unmodifiable copy so later builder edits cannot change
 * it.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGameCoinBoxListRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * Fallback for readers when no GiftInfo entries arrived; the constructor never applies it
   * itself.
   */
  public static final List<GiftInfo> DEFAULT_GIFT_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = GiftInfo.class)
  public final List<GiftInfo> gift_list;

  public GetGameCoinBoxListRsp(ByteString reserved_buf, List<GiftInfo> gift_list) {
    this.reserved_buf = reserved_buf;
    // The caller's list is copied, so changing it afterwards does not change this message.
    this.gift_list = immutableCopyOf(gift_list);
  }

  private GetGameCoinBoxListRsp(Builder builder) {
    this(builder.reserved_buf, builder.gift_list);
    // Called after the fields are stored so the builder's unknown-field data goes to the base
    // Message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGameCoinBoxListRsp)) return false;
    GetGameCoinBoxListRsp o = (GetGameCoinBoxListRsp) other;
    // Compares both fields with the null-safe helper; list equality follows List.equals, so order
    // matters.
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

  public static final class Builder extends Message.Builder<GetGameCoinBoxListRsp> {

    public ByteString reserved_buf;
    public List<GiftInfo> gift_list;

    public Builder() {
    }

    public Builder(GetGameCoinBoxListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // The builder gets its own mutable copy, so it can be changed without touching the frozen
      // list in the message.
      this.gift_list = copyOf(message.gift_list);
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder gift_list(List<GiftInfo> gift_list) {
      // checkForNulls throws if any element is null, so bad entries are found when they are set.
      this.gift_list = checkForNulls(gift_list);
      return this;
    }

    @Override
    public GetGameCoinBoxListRsp build() {
      return new GetGameCoinBoxListRsp(this);
    }
  }
}

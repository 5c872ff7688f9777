/*
 * Immutable Wire protobuf response holding an opaque bytes field, an unsigned begin_idx, a
 * repeated GiftInfo list and an unsigned total_cnt (tags 1 to 4). The Builder gathers the values,
 * and build() passes them through the private constructor to the public one, which freezes the
 * list as an unmodifiable copy. Equality depends on all four fields.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetPersonalGiftListRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_BEGIN_IDX = 0;
  public static final List<GiftInfo> DEFAULT_GIFT_LIST = Collections.emptyList();
  /**
   * Reader fallbacks; the constructors store whatever they are given and never put in these
   * values.
   */
  public static final int DEFAULT_TOTAL_CNT = 0;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT32 in a signed int, so 4294967295 on the wire reads as -1; convert with
   * Integer.toUnsignedLong.
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT32)
  public final int begin_idx;

  @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = GiftInfo.class)
  public final List<GiftInfo> gift_list;

  /**
   * Stored independently of gift_list; nothing here checks it against the list's size.
   */
  @ProtoField(tag = 4, type = Message.Datatype.UINT32)
  public final int total_cnt;

  public GetPersonalGiftListRsp(ByteString reserved_buf, int begin_idx, List<GiftInfo> gift_list, int total_cnt) {
    this.reserved_buf = reserved_buf;
    this.begin_idx = begin_idx;
    // The caller's list is copied into an unmodifiable one, so later changes to it do not reach
    // this message.
    this.gift_list = immutableCopyOf(gift_list);
    this.total_cnt = total_cnt;
  }

  private GetPersonalGiftListRsp(Builder builder) {
    this(builder.reserved_buf, builder.begin_idx, builder.gift_list, builder.total_cnt);
    // Runs after all four fields are set, so the base Message can take the builder's unknown-field
    // data.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetPersonalGiftListRsp)) return false;
    GetPersonalGiftListRsp o = (GetPersonalGiftListRsp) other;
    // Each field, including the boxed integers, goes through the null-safe helper; lists must
    // match element by element in order.
    return equals(reserved_buf, o.reserved_buf)
            && equals(begin_idx, o.begin_idx)
            && equals(gift_list, o.gift_list)
            && equals(total_cnt, o.total_cnt);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetPersonalGiftListRsp> {

    public ByteString reserved_buf;
    public int begin_idx;
    public List<GiftInfo> gift_list;
    /**
     * Primitives default to 0 in a new builder, which matches DEFAULT_BEGIN_IDX and
     * DEFAULT_TOTAL_CNT.
     */
    public int total_cnt;

    public Builder() {
    }

    public Builder(GetPersonalGiftListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.begin_idx = message.begin_idx;
      // The builder gets its own mutable copy, so changing it leaves the source message's frozen
      // list as it was.
      this.gift_list = copyOf(message.gift_list);
      this.total_cnt = message.total_cnt;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder begin_idx(int begin_idx) {
      this.begin_idx = begin_idx;
      return this;
    }

    public Builder gift_list(List<GiftInfo> gift_list) {
      // checkForNulls rejects a list that has a null element here, before build() copies it.
      this.gift_list = checkForNulls(gift_list);
      return this;
    }

    public Builder total_cnt(int total_cnt) {
      this.total_cnt = total_cnt;
      return this;
    }

    @Override
    public GetPersonalGiftListRsp build() {
      return new GetPersonalGiftListRsp(this);
    }
  }
}

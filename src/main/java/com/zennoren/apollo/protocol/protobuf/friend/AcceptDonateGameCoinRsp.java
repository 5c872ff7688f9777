/*
 * Immutable Wire protobuf message: an opaque byte buffer at tag 1 followed by three signed 32-bit
 * counts at tags 2 to 4. A Builder collects values through chained setters, and build() hands it
 * to the private constructor, which copies the four fields and then calls setBuilder. equals
 * compares all four fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AcceptDonateGameCoinRsp extends Message {

  /**
   * Declared defaults per field; the int ones equal the 0 that a Builder field holds when never
   * set.
   */
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_ACCEPT_LIMIT_NUM = 0;
  public static final int DEFAULT_ACCEPT_GAME_COIN_NUM = 0;
  public static final int DEFAULT_TOTAL_GAME_COIN = 0;
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * INT32 fields map straight onto Java int, so negative values round-trip unchanged.
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final int accept_limit_num;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final int accept_game_coin_num;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final int total_game_coin;

  public AcceptDonateGameCoinRsp(ByteString reserved_buf, int accept_limit_num,
      int accept_game_coin_num, int total_game_coin) {
    this.reserved_buf = reserved_buf;
    this.accept_limit_num = accept_limit_num;
    this.accept_game_coin_num = accept_game_coin_num;
    this.total_game_coin = total_game_coin;
  }

  /**
   * Delegates to the public constructor, so both paths assign fields the same way; setBuilder then
   * runs for the base class.
   */
  private AcceptDonateGameCoinRsp(Builder builder) {
    this(builder.reserved_buf, builder.accept_limit_num, builder.accept_game_coin_num,
        builder.total_game_coin);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AcceptDonateGameCoinRsp)) return false;
    AcceptDonateGameCoinRsp o = (AcceptDonateGameCoinRsp) other;
    // Each field is compared in declaration order; the first mismatch ends the check.
    return equals(reserved_buf, o.reserved_buf)
        && equals(accept_limit_num, o.accept_limit_num)
        && equals(accept_game_coin_num, o.accept_game_coin_num)
        && equals(total_game_coin, o.total_game_coin);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AcceptDonateGameCoinRsp> {

    public ByteString reserved_buf;
    public int accept_limit_num;
    public int accept_game_coin_num;
    public int total_game_coin;

    public Builder() {
    }

    /**
     * A null message yields an empty builder; otherwise all four fields are copied after the base
     * builder copies its state.
     */
    public Builder(AcceptDonateGameCoinRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.accept_limit_num = message.accept_limit_num;
      this.accept_game_coin_num = message.accept_game_coin_num;
      this.total_game_coin = message.total_game_coin;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder accept_limit_num(int accept_limit_num) {
      this.accept_limit_num = accept_limit_num;
      return this;
    }

    public Builder accept_game_coin_num(int accept_game_coin_num) {
      this.accept_game_coin_num = accept_game_coin_num;
      return this;
    }

    /**
     * Each setter returns this, so calls can be chained before build().
     */
    public Builder total_game_coin(int total_game_coin) {
      this.total_game_coin = total_game_coin;
      return this;
    }

    @Override
    public AcceptDonateGameCoinRsp build() {
      return new AcceptDonateGameCoinRsp(this);
    }
  }
}

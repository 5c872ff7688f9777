/*
 * Immutable Wire protobuf message with two signed 32-bit counts, coupon_num and coin_num. Build it
 * with the chained Builder setters and build, or rebuild one from an existing message through the
 * Builder copy constructor.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

/**
 * 大奖赛入口
 */
public final class BigWinEntrance extends Message {
  private static final long serialVersionUID = 0;
  /**
   * Both defaults are 0, the value an untouched Builder int field holds, so new Builder().build()
   * yields coupon_num 0 and coin_num 0.
   */
  public static final int DEFAULT_COUPON_NUM = 0;
  public static final int DEFAULT_COIN_NUM = 0;

  /**
   * As INT32, a negative count still round-trips to the same Java int.
   */
  @ProtoField(tag = 1, type = INT32)
  public final int coupon_num;

  @ProtoField(tag = 2, type = INT32)
  public final int coin_num;

  public BigWinEntrance(int coupon_num, int coin_num) {
    this.coupon_num = coupon_num;
    this.coin_num = coin_num;
  }

  private BigWinEntrance(Builder builder) {
    this(builder.coupon_num, builder.coin_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BigWinEntrance)) return false;
    BigWinEntrance o = (BigWinEntrance) other;
    // Two entrances are equal only when both counts match; the first mismatch ends the check.
    return equals(coupon_num, o.coupon_num)
      && equals(coin_num, o.coin_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<BigWinEntrance> {

    public int coupon_num;
    public int coin_num;

    public Builder() {
    }

    public Builder(BigWinEntrance message) {
      super(message);
      // With a null message, both counts stay 0.
      if (message == null) return;
      this.coupon_num = message.coupon_num;
      this.coin_num = message.coin_num;
    }

    public Builder coupon_num(int coupon_num) {
      this.coupon_num = coupon_num;
      return this;
    }

    public Builder coin_num(int coin_num) {
      this.coin_num = coin_num;
      return this;
    }

    @Override
    public BigWinEntrance build() {
      return new BigWinEntrance(this);
    }
  }

}

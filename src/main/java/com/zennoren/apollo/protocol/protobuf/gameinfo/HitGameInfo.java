/*
 * Describes the game hit in a recommended-game response, which holds one in its hit_game_info
 * field. It carries the game id, a nested GameInfo, a prize pool, an entrance fee, a hit time
 * window and the start of the next window. All seven fields are set once in the public
 * constructor. Builder lets callers set them one by one, and build() hands them to the private
 * constructor, which also keeps the builder's unknown fields. The nested GameInfo is stored by
 * reference, not copied.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HitGameInfo extends Message {

  private static final long serialVersionUID = 0L;

  public static final int DEFAULT_GAME_ID = 0;

  public static final long DEFAULT_PRIZE_POOL = 0L;

  public static final int DEFAULT_ENTRANCE_FEE = 0;

  public static final int DEFAULT_HIT_BEGIN_TIME = 0;

  public static final int DEFAULT_HIT_END_TIME = 0;

  public static final int DEFAULT_NEXT_HIT_BEGIN_TIME = 0;

  /** 游戏ID */
  @ProtoField(tag = 1, type = Datatype.INT32)
  public final int game_id;

  /** 游戏信息 */
  @ProtoField(tag = 2)
  public final GameInfo game_info;

  /** 奖池金额 */
  @ProtoField(tag = 3, type = Datatype.INT64)
  public final long prize_pool;

  /** 开启游戏入场费 */
  @ProtoField(tag = 4, type = Datatype.INT32)
  public final int entrance_fee;

  /** 命中开始时间 */
  @ProtoField(tag = 5, type = Datatype.UINT32)
  public final int hit_begin_time;

  /** 命中结束时间 */
  @ProtoField(tag = 6, type = Datatype.UINT32)
  public final int hit_end_time;

  /** 下次命中开始时间 */
  @ProtoField(tag = 7, type = Datatype.UINT32)
  public final int next_hit_begin_time;

  /**
   * Delegates to the public constructor, then setBuilder carries over the builder's unknown
   * fields.
   */
  private HitGameInfo(Builder builder) {
    this(builder.game_id, builder.game_info, builder.prize_pool, builder.entrance_fee, builder.hit_begin_time, builder.hit_end_time, builder.next_hit_begin_time);
    setBuilder(builder);
  }

  /**
   * The three time fields are UINT32 on the wire but Java int here, so any value above 2147483647
   * shows as negative; 4294967295 becomes -1, and Integer.toUnsignedLong recovers the full
   * unsigned value.
   */
  public HitGameInfo(int game_id, GameInfo game_info, long prize_pool, int entrance_fee, int hit_begin_time, int hit_end_time, int next_hit_begin_time) {
    this.game_id = game_id;
    // game_info is stored by reference rather than copied, and stays null when the builder never
    // set it.
    this.game_info = game_info;
    this.prize_pool = prize_pool;
    this.entrance_fee = entrance_fee;
    this.hit_begin_time = hit_begin_time;
    this.hit_end_time = hit_end_time;
    this.next_hit_begin_time = next_hit_begin_time;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HitGameInfo)) return false;
    HitGameInfo other = (HitGameInfo) o;
    // Equality recurses into game_info through its own equals, so two hits that differ only inside
    // the nested GameInfo are unequal.
    return equals(game_id, other.game_id)
      && equals(game_info, other.game_info)
      && equals(prize_pool, other.prize_pool)
      && equals(entrance_fee, other.entrance_fee)
      && equals(hit_begin_time, other.hit_begin_time)
      && equals(hit_end_time, other.hit_end_time)
      && equals(next_hit_begin_time, other.next_hit_begin_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<HitGameInfo> {

    public int game_id;

    public GameInfo game_info;

    public long prize_pool;

    public int entrance_fee;

    public int hit_begin_time;

    public int hit_end_time;

    public int next_hit_begin_time;

    public Builder() {
    }

    /**
     * Copies all seven fields, sharing the same GameInfo instance with the source message.
     */
    public Builder(HitGameInfo message) {
      super(message);
      if (message == null) return;
      this.game_id = message.game_id;
      this.game_info = message.game_info;
      this.prize_pool = message.prize_pool;
      this.entrance_fee = message.entrance_fee;
      this.hit_begin_time = message.hit_begin_time;
      this.hit_end_time = message.hit_end_time;
      this.next_hit_begin_time = message.next_hit_begin_time;
    }

    public Builder game_id(int game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder game_info(GameInfo game_info) {
      this.game_info = game_info;
      return this;
    }

    /**
     * Takes a signed 64-bit amount matching the field's INT64 wire type, so no sign
     * reinterpretation happens here, unlike the unsigned time fields.
     */
    public Builder prize_pool(long prize_pool) {
      this.prize_pool = prize_pool;
      return this;
    }

    public Builder entrance_fee(int entrance_fee) {
      this.entrance_fee = entrance_fee;
      return this;
    }

    /**
     * Takes the raw int; an unsigned time such as 3000000000 has to be passed in its signed form,
     * 3000000000 - 4294967296 = -1294967296.
     */
    public Builder hit_begin_time(int hit_begin_time) {
      this.hit_begin_time = hit_begin_time;
      return this;
    }

    public Builder hit_end_time(int hit_end_time) {
      this.hit_end_time = hit_end_time;
      return this;
    }

    public Builder next_hit_begin_time(int next_hit_begin_time) {
      this.next_hit_begin_time = next_hit_begin_time;
      return this;
    }

    @Override
    public HitGameInfo build() {
      return new HitGameInfo(this);
    }
  }
}

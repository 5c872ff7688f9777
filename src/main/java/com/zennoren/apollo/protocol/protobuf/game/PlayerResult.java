/*
 * Immutable Wire message reporting one player's outcome: a uint64 player id, an int result code,
 * several int32 amounts and high scores, and an embedded PlayerRank. Callers fill the Builder with
 * chained setters and call build(). build() goes through a private constructor that copies the
 * nine values and passes the builder to the base class. Equality compares all nine fields,
 * including the nested PlayerRank through its own equals.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class PlayerResult extends Message {
  /**
   * All defaults are 0 and match what unset primitive Builder fields hold; player_rank has no
   * default and is null when unset.
   */
  public static final long DEFAULT_INNER_ID = 0L;

  public static final int DEFAULT_RESULT = 0;

  public static final int DEFAULT_SCORE = 0;

  public static final int DEFAULT_COIN = 0;

  public static final int DEFAULT_PRIZE = 0;

  public static final int DEFAULT_PRINCIPAL = 0;

  public static final int DEFAULT_HIGHEST_HIT_SCORE = 0;

  public static final int DEFAULT_HIGHEST_HISTIORY_SCORE = 0;

  private static final long serialVersionUID = 0L;

  /**
   * A UINT64 is held in a signed Java long, so ids at or above 2^63 read back negative here; for
   * example, 2^64 - 1 arrives as -1.
   */
  @ProtoField(tag = 1, type = UINT64)
  public final long inner_id;

  /**
   * Only 0, 1 and 2 have a meaning; the field is a plain int and any other value is stored
   * unchecked.
   */
  @ProtoField(tag = 2, type = INT32)
  public final int result;      // 0:负 1:胜 2:平

  @ProtoField(tag = 3, type = INT32)
  public final int score;

  @ProtoField(tag = 4, type = INT32)
  public final int coin;

  @ProtoField(tag = 5, type = INT32)
  public final int prize;

  @ProtoField(tag = 6, type = INT32)
  public final int principal;

  @ProtoField(tag = 7, type = INT32)
  public final int highest_hit_score;

  @ProtoField(tag = 8, type = INT32)
  public final int highest_histiory_score;

  /**
   * Embedded message that stays null when no rank is set on the builder.
   */
  @ProtoField(tag = 9)
  public final PlayerRank player_rank;

  /**
   * Nine positional arguments in tag order; score, coin, prize, principal and the two high scores
   * are adjacent ints, so swapping two of them still compiles.
   */
  public PlayerResult(long inner_id, int result, int score, int coin, int prize, int principal, int highest_hit_score, int highest_histiory_score, PlayerRank player_rank) {
    this.inner_id = inner_id;
    this.result = result;
    this.score = score;
    this.coin = coin;
    this.prize = prize;
    this.principal = principal;
    this.highest_hit_score = highest_hit_score;
    this.highest_histiory_score = highest_histiory_score;
    this.player_rank = player_rank;
  }

  /**
   * Only build() calls this; setBuilder lets the base class keep any unknown fields the builder
   * collected.
   */
  private PlayerResult(Builder builder) {
    this(builder.inner_id, builder.result, builder.score, builder.coin, builder.prize, builder.principal, builder.highest_hit_score, builder.highest_histiory_score, builder.player_rank);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayerResult)) return false;
    PlayerResult o = (PlayerResult) other;
    // Equal only when every field matches, with player_rank compared through PlayerRank's own
    // equals.
    return equals(inner_id, o.inner_id)
        && equals(result, o.result)
        && equals(score, o.score)
        && equals(coin, o.coin)
        && equals(prize, o.prize)
        && equals(principal, o.principal)
        && equals(highest_hit_score, o.highest_hit_score)
        && equals(highest_histiory_score, o.highest_histiory_score)
        && equals(player_rank, o.player_rank);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  /**
   * Setters store values as given; player_rank holds the same PlayerRank reference that was passed
   * in, not a copy.
   */
  public static final class Builder extends Message.Builder<PlayerResult> {

    public long inner_id;
    public int result;
    public int score;
    public int coin;
    public int prize;
    public int principal;
    public int highest_hit_score;
    public int highest_histiory_score;
    public PlayerRank player_rank;

    public Builder() {
    }

    /**
     * For a null message all numbers stay 0 and player_rank stays null.
     */
    public Builder(PlayerResult message) {
      super(message);
      if (message == null) return;
      this.inner_id = message.inner_id;
      this.result = message.result;
      this.score = message.score;
      this.coin = message.coin;
      this.prize = message.prize;
      this.principal = message.principal;
      this.highest_hit_score = message.highest_hit_score;
      this.highest_histiory_score = message.highest_histiory_score;
      this.player_rank = message.player_rank;
    }

    public Builder inner_id(long inner_id) {
      this.inner_id = inner_id;
      return this;
    }

    /**
     * 0:负 1:胜 2:平
     */
    public Builder result(int result) {
      this.result = result;
      return this;
    }

    public Builder score(int score) {
      this.score = score;
      return this;
    }

    public Builder coin(int coin) {
      this.coin = coin;
      return this;
    }

    public Builder prize(int prize) {
      this.prize = prize;
      return this;
    }

    public Builder principal(int principal) {
      this.principal = principal;
      return this;
    }

    public Builder highest_hit_score(int highest_hit_score) {
      this.highest_hit_score = highest_hit_score;
      return this;
    }

    public Builder highest_histiory_score(int highest_histiory_score) {
      this.highest_histiory_score = highest_histiory_score;
      return this;
    }

    public Builder player_rank(PlayerRank player_rank) {
      this.player_rank = player_rank;
      return this;
    }

    /**
     * Each call makes a new immutable message; later setter calls do not change messages already
     * built.
     */
    @Override
    public PlayerResult build() {
      return new PlayerResult(this);
    }
  }

}

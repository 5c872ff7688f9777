/*
 * Immutable Wire message of eight int32 values giving a player's score and rank before and after
 * an update, along with the score bounds of each rank. Callers set values through the Builder's
 * chained setters, and build() passes the builder to a private constructor that copies all eight
 * values into final fields. Nothing here links the values: no rank is computed from a score, and
 * no check keeps a score inside its rank's bounds. PlayerResult embeds this message as its
 * player_rank field.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class PlayerRank extends Message {
  /**
   * Every default is 0, which is also the value a primitive Builder field holds when its setter is
   * never called, so an unset value cannot be told apart from an explicit 0.
   */
  public static final int DEFAULT_OLD_SCORE = 0;

  public static final int DEFAULT_NEW_SCORE = 0;

  public static final int DEFAULT_OLD_RANK = 0;

  public static final int DEFAULT_NEW_RANK = 0;

  public static final int DEFAULT_RANK_BEG_SCORE = 0;

  public static final int DEFAULT_RANK_END_SCORE = 0;

  public static final int DEFAULT_OLD_RANK_BEG_SCORE = 0;

  public static final int DEFAULT_OLD_RANK_END_SCORE = 0;

  private static final long serialVersionUID = 0L;

  /**
   * 旧战绩的总分
   */
  @ProtoField(tag = 1, type = INT32)
  public final int old_score;

  /**
   * 新战绩的总分
   */
  @ProtoField(tag = 2, type = INT32)
  public final int new_score;

  /**
   * 旧战绩的排名
   */
  @ProtoField(tag = 3, type = INT32)
  public final int old_rank;

  /**
   * 新战绩的排名
   */
  @ProtoField(tag = 4, type = INT32)
  public final int new_rank;

  /**
   * 新战绩对应的排名的起始分数
   */
  @ProtoField(tag = 5, type = INT32)
  public final int rank_beg_score;

  /**
   * 新战绩对应的排名的结束分数
   */
  @ProtoField(tag = 6, type = INT32)
  public final int rank_end_score;

  /**
   * 旧战绩对应的排名的起始分数
   */
  @ProtoField(tag = 7, type = INT32)
  public final int old_rank_beg_score;

  /**
   * 旧战绩对应的排名的结束分数
   */
  @ProtoField(tag = 8, type = INT32)
  public final int old_rank_end_score;

  /**
   * Arguments follow tag order 1 to 8; because all eight are int, swapping two of them still
   * compiles, which the named Builder setters avoid.
   */
  public PlayerRank(int old_score, int new_score, int old_rank, int new_rank, int rank_beg_score, int rank_end_score, int old_rank_beg_score, int old_rank_end_score) {
    this.old_score = old_score;
    this.new_score = new_score;
    this.old_rank = old_rank;
    this.new_rank = new_rank;
    this.rank_beg_score = rank_beg_score;
    this.rank_end_score = rank_end_score;
    this.old_rank_beg_score = old_rank_beg_score;
    this.old_rank_end_score = old_rank_end_score;
  }

  /**
   * Reads the builder's eight fields in the same tag order as the public constructor, then calls
   * setBuilder so the base class can keep any unknown fields.
   */
  private PlayerRank(Builder builder) {
    this(builder.old_score, builder.new_score, builder.old_rank, builder.new_rank, builder.rank_beg_score, builder.rank_end_score, builder.old_rank_beg_score, builder.old_rank_end_score);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayerRank)) return false;
    PlayerRank o = (PlayerRank) other;
    // Equal only when all eight ints match, so two messages with the same scores and ranks but
    // different rank bounds are not equal.
    return equals(old_score, o.old_score)
        && equals(new_score, o.new_score)
        && equals(old_rank, o.old_rank)
        && equals(new_rank, o.new_rank)
        && equals(rank_beg_score, o.rank_beg_score)
        && equals(rank_end_score, o.rank_end_score)
        && equals(old_rank_beg_score, o.old_rank_beg_score)
        && equals(old_rank_end_score, o.old_rank_end_score);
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
   * The fields are primitive ints starting at 0; for example, a builder that sets only new_score
   * and new_rank yields a message whose other six values are 0.
   */
  public static final class Builder extends Message.Builder<PlayerRank> {

    public int old_score;
    public int new_score;
    public int old_rank;
    public int new_rank;
    public int rank_beg_score;
    public int rank_end_score;
    public int old_rank_beg_score;
    public int old_rank_end_score;

    public Builder() {
    }

    /**
     * super(message) runs before the null check so the base builder sees the message; for a null
     * message all eight fields stay 0.
     */
    public Builder(PlayerRank message) {
      super(message);
      if (message == null) return;
      this.old_score = message.old_score;
      this.new_score = message.new_score;
      this.old_rank = message.old_rank;
      this.new_rank = message.new_rank;
      this.rank_beg_score = message.rank_beg_score;
      this.rank_end_score = message.rank_end_score;
      this.old_rank_beg_score = message.old_rank_beg_score;
      this.old_rank_end_score = message.old_rank_end_score;
    }

    /**
     * 旧战绩的总分
     */
    public Builder old_score(int old_score) {
      this.old_score = old_score;
      return this;
    }

    /**
     * 新战绩的总分
     */
    public Builder new_score(int new_score) {
      this.new_score = new_score;
      return this;
    }

    /**
     * 旧战绩的排名
     */
    public Builder old_rank(int old_rank) {
      this.old_rank = old_rank;
      return this;
    }

    /**
     * 新战绩的排名
     */
    public Builder new_rank(int new_rank) {
      this.new_rank = new_rank;
      return this;
    }

    /**
     * 新战绩对应的排名的起始分数
     */
    public Builder rank_beg_score(int rank_beg_score) {
      this.rank_beg_score = rank_beg_score;
      return this;
    }

    /**
     * 新战绩对应的排名的结束分数
     */
    public Builder rank_end_score(int rank_end_score) {
      this.rank_end_score = rank_end_score;
      return this;
    }

    /**
     * 旧战绩对应的排名的起始分数
     */
    public Builder old_rank_beg_score(int old_rank_beg_score) {
      this.old_rank_beg_score = old_rank_beg_score;
      return this;
    }

    /**
     * 旧战绩对应的排名的结束分数
     */
    public Builder old_rank_end_score(int old_rank_end_score) {
      this.old_rank_end_score = old_rank_end_score;
      return this;
    }

    /**
     * Returns a new message on each call; the builder stays usable and can be changed and built
     * again.
     */
    @Override
    public PlayerRank build() {
      return new PlayerRank(this);
    }
  }

}

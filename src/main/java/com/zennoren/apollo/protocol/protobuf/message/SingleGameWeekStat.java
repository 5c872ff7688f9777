/*
 * Immutable Wire record of one game's weekly results: coins won and lost, best score, this and
 * last week's grade and rank, and win, draw and loss counts. Each is an INT32 under tags 1 to 11.
 * The Builder holds the same eleven ints with chained setters, and build() passes them in a fixed
 * order to the private constructor, which then calls setBuilder. equals compares all eleven
 * fields, so two stats that differ only in draw_times are unequal.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SingleGameWeekStat extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * All defaults are 0, the same value an unset int builder field already has, so an empty builder
   * builds a record of eleven zeros.
   */
  public static final int DEFAULT_GAME_ID = 0;
  public static final int DEFAULT_WIN_GAME_COINS = 0;
  public static final int DEFAULT_MAX_SCORE = 0;
  public static final int DEFAULT_GRADE = 0;
  public static final int DEFAULT_LAST_WEEK_GRADE = 0;
  public static final int DEFAULT_WIN_TIMES = 0;
  public static final int DEFAULT_DRAW_TIMES = 0;
  public static final int DEFAULT_LOSE_TIMES = 0;
  public static final int DEFAULT_RANK = 0;
  public static final int DEFAULT_LAST_WEEK_RANK = 0;
  public static final int DEFAULT_LOSE_GAME_COINS = 0;

  /**
   * Tags 1 to 11 are the field numbers on the wire. Renumbering or reusing one breaks decoding by
   * peers that keep the old layout.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final int game_id;

  /**
   * INT32 keeps negative values, but a negative int32 takes ten bytes on the wire because protobuf
   * sign-extends it to 64 bits.
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final int win_game_coins;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final int max_score;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final int grade;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final int last_week_grade;

  @ProtoField(tag = 6, type = Message.Datatype.INT32)
  public final int win_times;

  @ProtoField(tag = 7, type = Message.Datatype.INT32)
  public final int draw_times;

  @ProtoField(tag = 8, type = Message.Datatype.INT32)
  public final int lose_times;

  @ProtoField(tag = 9, type = Message.Datatype.INT32)
  public final int rank;

  @ProtoField(tag = 10, type = Message.Datatype.INT32)
  public final int last_week_rank;

  @ProtoField(tag = 11, type = Message.Datatype.INT32)
  public final int lose_game_coins;

  /**
   * Takes eleven positional ints of one type. Swapping two arguments, such as rank and
   * last_week_rank, still compiles but stores each value in the other's field; the Builder's named
   * setters avoid that mix-up.
   */
  public SingleGameWeekStat(int game_id, int win_game_coins, int max_score, int grade,
      int last_week_grade, int win_times, int draw_times, int lose_times, int rank,
      int last_week_rank, int lose_game_coins) {
    this.game_id = game_id;
    this.win_game_coins = win_game_coins;
    this.max_score = max_score;
    this.grade = grade;
    this.last_week_grade = last_week_grade;
    this.win_times = win_times;
    this.draw_times = draw_times;
    this.lose_times = lose_times;
    this.rank = rank;
    this.last_week_rank = last_week_rank;
    this.lose_game_coins = lose_game_coins;
  }

  private SingleGameWeekStat(Builder builder) {
    // The argument order here must match the public constructor exactly, since every parameter is
    // an int and any reordering silently swaps fields.
    this(builder.game_id, builder.win_game_coins, builder.max_score, builder.grade,
        builder.last_week_grade, builder.win_times, builder.draw_times, builder.lose_times,
        builder.rank, builder.last_week_rank, builder.lose_game_coins);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SingleGameWeekStat)) return false;
    SingleGameWeekStat other = (SingleGameWeekStat) o;
    // Compares each int through Message.equals, which boxes them, and the first mismatch ends the
    // check.
    return equals(game_id, other.game_id)
        && equals(win_game_coins, other.win_game_coins)
        && equals(max_score, other.max_score)
        && equals(grade, other.grade)
        && equals(last_week_grade, other.last_week_grade)
        && equals(win_times, other.win_times)
        && equals(draw_times, other.draw_times)
        && equals(lose_times, other.lose_times)
        && equals(rank, other.rank)
        && equals(last_week_rank, other.last_week_rank)
        && equals(lose_game_coins, other.lose_game_coins);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SingleGameWeekStat> {

    public int game_id;
    public int win_game_coins;
    public int max_score;
    public int grade;
    public int last_week_grade;
    public int win_times;
    public int draw_times;
    public int lose_times;
    public int rank;
    public int last_week_rank;
    public int lose_game_coins;

    public Builder() {
    }

    /**
     * Copies all eleven values from an existing stat so one can be updated, as in new
     * Builder(stat).win_times(stat.win_times + 1).build(). A null message leaves them all at zero.
     */
    public Builder(SingleGameWeekStat message) {
      super(message);
      if (message == null) return;
      this.game_id = message.game_id;
      this.win_game_coins = message.win_game_coins;
      this.max_score = message.max_score;
      this.grade = message.grade;
      this.last_week_grade = message.last_week_grade;
      this.win_times = message.win_times;
      this.draw_times = message.draw_times;
      this.lose_times = message.lose_times;
      this.rank = message.rank;
      this.last_week_rank = message.last_week_rank;
      this.lose_game_coins = message.lose_game_coins;
    }

    public Builder game_id(int game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder win_game_coins(int win_game_coins) {
      this.win_game_coins = win_game_coins;
      return this;
    }

    public Builder max_score(int max_score) {
      this.max_score = max_score;
      return this;
    }

    public Builder grade(int grade) {
      this.grade = grade;
      return this;
    }

    public Builder last_week_grade(int last_week_grade) {
      this.last_week_grade = last_week_grade;
      return this;
    }

    public Builder win_times(int win_times) {
      this.win_times = win_times;
      return this;
    }

    public Builder draw_times(int draw_times) {
      this.draw_times = draw_times;
      return this;
    }

    public Builder lose_times(int lose_times) {
      this.lose_times = lose_times;
      return this;
    }

    public Builder rank(int rank) {
      this.rank = rank;
      return this;
    }

    public Builder last_week_rank(int last_week_rank) {
      this.last_week_rank = last_week_rank;
      return this;
    }

    public Builder lose_game_coins(int lose_game_coins) {
      this.lose_game_coins = lose_game_coins;
      return this;
    }

    @Override
    public SingleGameWeekStat build() {
      return new SingleGameWeekStat(this);
    }
  }
}

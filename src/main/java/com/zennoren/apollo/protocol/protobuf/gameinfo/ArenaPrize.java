/*
 * Immutable Wire protobuf message holding a single repeated field, the ordered list of RankPrize
 * entries. The public constructor stores the list through Wire's immutableCopyOf, and the Builder
 * feeds its own list into that same constructor when build runs.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class ArenaPrize extends Message {
  private static final long serialVersionUID = 0;
  /**
   * An empty list is the default, so a prize with no ranks writes no tag-1 entries at all.
   */
  public static final List<RankPrize> DEFAULT_RANK_PRIZE = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED, messageType = RankPrize.class)
  public final List<RankPrize> rank_prize;

  public ArenaPrize(List<RankPrize> rank_prize) {
    this.rank_prize = immutableCopyOf(rank_prize);
  }

  private ArenaPrize(Builder builder) {
    this(builder.rank_prize);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ArenaPrize)) return false;
    ArenaPrize o = (ArenaPrize) other;
    // Lists are compared as a whole, so the same RankPrize entries in a different order are
    // unequal.
    return equals(rank_prize, o.rank_prize);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result;
  }

  public static final class Builder extends Message.Builder<ArenaPrize> {

    public List<RankPrize> rank_prize;

    public Builder() {
    }

    public Builder(ArenaPrize message) {
      super(message);
      // A null message leaves rank_prize null in the builder.
      if (message == null) return;
      this.rank_prize = copyOf(message.rank_prize);
    }

    public Builder rank_prize(List<RankPrize> rank_prize) {
      // The list passes through Wire's checkForNulls, which screens for null elements, before it
      // is stored.
      this.rank_prize = checkForNulls(rank_prize);
      return this;
    }

    @Override
    public ArenaPrize build() {
      return new ArenaPrize(this);
    }
  }

}

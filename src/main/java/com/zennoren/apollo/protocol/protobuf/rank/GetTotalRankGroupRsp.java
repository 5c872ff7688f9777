/*
 * Defines an immutable Wire protobuf message with a bytes field at tag 1 and three repeated
 * RankRecord fields at tags 2, 3 and 4. The public constructor stores each list through
 * immutableCopyOf. The nested Builder collects values through chained setters, and build() then
 * calls the private constructor. A Builder seeded from a message takes the three lists through
 * copyOf, so one message can serve as a template for another.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetTotalRankGroupRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  /**
   * These typed empty lists follow the protobuf rule that an absent repeated field is empty rather
   * than null.
   */
  public static final List<RankRecord> DEFAULT_PRIZE_LIST = Collections.emptyList();
  public static final List<RankRecord> DEFAULT_WIN_LIST = Collections.emptyList();
  public static final List<RankRecord> DEFAULT_COIN_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * All three lists share the RankRecord element type and differ only by tag. Mixing up 2, 3 and 4
   * would silently swap the lists instead of failing to decode.
   */
  @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = RankRecord.class)
  public final List<RankRecord> prize_list;

  @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = RankRecord.class)
  public final List<RankRecord> win_list;

  @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = RankRecord.class)
  public final List<RankRecord> coin_list;

  public GetTotalRankGroupRsp(ByteString reserved_buf, List<RankRecord> prize_list, List<RankRecord> win_list, List<RankRecord> coin_list) {
    this.reserved_buf = reserved_buf;
    this.prize_list = immutableCopyOf(prize_list);
    this.win_list = immutableCopyOf(win_list);
    this.coin_list = immutableCopyOf(coin_list);
  }

  private GetTotalRankGroupRsp(GetTotalRankGroupRsp.Builder builder) {
    this(builder.reserved_buf, builder.prize_list, builder.win_list, builder.coin_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTotalRankGroupRsp)) return false;
    GetTotalRankGroupRsp o = (GetTotalRankGroupRsp) other;
    // Equality checks all four fields, and lists compare element by element in order. Two
    // responses holding the same records in a different order are therefore unequal.
    return equals(reserved_buf, o.reserved_buf)
        && equals(prize_list, o.prize_list)
        && equals(win_list, o.win_list)
        && equals(coin_list, o.coin_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetTotalRankGroupRsp> {

    public ByteString reserved_buf;
    public List<RankRecord> prize_list;
    public List<RankRecord> win_list;
    public List<RankRecord> coin_list;

    public Builder() {
    }

    public Builder(GetTotalRankGroupRsp message) {
      super(message);
      if (message == null) return;
      // ByteString is immutable, so the reference is reused as is, while the lists go through
      // copyOf.
      this.reserved_buf = message.reserved_buf;
      this.prize_list = copyOf(message.prize_list);
      this.win_list = copyOf(message.win_list);
      this.coin_list = copyOf(message.coin_list);
    }

    public GetTotalRankGroupRsp.Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    /**
     * Each list setter returns this so calls chain, for example new
     * Builder().prize_list(p).win_list(w).coin_list(c).build().
     */
    public GetTotalRankGroupRsp.Builder prize_list(List<RankRecord> prize_list) {
      this.prize_list = checkForNulls(prize_list);
      return this;
    }

    public GetTotalRankGroupRsp.Builder win_list(List<RankRecord> win_list) {
      this.win_list = checkForNulls(win_list);
      return this;
    }

    public GetTotalRankGroupRsp.Builder coin_list(List<RankRecord> coin_list) {
      this.coin_list = checkForNulls(coin_list);
      return this;
    }

    @Override
    public GetTotalRankGroupRsp build() {
      return new GetTotalRankGroupRsp(this);
    }
  }
}

/*
 * Carries a reserved bytes field, a remaining coin amount and a remaining claim count as immutable
 * Wire protobuf fields. The Builder collects the three values, and build passes them through the
 * private constructor to the public one, after which setBuilder receives the builder.
 * Builder(QueryReliefRsp) loads the values back from an existing message.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryReliefRsp extends Message {

  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final int DEFAULT_GAME_COIN_NUM = 0;
  public static final int DEFAULT_REST_NUM = 0;

  /**
   * Tags 1 to 3 are the wire identities of the three fields and must stay in step with the peer's
   * definition.
   */
  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * 剩余金钱
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final int game_coin_num;

  /**
   * 剩余领取次数
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final int rest_num;

  public QueryReliefRsp(ByteString reserved_buf, int game_coin_num, int rest_num) {
    this.reserved_buf = reserved_buf;
    // An unset builder int arrives here as 0, which equals DEFAULT_GAME_COIN_NUM and
    // DEFAULT_REST_NUM, so an unset count and an explicit 0 build equal messages.
    this.game_coin_num = game_coin_num;
    this.rest_num = rest_num;
  }

  private QueryReliefRsp(Builder builder) {
    this(builder.reserved_buf, builder.game_coin_num, builder.rest_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryReliefRsp)) return false;
    QueryReliefRsp o = (QueryReliefRsp) other;
    // All three fields must match for two responses to be equal, so the same coin amount with a
    // different rest_num, such as 100 with 1 against 100 with 2, compares unequal.
    return equals(reserved_buf, o.reserved_buf)
        && equals(game_coin_num, o.game_coin_num)
        && equals(rest_num, o.rest_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QueryReliefRsp> {

    public ByteString reserved_buf;
    public int game_coin_num;
    public int rest_num;

    public Builder() {
    }

    public Builder(QueryReliefRsp message) {
      super(message);
      // A null message leaves reserved_buf null and both counts 0.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.game_coin_num = message.game_coin_num;
      this.rest_num = message.rest_num;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    /**
     * 剩余金钱
     */
    public Builder game_coin_num(int game_coin_num) {
      this.game_coin_num = game_coin_num;
      return this;
    }

    /**
     * 剩余领取次数
     */
    public Builder rest_num(int rest_num) {
      this.rest_num = rest_num;
      return this;
    }

    @Override
    public QueryReliefRsp build() {
      return new QueryReliefRsp(this);
    }
  }
}

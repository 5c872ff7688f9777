/*
 * Response message for a recommended-game query. It carries an opaque pass-through buffer, the
 * recommended games, their total count and the game hit on this call. Instances are immutable and
 * are made either through the public constructor or through Builder. Builder's build() goes into
 * the private constructor, which delegates to the public one and then takes over the builder's
 * unknown fields. The list is held as an immutable copy, so later edits to a builder's list never
 * reach a built message.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetRecommendGameListRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final List<RecommendGameInfo> DEFAULT_RECOMMEND_GAME_LIST = Collections.emptyList();

  public static final int DEFAULT_TOTAL_NUM = 0;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /** 透传buf */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;

  /** 推荐游戏列表 */
  @ProtoField(tag = 2, messageType = RecommendGameInfo.class, label = Label.REPEATED)
  public final List<RecommendGameInfo> recommend_game_list;

  /** 游戏推荐总个数 */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public final int total_num;

  /** 当次命中游戏 */
  @ProtoField(tag = 4)
  public final HitGameInfo hit_game_info;

  /**
   * Copies the builder's values through the public constructor first, then setBuilder keeps any
   * unknown fields the builder collected while decoding or being filled.
   */
  private GetRecommendGameListRsp(Builder builder) {
    this(builder.reserved_buf, builder.recommend_game_list, builder.total_num, builder.hit_game_info);
    setBuilder(builder);
  }

  public GetRecommendGameListRsp(ByteString reserved_buf, List<RecommendGameInfo> recommend_game_list, int total_num, HitGameInfo hit_game_info) {
    this.reserved_buf = reserved_buf;
    // immutableCopyOf detaches the stored list from the argument, so adding to or clearing the
    // caller's list afterwards leaves this message unchanged.
    this.recommend_game_list = immutableCopyOf(recommend_game_list);
    this.total_num = total_num;
    this.hit_game_info = hit_game_info;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GetRecommendGameListRsp)) return false;
    GetRecommendGameListRsp other = (GetRecommendGameListRsp) o;
    // Two responses are equal only when all four fields match: the buffer by byte content, the
    // list element by element through each RecommendGameInfo's equals, and total_num by value.
    return equals(reserved_buf, other.reserved_buf)
      && equals(recommend_game_list, other.recommend_game_list)
      && equals(total_num, other.total_num)
      && equals(hit_game_info, other.hit_game_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetRecommendGameListRsp> {

    public ByteString reserved_buf;

    public List<RecommendGameInfo> recommend_game_list;

    public int total_num;

    public HitGameInfo hit_game_info;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message so a caller can change a few fields and build a new
     * one; a null message leaves every field at its Java default.
     */
    public Builder(GetRecommendGameListRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // copyOf gives the builder its own list, so replacing or editing it here does not touch the
      // source message.
      this.recommend_game_list = copyOf(message.recommend_game_list);
      this.total_num = message.total_num;
      this.hit_game_info = message.hit_game_info;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder recommend_game_list(List<RecommendGameInfo> recommend_game_list) {
      // checkForNulls rejects a list containing a null element before it is stored, so a bad entry
      // fails at this call rather than later during encoding.
      this.recommend_game_list = checkForNulls(recommend_game_list);
      return this;
    }

    public Builder total_num(int total_num) {
      this.total_num = total_num;
      return this;
    }

    public Builder hit_game_info(HitGameInfo hit_game_info) {
      this.hit_game_info = hit_game_info;
      return this;
    }

    @Override
    public GetRecommendGameListRsp build() {
      return new GetRecommendGameListRsp(this);
    }
  }
}

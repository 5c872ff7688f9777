/*
 * Defines an immutable Wire protobuf message that pairs a bytes field at tag 1 with a repeated
 * list of GameRankInfo from the gameinfo package at tag 2. Values enter through the public
 * constructor or the nested Builder, whose build() reaches that constructor via a private one that
 * then calls setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRankInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetUserGameRankRsp extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final List<GameRankInfo> DEFAULT_GAME_LIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = GameRankInfo.class)
  public final List<GameRankInfo> game_list;

  public GetUserGameRankRsp(ByteString reserved_buf, List<GameRankInfo> game_list) {
    this.reserved_buf = reserved_buf;
    this.game_list = immutableCopyOf(game_list);
  }

  private GetUserGameRankRsp(GetUserGameRankRsp.Builder builder) {
    this(builder.reserved_buf, builder.game_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserGameRankRsp)) return false;
    GetUserGameRankRsp o = (GetUserGameRankRsp) other;
    // Two responses are equal only when the bytes match and the GameRankInfo lists match element
    // by element in the same order.
    return equals(reserved_buf, o.reserved_buf)
        && equals(game_list, o.game_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetUserGameRankRsp> {

    public ByteString reserved_buf;
    public List<GameRankInfo> game_list;

    public Builder() {
    }

    /**
     * A Builder seeded from a message keeps the same ByteString reference, which is immutable,
     * while the list goes through copyOf. A null message yields an empty builder with both fields
     * null.
     */
    public Builder(GetUserGameRankRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.game_list = copyOf(message.game_list);
    }

    public GetUserGameRankRsp.Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public GetUserGameRankRsp.Builder game_list(List<GameRankInfo> game_list) {
      this.game_list = checkForNulls(game_list);
      return this;
    }

    @Override
    public GetUserGameRankRsp build() {
      return new GetUserGameRankRsp(this);
    }
  }
}

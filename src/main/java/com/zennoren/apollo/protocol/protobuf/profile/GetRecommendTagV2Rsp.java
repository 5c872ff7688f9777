/*
 * Immutable Wire protobuf message for a tag recommendation reply, holding an opaque reserved
 * buffer, a repeated string tag list and a separate total count. The nested Builder gathers values
 * and build() hands them through the private constructor to the public one, which fixes the final
 * fields.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 *个性推荐
 */
public final class GetRecommendTagV2Rsp extends Message {

  public static final int DEFAULT_TOTAL = 0;
  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /**
   * Shared immutable empty list used as the default for the repeated tag field.
   */
  public static final List<String> DEFAULT_TAG_LIST = Collections.emptyList();
  /**
   * 预留
   */
  @ProtoField(tag = 1, type = Datatype.BYTES)
  public final ByteString reserved_buf;
  /**
   * 标签列表
   */
  @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> tag_list;
  /**
   * 全部标签个数
   */
  @ProtoField(tag = 3, type = Datatype.INT32)
  public final int total;

  /**
   * Nothing here ties total to tag_list.size(); both are taken as given, so a message with 3 tags
   * and total 10 is accepted unchanged.
   */
  public GetRecommendTagV2Rsp(ByteString reserved_buf, List<String> tag_list, int total) {
    this.reserved_buf = reserved_buf;
    this.tag_list = immutableCopyOf(tag_list);
    this.total = total;
  }

  private GetRecommendTagV2Rsp(Builder builder) {
    this(builder.reserved_buf, builder.tag_list, builder.total);
    // Runs after this(...), so the base class gets the builder only once all fields are assigned.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRecommendTagV2Rsp)) return false;
    GetRecommendTagV2Rsp o = (GetRecommendTagV2Rsp) other;
    // Fields are compared in tag order; the first unequal one ends the check with false.
    return equals(reserved_buf, o.reserved_buf)
        && equals(tag_list, o.tag_list)
        && equals(total, o.total);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<GetRecommendTagV2Rsp> {

    public ByteString reserved_buf;
    public List<String> tag_list;
    public int total;

    public Builder() {
    }

    public Builder(GetRecommendTagV2Rsp message) {
      super(message);
      // With a null message the builder starts empty: null buffer, null list, total 0.
      if (message == null)
        return;
      this.reserved_buf = message.reserved_buf;
      this.tag_list = copyOf(message.tag_list);
      this.total = message.total;
    }

    /**
     * 预留
     */
    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }
    
    /**
     * 标签列表
     */
    public Builder tag_list(List<String> tag_list) {
      // The list goes through checkForNulls when set rather than at build().
      this.tag_list = checkForNulls(tag_list);
      return this;
    }
    
    /**
     * 全部标签个数
     */
    public Builder total(int total) {
      this.total = total;
      return this;
    }

    @Override
    public GetRecommendTagV2Rsp build() {
      // build() does not reset the builder, so repeated calls give separate messages with the same
      // values.
      return new GetRecommendTagV2Rsp(this);
    }
  }
}

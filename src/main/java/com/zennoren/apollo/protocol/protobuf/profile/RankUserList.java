/*
 * Bundles a list of AllUserInfo entries with a version number and a total player count as an
 * immutable Wire protobuf message. It is built either through the three-argument constructor or
 * through the Builder, whose build routes through the private constructor and then setBuilder. The
 * Builder's copy constructor loads the three fields back from an existing message.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class RankUserList extends Message {

  private static final long serialVersionUID = 0L;
  public static final List<AllUserInfo> DEFAULT_USER_LIST = Collections.emptyList();
  public static final int DEFAULT_VERSION = 0;
  public static final int DEFAULT_TOTAL_NUM = 0;

  /**
   * Tags 1 to 3 identify the fields on the wire, so renumbering them breaks decoding with peers.
   */
  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = AllUserInfo.class)
  public final List<AllUserInfo> user_list;

  /**
   * 版本号
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT32)
  public final int version;

  /**
   * 玩家总数
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT32)
  public final int total_num;

  public RankUserList(List<AllUserInfo> user_list, int version, int total_num) {
    this.user_list = immutableCopyOf(user_list);
    // version and total_num are UINT32 on the wire but Java int here, so a value above 2147483647,
    // such as 3000000000, reads back as -1294967296.
    this.version = version;
    // total_num is stored separately from user_list, and nothing here checks that it matches the
    // list's size.
    this.total_num = total_num;
  }

  private RankUserList(Builder builder) {
    // setBuilder can only run after this(...) has assigned all three fields, because Java requires
    // the delegating call to come first.
    this(builder.user_list, builder.version, builder.total_num);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RankUserList)) return false;
    RankUserList o = (RankUserList) other;
    // Equality needs the list, the version and the total to all match.
    return equals(user_list, o.user_list)
        && equals(version, o.version)
        && equals(total_num, o.total_num);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RankUserList> {

    public List<AllUserInfo> user_list;
    public int version;
    public int total_num;

    public Builder() {
    }

    public Builder(RankUserList message) {
      super(message);
      // A null message leaves user_list null and both counts 0, as with the no-argument Builder.
      if (message == null) return;
      this.user_list = copyOf(message.user_list);
      this.version = message.version;
      this.total_num = message.total_num;
    }

    public Builder user_list(List<AllUserInfo> user_list) {
      this.user_list = checkForNulls(user_list);
      return this;
    }

    /**
     * 版本号
     */
    public Builder version(int version) {
      this.version = version;
      return this;
    }

    /**
     * 玩家总数
     */
    public Builder total_num(int total_num) {
      this.total_num = total_num;
      return this;
    }

    @Override
    public RankUserList build() {
      return new RankUserList(this);
    }
  }
}

/*
 * Wraps one AllUserInfo message and a reserved bytes field as an immutable Wire protobuf request.
 * The Builder sets either field and builds through the private constructor, which then calls
 * setBuilder, and the copy constructor loads both fields from a message.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 注册/修改用户信息请求
 */
public final class RegisterModifyUserInfoReq extends Message {

  private static final long serialVersionUID = 0L;
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * 用户信息
   */
  @ProtoField(tag = 2)
  public final AllUserInfo user_info;

  public RegisterModifyUserInfoReq(ByteString reserved_buf, AllUserInfo user_info) {
    this.reserved_buf = reserved_buf;
    // user_info keeps the same AllUserInfo reference the caller passed. A Builder that never set
    // it produces a message whose user_info is null.
    this.user_info = user_info;
  }

  private RegisterModifyUserInfoReq(Builder builder) {
    this(builder.reserved_buf, builder.user_info);
    // Runs after this(...) has assigned both fields, since Java requires the delegating call to
    // come first.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegisterModifyUserInfoReq)) return false;
    RegisterModifyUserInfoReq o = (RegisterModifyUserInfoReq) other;
    // Equality compares the nested user_info as well as reserved_buf, so requests whose user data
    // differs are unequal.
    return equals(reserved_buf, o.reserved_buf)
        && equals(user_info, o.user_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RegisterModifyUserInfoReq> {

    public ByteString reserved_buf;
    public AllUserInfo user_info;

    public Builder() {
    }

    public Builder(RegisterModifyUserInfoReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      // The builder takes the message's AllUserInfo reference itself rather than a new object.
      this.user_info = message.user_info;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    /**
     * 用户信息
     */
    public Builder user_info(AllUserInfo user_info) {
      this.user_info = user_info;
      return this;
    }

    @Override
    public RegisterModifyUserInfoReq build() {
      return new RegisterModifyUserInfoReq(this);
    }
  }
}

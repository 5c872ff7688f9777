/*
 * Immutable Wire message holding the reply to a validate-friend-list request: an opaque reserved
 * buffer, a page of FriendInfo entries, a total count and a more-data flag. A message comes either
 * from the public constructor or from Builder.build(). build() hands the builder's four fields to
 * that constructor and then attaches the builder through setBuilder. A Builder can also start from
 * an existing message, so a caller can change one field and build a new reply while the original
 * stays as it was. Equality compares all four fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetValidateFriendListRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants give the value a reader should assume for an absent field. Nothing in
     * this class substitutes them, so a field left unset on the Builder stays null or zero in the
     * built message.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<FriendInfo> DEFAULT_FRIENDS = Collections.emptyList();
    public static final int DEFAULT_TOTAL_NUM = 0;
    public static final int DEFAULT_IS_MORE = 0;

    /**
     * 保留buf，默认为空
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 校验的好友列表
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = FriendInfo.class)
    public final List<FriendInfo> friends;

    /**
     * 校验好友的总个数
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final int total_num;

    /**
     * 标识后面是否还有更多数据
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int is_more;

    public GetValidateFriendListRsp(ByteString reserved_buf, List<FriendInfo> friends, int total_num, int is_more) {
        this.reserved_buf = reserved_buf;
        // Wire's immutableCopyOf stores a read-only list, so friends cannot be altered through
        // this message. Both construction routes pass through here, so both follow this rule.
        this.friends = immutableCopyOf(friends);
        // total_num carries a uint32 in a signed int, so counts above 2147483647 read back
        // negative; for example, a wire value of 4294967295 gives -1.
        this.total_num = total_num;
        this.is_more = is_more;
    }

    private GetValidateFriendListRsp(Builder builder) {
        this(builder.reserved_buf, builder.friends, builder.total_num, builder.is_more);
        // setBuilder runs after the fields are assigned and copies the builder's unknown fields
        // into the message. As a result, tags this class does not declare are kept in the built
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetValidateFriendListRsp)) return false;
        GetValidateFriendListRsp o = (GetValidateFriendListRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(friends, o.friends)
                && equals(total_num, o.total_num)
                && equals(is_more, o.is_more);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends
            Message.Builder<GetValidateFriendListRsp> {

        public ByteString reserved_buf;
        public List<FriendInfo> friends;
        public int total_num;
        public int is_more;

        public Builder() {
        }

        public Builder(GetValidateFriendListRsp message) {
            super(message);
            // super(message) runs first; a null message leaves every builder field at its Java
            // default, such as null for lists and 0 for ints.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // copyOf gives the builder its own mutable list, so editing it before build() leaves
            // the source message's list untouched.
            this.friends = copyOf(message.friends);
            this.total_num = message.total_num;
            this.is_more = message.is_more;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friends(List<FriendInfo> friends) {
            // checkForNulls rejects a list containing a null element when the setter is called,
            // before the list can reach build().
            this.friends = checkForNulls(friends);
            return this;
        }

        public Builder total_num(int total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder is_more(int is_more) {
            this.is_more = is_more;
            return this;
        }

        @Override
        public GetValidateFriendListRsp build() {
            return new GetValidateFriendListRsp(this);
        }
    }
}

/*
 * Wire protobuf message describing one configuration entry: a raw byte value (tag 1) plus three
 * int32 fields for value type, version and a validity flag (tags 2 to 4). It is the element type
 * of BatchGetConfigsRsp.config_infos. Builder setters fill the four fields. build() routes them
 * through a private constructor into the public one and then calls setBuilder. Builder(message)
 * copies a built entry back into an editable builder.
 */
package com.zennoren.apollo.protocol.protobuf.misc;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ConfigInfo extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_VALUE = ByteString.EMPTY;
    /**
     * type, version and valid_flag are primitive ints, and these DEFAULT_ constants are also zero,
     * so an explicit 0 cannot be told apart from a field that was never set.
     */
    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_VERSION = 0;
    public static final int DEFAULT_VALID_FLAG = 0;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString value;
    /**
     * As a protobuf INT32, a negative value is encoded as a ten-byte varint, so negative codes
     * take more space on the wire than small positive ones.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int type;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int version;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int valid_flag;

    public ConfigInfo(ByteString value, int type, int version, int valid_flag) {
        this.value = value;
        this.type = type;
        this.version = version;
        this.valid_flag = valid_flag;
    }

    private ConfigInfo(com.zennoren.apollo.protocol.protobuf.misc.ConfigInfo.Builder builder) {
        this(builder.value, builder.type, builder.version, builder.valid_flag);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof ConfigInfo))
            return false;
        else {
            ConfigInfo other = (ConfigInfo)obj;
            // The ints are boxed so the inherited Object-based helper can compare them. Two
            // entries are equal only when the bytes and all three numbers match.
            return equals(value, other.value) && equals(Integer.valueOf(type), Integer.valueOf(other.type)) && equals(Integer.valueOf(version), Integer.valueOf(other.version)) && equals(Integer.valueOf(valid_flag), Integer.valueOf(other.valid_flag));
        }
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0)
            hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ConfigInfo> {

        public ByteString value;
        public int type;
        public int version;
        public int valid_flag;

        public Builder() {
        }

        public Builder(ConfigInfo message) {
            super(message);
            // With a null message, value stays null and the three ints stay 0.
            if (message == null) {
                return;
            } else {
                value = message.value;
                type = message.type;
                version = message.version;
                valid_flag = message.valid_flag;
                return;
            }
        }

        /**
 *
 * <pre>
 * 配置值，根据类型取到正确的值
 * </pre>
 */
        public Builder value(ByteString value) {
            this.value = value;
            return this;
        }

        /**
 *
 * <pre>
 * 配置值类型
 * </pre>
 */
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        /**
 *
 * <pre>
 * 配置值版本号
 * </pre>
 */
        public Builder version(int version) {
            this.version = version;
            return this;
        }

        /**
 *
 * <pre>
 * 是否有效
 * </pre>
 */
        public Builder valid_flag(int valid_flag) {
            this.valid_flag = valid_flag;
            return this;
        }

        /**
         * If value was never set it is passed as null, while unset ints arrive as 0 from Java's
         * defaults.
         */
        public ConfigInfo build() {
            return new ConfigInfo(this);
        }
    }

}

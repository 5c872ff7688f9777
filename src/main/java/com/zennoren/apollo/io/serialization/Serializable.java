/*
 * Base class for objects that turn themselves into bytes and back, through SerializableUtil.
 */
package com.zennoren.apollo.io.serialization;

public abstract class Serializable {
    public static <T> T toObject(byte[] bytes) {
        return SerializableUtil.toObject(bytes);
    }

    public byte[] toByteArray() {
        return SerializableUtil.toByteArray(this);
    }
}

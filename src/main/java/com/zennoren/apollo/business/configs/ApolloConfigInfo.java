/*
 * Holds one configuration entry exchanged with the server: its key, the version the client holds,
 * how the value is encoded, the raw value bytes, and the server flag saying whether the entry
 * changed, is unchanged or is missing.
 */
package com.zennoren.apollo.business.configs;

import java.io.Serializable;

import okio.ByteString;

/**
 * 配置信息
 */
public class ApolloConfigInfo implements Serializable {
    /**
     * 服务端更新了该配置
     */
    public static final int FLAG_NEW_UPDATE = 1;
    /**
     * 服务端没有更新该配置
     */
    public static final int FLAG_NO_UPDATE = 2;
    /**
     * 服务端查不到该配置
     */
    public static final int FLAG_NOT_EXIST = 3;

    /**
     * 配置序列化数据类型，为POD字段
     */
    public static final int TYPE_STRING = 1;
    /**
     * 配置序列化数据类型，实体类序列化数据
     */
    public static final int TYPE_SERIALIZABLE_DATA = 2;

    /**
     * 配置信息关键字
     */
    public String key;
    /**
     * 配置信息版本
     */
    public int keyVersion = 0;
    /**
     * 配置信息值类型
     */
    public int type;
    /**
     * 配置信息值
     */
    public ByteString value;
    /**
     * 配置信息标记
     */
    public int validFlag;

    public ApolloConfigInfo(String key) {
        // Starting with empty bytes rather than null lets callers read value.utf8() on a fresh
        // entry.
        this.value = ByteString.encodeUtf8("");
        this.key = key;

    }
}

/*
 * Returns fixed identifying values for the cupid meta library through static getters: its meta
 * version, name, checksum text and the TDR version it was built with.
 */
package com.tencent.tdr.cupid;

/**
 * tdr meta信息
 */
public class CupidMetaLib {

    /**
     * 获取Meta版本
     */
    public static int getVersion() {
        return 2;
    }

    /**
     * 获取Meta名称
     */
    public static String getName() {
        return "cupid";
    }

    /**
     * 获取Meta MD5
     */
    public static String getMd5Sum() {
        return "e013b03cbf5e512a5ecca0763055b3c6";
    }

    /**
     * 获取Meta编译使用的TDR版本
     */
    public static String getTdrVersion() {
        return "2.7.6, build at 20150618";
    }
}

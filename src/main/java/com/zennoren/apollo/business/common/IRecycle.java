package com.zennoren.apollo.business.common;

/**
 * 回收数据接口
 */
public interface IRecycle {

    /**
     * 进行数据回收
     */
    void onRecycle();
}

/*
 * Carries the errcode and errmsg the WeChat response models share; errCode 0, the default, counts
 * as success.
 */
package com.zennoren.apollo.business.login.wechat.model;

import java.io.Serializable;

public class BaseCallback implements Serializable {
    public int errCode = 0;
    public String errMsg;

    public boolean isSuccess() {
        return errCode == 0;
    }
}

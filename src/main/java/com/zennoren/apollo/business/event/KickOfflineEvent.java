/*
 * Event reporting a forced logout, with its reason given by one of two type constants.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;
import com.zennoren.apollo.common.log.Logger;

/**
 * 被T下线
 */
public class KickOfflineEvent extends BaseEvent {

    public static final int TYPE_KICK_OFFILNE = 1;     //被踢
    public static final int TYPE_ERROR_VALIDATE_FAIL = 2;   //验证失败

    private int mOfflineType;

    /**
     * Logs at error level each time one is built. The type is stored without checking it against
     * the constants.
     */
    public KickOfflineEvent(int type) {
        Logger.e("KickOfflineEvent", "KickOfflineEvent happened,type is " + type);
        this.mOfflineType = type;
    }

    public int getOfflineType() {return mOfflineType;}

}

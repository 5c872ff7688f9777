/*
 * Static hook that receives a parsed push message request and takes no action on it.
 */
package com.zennoren.apollo.common.push;

import com.zennoren.apollo.protocol.protobuf.push.PushMessageReq;

public class MiniGamePushHandler {
    public static void handle(PushMessageReq req) {
    }
}

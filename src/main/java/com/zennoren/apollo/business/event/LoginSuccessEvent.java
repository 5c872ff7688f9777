/*
 * Event carrying the inner id of the user who just logged in.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;

public class LoginSuccessEvent extends BaseEvent {

    public long innerId;
    public LoginSuccessEvent(long innerId){
        this.innerId = innerId;
    }
}

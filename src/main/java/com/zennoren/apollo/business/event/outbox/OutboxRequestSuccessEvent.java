/*
 * BaseEvent subclass carrying an OutboxTaskModel; the constructor stores the caller's reference as
 * is, with no copy and no null check.
 */
package com.zennoren.apollo.business.event.outbox;

import com.zennoren.apollo.common.event.BaseEvent;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;

public class OutboxRequestSuccessEvent extends BaseEvent {
    public OutboxTaskModel outboxTaskModel;

    public OutboxRequestSuccessEvent( OutboxTaskModel outboxTaskModel){
        this.outboxTaskModel = outboxTaskModel;
    }
}

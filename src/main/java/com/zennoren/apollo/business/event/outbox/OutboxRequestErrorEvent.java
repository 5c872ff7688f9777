/*
 * BaseEvent subclass carrying an OutboxTaskModel; the constructor keeps the caller's reference, so
 * later changes to that model show here too.
 */
package com.zennoren.apollo.business.event.outbox;

import com.zennoren.apollo.common.event.BaseEvent;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;

public class OutboxRequestErrorEvent extends BaseEvent {
    public OutboxTaskModel outboxTaskModel;

    public OutboxRequestErrorEvent( OutboxTaskModel outboxTaskModel){
        this.outboxTaskModel = outboxTaskModel;
    }
}

/*
 * BaseEvent subclass that adds no fields or methods of its own.
 */
package com.zennoren.apollo.business.event.game;

import com.zennoren.apollo.common.event.BaseEvent;

public class GameUpdateEvent extends BaseEvent
{
}

/*
 * Marker event extending BaseEvent, with no fields of its own.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;

public class FriendGiftDBModifyEvent extends BaseEvent {}

/*
 * Has no fields or methods, so instances differ only by type.
 */
package com.zennoren.apollo.business.event.friend;

public class FriendListChangeEvent {
}

/*
 * Marker event with no data; subscribers react to its type.
 */
package com.zennoren.apollo.business.event;

/**
 * 换其他人
 */
public class OtherPersonDialogEvent {
    public OtherPersonDialogEvent() {
    }
}

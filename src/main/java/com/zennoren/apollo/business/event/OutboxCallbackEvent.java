/*
 * Plain holder of public fields with no constructor, so every field starts at its Java default.
 */
package com.zennoren.apollo.business.event;

public class OutboxCallbackEvent {
    public int type;
    public long taskId;
    public byte[] data;
    public int state;
}

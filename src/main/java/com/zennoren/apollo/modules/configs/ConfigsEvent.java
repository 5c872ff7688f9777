/*
 * Wraps a single arbitrary object in the public mObj field so it can be passed around as an event.
 */
package com.zennoren.apollo.modules.configs;

/**
 * custom event
 */
public class ConfigsEvent {
    public Object mObj;

    public ConfigsEvent(Object obj){
        this.mObj = obj;
    }
}

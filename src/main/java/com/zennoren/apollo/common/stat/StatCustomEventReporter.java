/*
 * Thin static wrappers that send custom events to the MTA StatService with the application's
 * global context, taking an id alone, an id with string arguments, or an id with a Properties map.
 */
package com.zennoren.apollo.common.stat;

import com.tencent.stat.StatService;
import com.zennoren.apollo.BaseApp;

import java.util.Properties;

/**
 * mta stat自定义事件上报功能
 */
public class StatCustomEventReporter
{

    /**
     * 上报自定义事件
     */
    public static void track(String id)
    {
        StatService.trackCustomEvent(BaseApp.getGlobalContext(), id);
    }

    /**
     * 上报带多个参数的自定义事件
     */
    public static void track(String id, String... kv)
    {
        // A call with only an id resolves to track(String), not to this varargs form.
        StatService.trackCustomEvent(BaseApp.getGlobalContext(), id, kv);
    }

    /**
     * 上报带KV属性的自定义事件
     */
    public static void track(String id, Properties kv)
    {
        StatService.trackCustomKVEvent(BaseApp.getGlobalContext(), id, kv);
    }

}

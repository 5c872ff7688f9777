/*
 * Lists the built-in process names that AntiCheat copies into its working list before adding
 * remote entries; matching is exact, so sub-processes appear separately in the package:suffix
 * form.
 */
package com.syrenor.common.anticheat;

import java.util.ArrayList;

public class AntiCheatConfig {
    static public ArrayList<String> slowAppProcess = new ArrayList<String>() {{
        add("com.huluxia.gametools");
        add("com.huluxia.gametools:hwpushservice");
        add("com.cyjh.gundam");
        add("com.cyjh.gundam.service.ScriptService.p");
        add("com.cyjh.gundam:download_server");
        add("com.cyjh.gundam:push");
        add("com.cyjh.mobileanjian");
        add("com.kascend.chushou.lu");
        add("org.sbtools.gamespeed");
        add("com.xxAssistant");
        add("com.xxAssistant:floatview");
        add("com.xxAssistant:ghost");
        add("com.xxAssistant:xg_service_v2");
    }};

}

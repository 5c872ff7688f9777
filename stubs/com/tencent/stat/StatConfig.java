// Stand-in for the MTA analytics SDK's settings (com.tencent.stat): only the debug switch, which lets StatService log.
package com.tencent.stat;

public class StatConfig {
    private static boolean debugEnable = false;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    static boolean isDebugEnable() {
        return debugEnable;
    }
}

/*
 * Holds an empty public class in the plugin package, with no state or behavior.
 */
package com.zennoren.apollo.modules.h5.js.common;

public class PluginUpdater {

}

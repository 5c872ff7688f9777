/*
 * Plain holder for one plugin's package, version, file path and asset details, with public fields.
 */
package com.zennoren.apolloplugin.lib.tool;

public class ApolloLocalPluginItem {
    public String mAssetsName;
    public String mPluginPath;
    public String mName;
    public String mPkgName;
    public int mVersionCode;
    public String mVersionName;

    public ApolloLocalPluginItem() {
    }
}

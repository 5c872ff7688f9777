/*
 * Names the plugindownload table and its serviceid and data columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class PluginDownloadItemTable extends BaseTable{
    public static final String TABLE_NAME="plugindownload";
    public static final String SERVICEID="serviceid";
    public static final String DATA="data";
}

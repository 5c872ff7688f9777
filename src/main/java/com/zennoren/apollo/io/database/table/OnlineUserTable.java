/*
 * Names the onlineuser table and its innerid and data columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class OnlineUserTable extends BaseTable {
    public static final String TABLE_NAME = "onlineuser";
    public static final String INNERID = "innerid";
    public static final String DATA = "data";
}

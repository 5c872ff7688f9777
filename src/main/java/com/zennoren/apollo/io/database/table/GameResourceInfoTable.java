/*
 * Names the gameresourceinfo table and its resourceid and data columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class GameResourceInfoTable extends BaseTable {
    public static final String TABLE_NAME = "gameresourceinfo";
    public static final String RESOURCEID = "resourceid";
    public static final String DATA = "data";
}

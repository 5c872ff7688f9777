/*
 * Names the friendgift table and its sender, timestamp and data columns, on top of the inherited
 * id.
 */
package com.zennoren.apollo.io.database.table;

public class FriendGiftTable extends BaseTable {
    public static final String TABLE_NAME = "friendgift";
    /**
     * Holds the same string as the inherited COLUMN_ID, so both constants name one column.
     */
    public static final String RECORD_ID = "id";
    public static final String SENDER_INNER_ID = "sender_innerid";
    public static final String DONATE_TIMESTAMP = "timestamp";
    public static final String DATA = "data";
}

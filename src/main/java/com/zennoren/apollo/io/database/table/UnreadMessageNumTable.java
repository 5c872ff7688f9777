/*
 * String constants naming the unreadMessageNum table and its id, unread_ids and extra_info
 * columns.
 */
package com.zennoren.apollo.io.database.table;

public class UnreadMessageNumTable {

    public static final String TABLE_NAME = "unreadMessageNum";
    public static final String ID = "id";
    public static final String UNREAD_IDS = "unread_ids";
    public static final String EXTRA_INFO = "extra_info";
}

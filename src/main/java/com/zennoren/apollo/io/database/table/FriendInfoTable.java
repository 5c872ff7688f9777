/*
 * String constants for the table named by RECEIVED_GREET_TABLE_NAME and its columns; the class
 * does not extend BaseTable and declares its own ID.
 */
package com.zennoren.apollo.io.database.table;

public class FriendInfoTable {

    public static final String RECEIVED_GREET_TABLE_NAME = "received_greet_table_name";

    public static final String ID = "id";

    public static final String INNER_ID = "inner_id";

    public static final String NICK_NAME = "nick_name";

    public static final String HEAD_URL = "head_url";

    public static final String TYPE = "type";

    public static final String TIME_STAMP = "time_stamp";

    /**
     * Column for the handled flag, kept apart from TYPE and TIME_STAMP.
     */
    public static final String IS_HANDLED = "is_handled";
}

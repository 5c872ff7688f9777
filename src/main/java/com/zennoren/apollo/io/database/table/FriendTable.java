/*
 * Holds two table names, friend_friend_v2 and black_friend, and a set of COLUMNS_ constants for
 * user profile, friend type and state fields; the id column comes from BaseTable.
 */
package com.zennoren.apollo.io.database.table;

public class FriendTable extends BaseTable {
    /**
     * The name carries a v2 suffix, so it names a table separate from any other friend table.
     */
    public static final String FRIEND_TABLE_NAME = "friend_friend_v2";

    public static final String COLUMNS_INNER_ID = "inner_id";

    public static final String COLUMNS_HEAD_URL = "head_url";

    public static final String COLUMNS_NICK_NAME = "nick_name";

    public static final String COLUMNS_SEX = "sex";

    public static final String COLUMNS_AGE = "age";

    public static final String COLUMNS_CITY = "city";

    public static final String COLUMNS_PROVINCE = "province";

    public static final String COLUMNS_COUNTRY = "country";

    public static final String COLUMNS_FRIEND_TYPE = "friend_type";

    public static final String COLUMNS_DONATESTATE = "donatestate";

    public static final String COLUMNS_NEWSTATE = "newstate";

    public static final String COLUMNS_ONLINESTATE = "onlinestate";

    /**
     * A second table name kept next to FRIEND_TABLE_NAME; this class declares no separate column
     * set for it.
     */
    public static final String BLACK_TABLE_NAME = "black_friend";

    public static final String COLUMNS_TIMESTAMP = "time_stamp";
}

/*
 * TableName and COLUMN_USER_INFO hold the same string, user_info, for the table and its declared
 * column.
 */
package com.zennoren.apollo.io.database.table;

public class UserInfoTable extends BaseTable{
    public static final String TableName = "user_info";

    public static final String COLUMN_USER_INFO = "user_info";

}

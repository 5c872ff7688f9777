/*
 * Names the personalmoney table and its data column, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class PersonalMoneyTable extends BaseTable {
    public static final String TABLE_NAME = "personalmoney";
    public static final String DATA = "data";
}

/*
 * Names the exchangecoinlist table and its data column; the id column comes from BaseTable.
 */
package com.zennoren.apollo.io.database.table;

public class ExchangeCoinInfoTable extends BaseTable {
    public static final String TABLE_NAME = "exchangecoinlist";
    public static final String DATA = "data";
}

/*
 * Names the shopgift table and its type, extra_gameboxid and data columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class ShopGiftTable extends BaseTable {
    public static final String TABLE_NAME = "shopgift";
    /**
     * The column is named type.
     */
    public static final String GIFT_TYPE = "type";
    public static final String EXTRA_GAMEBOXID = "extra_gameboxid";
    public static final String DATA = "data";
}

/*
 * Names the recentvisitor table and its columns for the visited user, the visitor's profile and
 * the visit time, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class RecentVisitorTable extends BaseTable{
    public static final String TABLE_NAME = "recentvisitor";

    /**
     * USER_INNERID and VISITOR_INNERID are separate columns, so each row links a visited user to a
     * visitor.
     */
    public static final String USER_INNERID = "user_innerid";

    public static final String VISITOR_INNERID = "visitor_innerid";

    public static final String NICK_NAME = "nick_name";

    public static final String AGE = "age";

    public static final String SEX = "sex";

    public static final String HEAD_URL = "hear_url";

    public static final String VISIT_TIME = "visit_time";
}

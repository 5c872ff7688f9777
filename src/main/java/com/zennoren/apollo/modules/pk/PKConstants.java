/*
 * Holds display labels keyed by policy type value: a name map with five entries, filled once in
 * the static block, and a description map with four, since the friend battle has none. It also
 * declares three int game constants.
 */
package com.zennoren.apollo.modules.pk;

import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;

import java.util.HashMap;

public class PKConstants {
    /**
     * Public and mutable; other code can read it, or change it, by policy type value.
     */
    public static HashMap<Integer, String> pkTypeNameHashMap = new HashMap<Integer, String>();
    /**
     * Has no entry for k1V1CodeType, so a lookup for it returns null.
     */
    public static HashMap<Integer, String> pkDescriptionNameHashMap = new HashMap<Integer, String>();
    public static final int BLACKJACK = 18;
    public static final int GOMOKU = 22;
    public static final int BYRNEPOKER = 23;

    public PKConstants() {
    }

    static {
        // Keys are the enum's wire values boxed as Integer, so lookups must use getValue() and not
        // the enum itself.
        pkTypeNameHashMap.put(Integer.valueOf(PolicyType.kPkType.getValue()), "4人PK场");
        pkTypeNameHashMap.put(Integer.valueOf(PolicyType.kMultiType.getValue()), "多人场");
        pkTypeNameHashMap.put(Integer.valueOf(PolicyType.k1V1Type.getValue()), "1v1单挑场");
        pkTypeNameHashMap.put(Integer.valueOf(PolicyType.k2V2Type.getValue()), "2v2团队场");
        pkTypeNameHashMap.put(Integer.valueOf(PolicyType.k1V1CodeType.getValue()), "好友对战");
        pkDescriptionNameHashMap.put(Integer.valueOf(PolicyType.kPkType.getValue()), "各自为战，按输赢奖励");
        pkDescriptionNameHashMap.put(Integer.valueOf(PolicyType.kMultiType.getValue()), "各自为战，按输赢奖励");
        pkDescriptionNameHashMap.put(Integer.valueOf(PolicyType.k1V1Type.getValue()), "1v1单挑对战，按输赢奖励");
        pkDescriptionNameHashMap.put(Integer.valueOf(PolicyType.k2V2Type.getValue()), "2v2团队对战，按输赢奖励");
    }
}

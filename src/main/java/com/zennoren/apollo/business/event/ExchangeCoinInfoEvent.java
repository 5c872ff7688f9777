/*
 * Carries game coin exchange items and offers a static check for privilege items.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCoinInfoEvent {
    public List<ExchangeGameCoinItem> mExchangeCoinInfos = new ArrayList<>();

    /**
     * Copies the items into the event's own list. A null list throws from addAll.
     */
    public ExchangeCoinInfoEvent(List<ExchangeGameCoinItem> list){
        mExchangeCoinInfos.clear();
        mExchangeCoinInfos.addAll(list);
    }

    /**
     * Returns true as soon as any non-null item has privilege_type 1. A null or empty list gives
     * false.
     */
    public static boolean isPrivilegeAvaliable(List<ExchangeGameCoinItem> list){
        if(list == null || list.size() <= 0)   return false;
        for (ExchangeGameCoinItem item : list){
            if (item != null && item.privilege_type == 1)      return true;
        }
        return false;
    }

}

/*
 * Holds one received friend-greeting entry copied from a ReceivedGreetModel row, and sorts entries
 * with the larger mTime first.
 */
package com.zennoren.apollo.modules.friendvalidate;

import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.io.database.model.ReceivedGreetModel;

import java.io.Serializable;

public class ValidateItemInfo  implements Serializable, Comparable {
    public String mId;
    public long mInnerId;
    public String mNickName;
    public String mHeadUrl;
    public long mTime;
    public boolean isHandled;
    public ValidateItemInfo()
    {

    }
    public ValidateItemInfo(ReceivedGreetModel modelItem)
    {
        this.mId = modelItem.id;
        this.mInnerId = modelItem.innerId;
        this.mNickName = modelItem.nickName;
        this.mHeadUrl = modelItem.hearUrl;
        this.mTime = modelItem.timeStamp;
        // Any positive stored flag counts as handled; zero or negative means not handled.
        this.isHandled = modelItem.isHandled > 0 ? true : false;
    }

    // 两个对象相等（同一用户，时间精确到秒相同）
    public boolean isEqual(ValidateItemInfo item)
    {
        // Times are compared after integer division by 1000, so 1500 and 1999 match while 999 and
        // 1000 do not.
        if(item != null
                && mInnerId == item.mInnerId
                && mTime/1000 == item.mTime/1000)
        {
            return true;
        }

        return false;
    }

    // 生成本地数据库ID
    public void generateId()
    {
        mId = ValidateManager.generateGreetDBId(mInnerId, mTime);
    }

    @Override
    public int compareTo(Object another) {
        // An argument that is not a ValidateItemInfo throws ClassCastException here.
        ValidateItemInfo anotherItemInfo = (ValidateItemInfo)another;
        // The larger mTime sorts first, giving newest-first order; unlike isEqual, this compares
        // the full mTime value.
        if(mTime > anotherItemInfo.mTime){
            return -1;
        }else if(mTime == anotherItemInfo.mTime){
            return 0;
        }else{
            return 1;
        }

    }
}

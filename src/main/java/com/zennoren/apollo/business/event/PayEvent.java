/*
 * Describes one payment outcome: what kind of operation it was, whether it succeeded, the money
 * snapshot afterwards, and an increment count. Callers compare getEventType and getResult against
 * the public constants, and isSucess gives a shortcut for the success check.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.common.event.BaseEvent;

/**
 * 支付事件
 */
public class PayEvent extends BaseEvent {

    public static final int TYPE_BUY_DIAMOND = 1; //购买钻石
    public static final int TYPE_EXCHANGE_GAMECOIN = 2; //购买游戏币
    public static final int TYPE_QUERY_MONEY = 3; //查询金币，钻石

    /**
     * The result values are 1 for success, 0 for failure and -1 for cancel.
     */
    public static final int RESULT_SUCCESS = 1; //成功
    public static final int RESULT_FAIL = 0; //失败
    public static final int RESULT_CANCEL = -1; //取消

    private int mEventType;
    private int mResult;
    private PersonalMoney mCurrentMoney;
    private int mIncreNum;

    /**
     * Goes through the public setters, so the event stays mutable after construction.
     */
    public PayEvent(int eventType, int result, PersonalMoney currentMoney,int increNum) {
        setEventType(eventType);
        setResult(result);
        setCurrentMoney(currentMoney);
        setmIncreNum(increNum);
    }

    public int getEventType() {
        return mEventType;
    }

    public void setEventType(int mEventType) {
        this.mEventType = mEventType;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int mResult) {
        this.mResult = mResult;
    }

    public PersonalMoney getCurrentMoney() {
        return mCurrentMoney;
    }

    public void setCurrentMoney(PersonalMoney mCurrentMoney) {
        this.mCurrentMoney = mCurrentMoney;
    }

    public int getIncreNum() {
        return mIncreNum;
    }

    /**
     * The setter name differs from the getIncreNum accessor, so search for both names when
     * renaming.
     */
    public void setmIncreNum(int mIncreNum) {
        this.mIncreNum = mIncreNum;
    }

    /**
     * Only RESULT_SUCCESS counts: failure and cancel both return false, and so does any other
     * value.
     */
    public boolean isSucess() {
        return this.getResult() == RESULT_SUCCESS;
    }
}

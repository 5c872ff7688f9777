/*
 * Event carrying daily limited arena results, with the list stored by reference.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;

import java.util.ArrayList;

/**
 * 有钱赛每日战果事件
 */
public class LimitedArenaDailyResultEvent {

    public ArrayList<LimitedArenaPKGameRecordModel> models;

    public LimitedArenaDailyResultEvent(ArrayList<LimitedArenaPKGameRecordModel> models){
        this.models = models;
    }
}

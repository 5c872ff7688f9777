/*
 * Event carrying changed limited arena records; the list is not copied, so it is shared with the
 * sender.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;

import java.util.ArrayList;

/**
 * 有钱赛牌局DB记录变更
 */
public class LimitedArenaPKGameDBModifyEvent {

    public ArrayList<LimitedArenaPKGameRecordModel> models;

    public LimitedArenaPKGameDBModifyEvent(ArrayList<LimitedArenaPKGameRecordModel> models){
        this.models = models;
    }
}

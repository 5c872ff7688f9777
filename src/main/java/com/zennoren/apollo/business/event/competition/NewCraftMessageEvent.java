/*
 * Wraps a single CraftResultModel in a public field set by the constructor.
 */
package com.zennoren.apollo.business.event.competition;

import com.zennoren.apollo.io.database.model.CraftResultModel;

public class NewCraftMessageEvent {
    public CraftResultModel model;

    public NewCraftMessageEvent(CraftResultModel model) {
        this.model = model;
    }
}

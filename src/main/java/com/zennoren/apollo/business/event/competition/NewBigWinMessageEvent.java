/*
 * Wraps a single BigWinResultModel in a public field set by the constructor.
 */
package com.zennoren.apollo.business.event.competition;

import com.zennoren.apollo.io.database.model.BigWinResultModel;

public class NewBigWinMessageEvent {
    public BigWinResultModel model;

    public NewBigWinMessageEvent(BigWinResultModel model) {
        this.model = model;
    }
}

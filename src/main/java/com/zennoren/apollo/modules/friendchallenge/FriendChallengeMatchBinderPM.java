/*
 * Holds the chosen game for the match screen; setGameInfo stores it and then calls the no-argument
 * firePropertyChange inherited from BasePresentationModel.
 */
package com.zennoren.apollo.modules.friendchallenge;

import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class FriendChallengeMatchBinderPM extends BasePresentationModel {

    private GameInfo mGameInfo;

    public void setGameInfo(GameInfo gameInfo) {
        mGameInfo = gameInfo;
        this.firePropertyChange();
    }
}

/*
 * Presentation model holding the chosen game for the challenge screen; setGameInfo stores it and
 * then calls the inherited firePropertyChange() to announce the change.
 */
package com.zennoren.apollo.modules.friendchallenge;

import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class FriendChallengeBinderPM extends BasePresentationModel {

    private GameInfo mGameInfo;

    public void setGameInfo(GameInfo gameInfo) {
        mGameInfo = gameInfo;
        firePropertyChange();
    }
}

/*
 * Holds the score and game of a finished practice round and turns the score into display strings.
 * setGameScore stores the score and announces the three derived strings, so bound views re-read
 * the formatted score and both tips. Click handlers retry the game by relaunching the result
 * screen, or close it.
 */
package com.zennoren.apollo.modules.gamepractise;

import android.app.Activity;
import android.widget.Toast;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class GamePractiseResultBinderPM extends BasePresentationModel {

    /**
     * Starts at 0, so both tip strings stay empty until a positive score is set.
     */
    private int mScore = 0;
    private GameInfo mGameInfo;

    public void setGameInfo(GameInfo gameInfo) {
        mGameInfo = gameInfo;
    }

    public void setGameScore(int score) {
        mScore = score;
        // These three getters all derive from mScore, so each must be re-announced whenever the
        // score changes.
        firePropertyChange("resultScore", "scoreBeyondTips", "scoreBeyondTipsPK");
    }

    public String getResultScore() {
        return Utils.addDot(mScore);
    }

    public String getScoreBeyondTips() {
        String strDescription = "";
        // A zero or negative score leaves the description empty.
        if (mScore > 0) {
            // The branches use inclusive upper bounds. For example, 150000 is above 100000 but not
            // above 200000, giving 70. Anything above 900000 gives 99.
            int percent = 10;
            if (mScore <= 10000) {
                percent = 10;
            } else if (mScore <= 100000) {
                percent = 60;
            } else if (mScore <= 200000) {
                percent = 70;
            } else if (mScore <= 400000) {
                percent = 80;
            } else if (mScore <= 500000) {
                percent = 90;
            } else if(mScore <= 600000) {
                percent = 95;
            } else if(mScore <= 700000) {
                percent = 96;
            } else if(mScore <= 800000) {
                percent = 97;
            } else if(mScore <= 900000) {
                percent = 98;
            } else {
                percent = 99;
            }

            strDescription = "您已战胜平台" + percent + "%的玩家！";
        }

        return strDescription;
    }

    public String getScoreBeyondTipsPK() {
        return mScore <= 0 ? "" : "快去找人PK赢取奖金吧！";
    }

    /**
     * The cast requires the clicked view's context to be an Activity. A new result screen is
     * started with the game flag defaulting to true before this one finishes.
     */
    public void tryOnceMore(ClickEvent event) {
        if (mGameInfo != null) {
            Activity activity = (Activity)event.getView().getContext();
            GamePractiseResultActivity.launchSelf(activity, mGameInfo, true);
            activity.finish();
        } else {
            Toast.makeText(event.getView().getContext(), "无游戏信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only closes the current screen; no game info is needed.
     */
    public void gotoPK(ClickEvent event) {
        Activity activity = (Activity) event.getView().getContext();
        activity.finish();
    }
}

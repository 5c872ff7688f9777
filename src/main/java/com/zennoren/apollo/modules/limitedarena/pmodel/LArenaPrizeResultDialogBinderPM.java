/*
 * Holds the prize result dialog's state and actions. setContent stores the dialog and the prize
 * message and announces myRank and myPrize, whose getters fall back to "0" when the message or its
 * my_prize part is missing. shareResult looks the game up asynchronously, starts the share screen
 * with rank, prize and game name, then closes the dialog.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.limitedarena.LArenaShareActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPrizeMessage;
import com.zennoren.apollo.protocol.request.IResultListener;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class LArenaPrizeResultDialogBinderPM extends BasePresentationModel {
    private Dialog mDialog;
    private ArenaPrizeMessage mArenaPrizeMessage;

    public void setContent(Dialog dialog, ArenaPrizeMessage arenaPrizeMessage) {
        mDialog = dialog;
        mArenaPrizeMessage = arenaPrizeMessage;
        firePropertyChange(new String[]{"myRank", "myPrize"});
    }

    public String getMyRank() {
        // Appending an empty string turns the numeric rank into text, so rank 3 becomes "3".
        return mArenaPrizeMessage != null && mArenaPrizeMessage.my_prize != null ?
                mArenaPrizeMessage.my_prize.rank + "" : "0";
    }

    public String getMyPrize() {
        return mArenaPrizeMessage != null && mArenaPrizeMessage.my_prize != null ?
                mArenaPrizeMessage.my_prize.prize_desc : "0";
    }

    public void closeSelf(ClickEvent clickEvent) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void shareResult(final ClickEvent clickEvent) {
        if (mArenaPrizeMessage != null && mArenaPrizeMessage.my_prize != null) {
            // The result arrives through the listener, so the dialog stays open until a callback
            // runs; without prize data it closes at once instead.
            GameDataManager.getInstance().getGameInfoById(
                    mArenaPrizeMessage.game_id,
                    new IResultListener<GameInfo>() {
                        @Override
                        public void onSuccess(GameInfo result) {
                            // A null game leaves the dialog open and starts nothing.
                            if (result != null) {
                                // The view's context must be an Activity, because it is cast to
                                // one to start the share screen.
                                Intent shareIntent = new Intent(
                                        clickEvent.getView().getContext(),
                                        LArenaShareActivity.class);
                                shareIntent.putExtra("rank", getMyRank());
                                shareIntent.putExtra("prize", getMyPrize());
                                shareIntent.putExtra("gameName",
                                        result.game_name.utf8());
                                ((Activity) clickEvent.getView().getContext())
                                        .startActivity(shareIntent);
                                closeSelf(clickEvent);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // On a failed lookup the dialog closes without sharing.
                            closeSelf(clickEvent);
                        }
                    });
        } else {
            closeSelf(clickEvent);
        }
    }
}

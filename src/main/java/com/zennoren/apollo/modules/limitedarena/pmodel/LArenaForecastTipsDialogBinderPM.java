/*
 * Supplies the values and click handlers for a dialog that previews a limited-time arena.
 * setContent stores the dialog, the arena info response and the chosen begin and end times, then
 * announces all nine bound names so the view rereads them. Title and the four rank slots are
 * computed on each read from the stored response, falling back to a fixed title or empty strings
 * while it is null. The handlers close the dialog, open a rule dialog with the stored times, or
 * close and open the arena screen.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.limitedarena.LArenaRuleDialog;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RankPrize;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;

import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class LArenaForecastTipsDialogBinderPM extends BasePresentationModel {
    /**
     * Dialog this model belongs to; while it is null the close and enter handlers skip the
     * dismiss.
     */
    private Dialog mDialog;
    private GetArenaGameInfoRequest.ResponseInfo mArenaInfoRsp;
    private long mArenaBeginTime, mArenaEndTime;

    public void setContent(Dialog dialog, GetArenaGameInfoRequest.ResponseInfo arenaInfoRsp, long arenaCheckedBeginTime, long arenaCheckedEndTime) {
        mDialog = dialog;
        mArenaInfoRsp = arenaInfoRsp;
        mArenaBeginTime = arenaCheckedBeginTime;
        mArenaEndTime = arenaCheckedEndTime;
        // Must list every name the view binds, since no property depends on another and nothing
        // else announces them.
        firePropertyChange(new String[]{"title",
                "rank1PrizeUrl", "rank1PrizeNumber",
                "rank2PrizeUrl", "rank2PrizeNumber",
                "rank3PrizeUrl", "rank3PrizeNumber",
                "rank4PrizeUrl", "rank4PrizeNumber"});
    }

    public String getTitle() {
        // Prefix joined with the game name from the response; only the prefix before content is
        // set.
        return mArenaInfoRsp != null ?
                "限时竞技场-" + mArenaInfoRsp.getArenaInfo().game_info.game_name.utf8() : "限时竞技场";
    }

    public String getRank1PrizeUrl() {
        return getRankPrizeUrl(1);
    }

    public String getRank1PrizeNumber() {
        return getRankPrizeName(1);
    }

    public String getRank2PrizeUrl() {
        return getRankPrizeUrl(2);
    }

    public String getRank2PrizeNumber() {
        return getRankPrizeName(2);
    }

    public String getRank3PrizeUrl() {
        return getRankPrizeUrl(3);
    }

    public String getRank3PrizeNumber() {
        return getRankPrizeName(3);
    }

    public String getRank4PrizeUrl() {
        return getRankPrizeUrl(4);
    }

    public String getRank4PrizeNumber() {
        return getRankPrizeName(4);
    }

    /**
     * Takes the first prize whose rank equals the argument, so later duplicates are ignored; with
     * ranks 1 to 3 in the list, rank 4 finds nothing and returns the empty string. A match's
     * picture field passes through ShopDataManager.getFinalIconUrl before return.
     */
    private String getRankPrizeUrl(int rank) {
        if (mArenaInfoRsp != null) {
            List<RankPrize> rankPrizes = mArenaInfoRsp.getArenaInfo().prize_info.rank_prize;
            if (rankPrizes != null) {
                for (RankPrize prize : rankPrizes) {
                    if (prize.rank == rank) {
                        return ShopDataManager.getFinalIconUrl(prize.gift_info.competition_pic.utf8());
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same search as getRankPrizeUrl but returns the gift name, which the view binds under the
     * rank*PrizeNumber names.
     */
    private String getRankPrizeName(int rank) {
        if (mArenaInfoRsp != null) {
            List<RankPrize> rankPrizes = mArenaInfoRsp.getArenaInfo().prize_info.rank_prize;
            if (rankPrizes != null) {
                for (RankPrize prize : rankPrizes) {
                    if (prize.rank == rank) {
                        return prize.gift_info.name.utf8();
                    }
                }
            }
        }
        return "";
    }

    public void closeSelf(ClickEvent clickEvent) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void viewRule(ClickEvent clickEvent) {
        // Takes its context from the clicked view rather than from a stored field, and passes on
        // the times saved by setContent.
        LArenaRuleDialog dialog = new LArenaRuleDialog(clickEvent.getView().getContext());
        dialog.setData(mArenaBeginTime, mArenaEndTime);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    public void gotoEnter(ClickEvent clickEvent) {
        // Dismisses first, then launches the arena screen with the stored response and times,
        // which are still null and zero if setContent was never called.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        Context context = clickEvent.getView().getContext();
        LimitedArenaActivity.launchSelf(context, mArenaInfoRsp, mArenaBeginTime, mArenaEndTime);
    }
}

/*
 * Holds the state behind the limited-arena screen and turns it into texts, image addresses and
 * visibility flags for bound views. It switches between a waiting frame and an in-progress frame
 * by comparing the current time with the arena's begin and end times. setArenaInfoRsp,
 * setRankListRsp and setGlobalMsgContent store their input and fire property changes, so views
 * re-read getters that compute each value on demand. Click handlers open rank pages or profiles,
 * or run the challenge flow of download, coin check and matching. Arena info must be set before
 * the rank page or challenge handlers run, since they read it directly.
 */
package com.zennoren.apollo.modules.limitedarena.pmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.limitedarena.LArenaRealTimeRankActivity;
import com.zennoren.apollo.modules.limitedarena.LArenaResultRankActivity;
import com.zennoren.apollo.modules.limitedarena.util.LArenaProtocolUtil;
import com.zennoren.apollo.modules.limitedarena.util.LArenaUtil;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RankPrize;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.CancelMatchResponseInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaRankListRequest;
import com.zennoren.apollo.protocol.request.match.MatchArenaRequest;
import com.zennoren.apollo.util.TimeUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class LimitedArenaBinderPM extends BasePresentationModel
{
    /**
     * Starts empty rather than null, so ingGlobalMsgContent shows an empty string until
     * setGlobalMsgContent is called.
     */
    private String mGlobalMsgContent = "";

    /**
     * Null until arena info is set, and while null both frames are hidden. Each getter that reads
     * its fields first checks for null or checks a frame flag that implies non-null.
     */
    private ArenaInfo mLArenaInfo;
    private GetArenaRankListRequest.ResponseInfo mRankListRsp;

    /**
     * Updated only when setArenaInfoRsp gets a non-null response, so a later call with a null
     * response keeps the previous one. The cost texts and coin image read their user flag from it.
     */
    private GetArenaGameInfoRequest.ResponseInfo mArenaGameInfoRsp;
    /**
     * Arena begin and end in epoch milliseconds, since they are compared with and subtracted from
     * System.currentTimeMillis. LArenaUtil decides from them whether the arena is running or has
     * ended today.
     */
    private long mArenaBeginTime;
    private long mArenaEndTime;

    public void setArenaInfoRsp(GetArenaGameInfoRequest.ResponseInfo arenaGameInfoRsp,
                                ArenaInfo arenaInfo,
                                long arenaCheckedBeginTime,
                                long arenaCheckedEndTime) {
        // A full response wins over the separately passed arena info, which is only used when the
        // response is null.
        if (arenaGameInfoRsp != null) {
            mArenaGameInfoRsp = arenaGameInfoRsp;
            mLArenaInfo = mArenaGameInfoRsp.getArenaInfo();
        } else {
            mLArenaInfo = arenaInfo;
        }

        mArenaBeginTime = arenaCheckedBeginTime;
        mArenaEndTime = arenaCheckedEndTime;

        // These names must match propertyNames in the binding adapter. Because no property
        // dependencies are declared there, only the properties listed here are re-read after arena
        // info changes.
        firePropertyChange("headerBgUrl",
                "ingFrameVisiable",
                "waitingFrameVisiable",
                "headerBgGossVisiable",
                "waitingPrize1IconUrl",
                "waitingPrize1NumberTxt",
                "waitingPrize2IconUrl",
                "waitingPrize2NumberTxt",
                "waitingPrize3IconUrl",
                "waitingPrize3NumberTxt",
                "waitingPrize4IconUrl",
                "waitingPrize4NumberTxt",
                "waitingMyselfAvatarUrl",
                "watingTimeoutTxt",
                "ingCostCoinTxt",
                "ingCostCoinPrefixTxt",
                "ingCostCoinImgVisiable",
                "ingTimeoutTxt",
                "ingNormalButtonVisiable",
                "ingEndingButtonVisiable");
        firePropertyChange("ingGlobalMsgContent");
    }

    public void setRankListRsp(GetArenaRankListRequest.ResponseInfo rankListRsp) {
        mRankListRsp = rankListRsp;
        // Refreshes the rank-dependent properties plus the cost, timeout and button ones.
        // Waiting-frame properties are not refreshed here because none of them read the rank list.
        firePropertyChange("ingRank1AvatarUrl",
                "ingRank1NickName",
                "ingRank1Prize",
                "ingRank2AvatarUrl",
                "ingRank2NickName",
                "ingRank2Prize",
                "ingRank3AvatarUrl",
                "ingRank3NickName",
                "ingRank3Prize",
                "ingRank4Prize",
                "ingMyselfAvatarUrl",
                "ingMyRankLeftTitle",
                "ingMyRankLeftDesc",
                "ingMyRankRightTitle",
                "ingMyRankRightDesc",
                "ingCostCoinTxt",
                "ingCostCoinImgVisiable",
                "ingCostCoinPrefixTxt",
                "ingTimeoutTxt",
                "ingNormalButtonVisiable",
                "ingEndingButtonVisiable");
        firePropertyChange("ingGlobalMsgContent");
    }

    public void setGlobalMsgContent(String msgContent) {
        mGlobalMsgContent = msgContent;
        // Only ingGlobalMsgContent reads this field, so only it is refreshed.
        firePropertyChange("ingGlobalMsgContent");
    }

    public void updateTimeoutTxt() {
        // Fires a change and nothing more. Countdown texts are recomputed from the clock on each
        // read, so a caller must invoke this repeatedly for ingTimeoutTxt to count down.
        firePropertyChange("ingTimeoutTxt");
    }

    public boolean isIngFrameVisiable() {
        // Example: with arena info set and the arena running, waiting is false, so this is true.
        // With the arena not yet started it is false, and with no arena info both are false.
        return (mLArenaInfo != null) && !isWaitingFrameVisiable();
    }

    public boolean isHeaderBgGossVisiable() {
        return isIngFrameVisiable();
    }

    public boolean isWaitingFrameVisiable() {
        // True only when arena info is present and LArenaUtil reports the arena as neither running
        // nor ended today for the stored times.
        return (mLArenaInfo != null) && !LArenaUtil.isArenaGoIng(mArenaBeginTime, mArenaEndTime) && !LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime);
    }

    /**
     * A game picture prefix is converted by GameURLUtil with the argument 3, then "|transparent"
     * is appended. A null prefix is converted as an empty string, and no arena info yields
     * "|transparent" alone.
     */
    public String getHeaderBgUrl() {
        return (mLArenaInfo != null ? new StringBuilder().append(GameURLUtil.convertGameIconWithPrefix(mLArenaInfo.game_info.pic_prefix !=null ? mLArenaInfo.game_info.pic_prefix.utf8() : "", 3)).append("|").append("transparent").toString() : "|transparent");
    }
    ///////////////
    // ingFrame
    ///////////////

    public String getIngRank1AvatarUrl() {
        return getIngRankAvatarUrl(1);
    }

    public String getIngRank2AvatarUrl() {
        return getIngRankAvatarUrl(2);
    }

    public String getIngRank3AvatarUrl() {
        return getIngRankAvatarUrl(3);
    }



    public String getIngRank1NickName() {
        return getIngRankNickName(1);
    }

    public String getIngRank2NickName() {
        return getIngRankNickName(2);
    }


    public String getIngRank3NickName() {
        return getIngRankNickName(3);
    }


    public String getIngRank1Prize() {
        return getIngRankPrizeTxt(1);

    }

    public String getIngRank2Prize() {
        return getIngRankPrizeTxt(2);
    }

    public String getIngRank3Prize() {
        return getIngRankPrizeTxt(3);
    }

    public String getIngRank4Prize() {
        return getIngRankPrizeTxt(4);
    }

    /**
     * Returns the avatar of the first record whose rank equals the argument, scaled to 128.
     * Returns an empty string if the in-progress frame is hidden, no list has arrived or no record
     * matches.
     */
    private String getIngRankAvatarUrl(int rank) {
        if (isIngFrameVisiable() && (mRankListRsp != null)) {
            List<RankRecord> rankRecords = mRankListRsp.getRankList();
            if (rankRecords != null && (rankRecords.size() > 0)) {
                for (RankRecord rankRecordItem : rankRecords) {
                    if(rankRecordItem.rank == rank) {
                        return ImageCommonUtil.getImageUrlForAvatar(rankRecordItem.user_info.base_user_info.head_url, 128);
                    }
                }
            }
        }
        return "";
    }

    private String getIngRankNickName(int rank) {
        if (isIngFrameVisiable() && (mRankListRsp != null)) {
            List<RankRecord> rankRecords = mRankListRsp.getRankList();
            if (rankRecords != null && (rankRecords.size() > 0)) {
                for (RankRecord rankRecordItem : rankRecords) {
                    if(rankRecordItem.rank == rank) {
                        return rankRecordItem.user_info.base_user_info.nick;
                    }
                }
            }
        }
        // Fixed placeholder shown for a rank that no record holds.
        return "虚位以待";
    }

    private String getIngRankPrizeTxt(int rank) {
        if (isIngFrameVisiable()) {
            // Prizes come from the arena info rather than the rank list, so prize texts show even
            // before any rank list arrives. The frame check guarantees mLArenaInfo is non-null
            // here.
            List<RankPrize> rankPrizes = mLArenaInfo.prize_info.rank_prize;
            if (rankPrizes != null) {
                for (RankPrize rankPrizeItem : rankPrizes) {
                    if(rankPrizeItem.rank == rank) {
                        return rankPrizeItem.gift_info.name.utf8();
                    }
                }
            }
        }
        return "敬请期待";
    }

    public String getIngMyselfAvatarUrl() {
        // Uses the logged-in user's avatar from UserManager at size 128, whatever the arena or
        // rank state.
        return ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);
    }




    public String getIngMyRankLeftTitle() {
        if (isIngFrameVisiable() && (mRankListRsp != null)) {
            RankRecord myRankRecord = mRankListRsp.getMyRankRecord();
            // A missing own record or a rank of 0 or less counts as not taking part. Example: rank
            // 3 with score 12 shows the second left title with "3" and a right title with "12".
            // Rank 0 shows the default title, the not-joined text and an empty right side.
            if (myRankRecord == null || myRankRecord.rank <= 0) {
                return "我的排名";
            } else {
                return "实时排名";
            }
        }
        return "我的排名";
    }

    public String getIngMyRankLeftDesc() {
        if (isIngFrameVisiable() && (mRankListRsp != null)) {
            RankRecord myRankRecord = mRankListRsp.getMyRankRecord();
            if (myRankRecord == null || myRankRecord.rank <= 0) {
                return "未参与";
            } else {
                return "" + myRankRecord.rank;
            }
        }
        return "未参与";
    }

    public String getIngMyRankRightTitle() {
        if (isIngFrameVisiable() && (mRankListRsp != null)) {
            RankRecord myRankRecord = mRankListRsp.getMyRankRecord();
            if (myRankRecord == null || myRankRecord.rank <= 0) {
                return "";
            } else {
                return "累计胜场";
            }
        }
        return "";
    }

    public String getIngMyRankRightDesc() {
        if (isIngFrameVisiable() && (mRankListRsp != null)) {
            RankRecord myRankRecord = mRankListRsp.getMyRankRecord();
            if (myRankRecord == null || myRankRecord.rank <= 0) {
                return "";
            } else {
                return "" + myRankRecord.score;
            }
        }
        return "";
    }

    public String getIngGlobalMsgContent() {
        // Once the arena has ended today, a fixed text replaces whatever message was set. Before
        // that, the last message from setGlobalMsgContent is shown.
        if (LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime)) {
            return "今日比赛已结束";
        } else {
            return mGlobalMsgContent;
        }
    }

    public boolean isIngNormalButtonVisiable() {
        return isIngFrameVisiable() && !LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime);
    }

    public boolean isIngEndingButtonVisiable() {
        return isIngFrameVisiable() && LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime);
    }

    public String getIngTimeoutTxt() {
        if (isIngFrameVisiable()) {
            if (LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime)) {
                // After today's end, the text announces the next start using only the hour and
                // minute of mArenaBeginTime.
                return "下期比赛 明日" +TimeUtil.formatDate(mArenaBeginTime, "HH:mm") + "火爆开战";
            } else {
                // Remaining milliseconds until the end, recomputed on each read. For example, an
                // end 90 seconds away gives 90000, which Utils.convertTime formats.
                long timeout = mArenaEndTime - System.currentTimeMillis();
                return "距离比赛结束还有: " + Utils.convertTime(timeout);
            }
        } else {
            return "赛事倒计时";
        }
    }


    public String getIngCostCoinPrefixTxt() {
        // Needs both a game info response and the shown in-progress frame; with either missing the
        // prefix is empty.
        if (mArenaGameInfoRsp != null && isIngFrameVisiable()) {
            if (LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime)) {
                return "今日比赛已结束";
            }

            int userFlag = mArenaGameInfoRsp.getUserFlag();
            // Flags 1 and 2 share one text. Any flag outside 0 to 3 falls through to the empty
            // string below.
            switch (userFlag) {
                case 0:
                    return "入场  |";
                case 1:
                case 2:
                    return "继续挑战  |";
                case 3:
                    return "再次挑战  |";
            }
        }

        return "";
    }

    public boolean isIngCostCoinImgVisiable() {
        boolean imgVisiable = false;
        // The coin image shows only for user flag 3, the one case in which getIngCostCoinTxt shows
        // the entrance fee instead of a free text.
        if (mArenaGameInfoRsp != null && isIngFrameVisiable() && !LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime)) {
            int userFlag = mArenaGameInfoRsp.getUserFlag();
            switch (userFlag) {
                case 3:
                    imgVisiable = true;
                    break;
            }
        }

        return imgVisiable;
    }

    public String getIngCostCoinTxt() {
        if (mArenaGameInfoRsp != null && isIngFrameVisiable()) {
            if (LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime)) {
                return "";
            }

            int userFlag = mArenaGameInfoRsp.getUserFlag();
            switch (userFlag) {
                case 0:
                    return "首次参赛免费";
                case 1:
                case 2:
                    return "免费";
                case 3:
                    // Flag 3 shows the arena's entrance fee formatted by Utils.addDot. mLArenaInfo
                    // is non-null here because the frame check passed.
                    return Utils.addDot(mLArenaInfo.entrance_fee);
            }
        }


        return "";
    }

    public void viewRank1Detail(final ClickEvent event) {
        viewRankUserDetail(event, 1);
    }

    public void viewRank2Detail(final ClickEvent event) {
        viewRankUserDetail(event, 2);
    }

    public void viewRank3Detail(final ClickEvent event) {
        viewRankUserDetail(event, 3);
    }

    /**
     * Reads only the rank list, not the frame state, so it works whenever a list has arrived.
     */
    private void viewRankUserDetail(final ClickEvent event, int rank) {
        long innerId = 0;
        if (mRankListRsp != null) {
            List<RankRecord> rankRecords = mRankListRsp.getRankList();
            if (rankRecords != null && (rankRecords.size() > 0)) {
                for (RankRecord rankRecordItem : rankRecords) {
                    if(rankRecordItem.rank == rank) {
                        // The loop does not stop at a match, so if several records carry the rank,
                        // the last one's id is used.
                        innerId = rankRecordItem.inner_id;
                    }
                }
            }
        }

        // An id of 0, from no list or no matching record, opens nothing.
        if (innerId > 0) {
            OtherPersonActivity.launch(event.getView().getContext(), innerId, null);
        }

    }



    public void viewTodayRankDetail(final ClickEvent event) {
        // Rank type 1 selects the real-time rank activity in gotoRankDetailActivity.
        gotoRankDetailActivity(event.getView().getContext(), mLArenaInfo.game_id, 1);
    }

    public void gotoChallenge(final ClickEvent event) {
        // Does nothing once the arena has ended today, which is when the ending button replaces
        // the normal one.
        if (!LArenaUtil.isArenaEndIngToday(mArenaBeginTime, mArenaEndTime)) {
            // The view's context is cast to Activity, so the bound view must live in an Activity.
            // The callback's onSuccess runs the coin check and matching, while onCancel only shows
            // a toast.
            MiniGameDownloadUtil.miniGameChallenge((Activity) event.getView().getContext(), mLArenaInfo.game_info, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                @Override
                public void onSuccess() {
                    // Goes on only if PayUtil reports enough game coins for the entrance fee.
                    boolean result = PayUtil.checkGameCoins((Activity) event.getView().getContext(), mLArenaInfo.entrance_fee);
                    if (result) {
                        String gameUrl = mLArenaInfo.game_info.game_jump_url.utf8();
                        // Only the schemes "http" and "https" take the H5 path, so other URLs go
                        // through server matching.
                        String scheme = Uri.parse(gameUrl).getScheme();
                        if ("http".equals(scheme) || "https".equals(scheme)) {//是h5游戏
                            // H5 games open directly, with query parameters for the web-match
                            // flag, the source name, the game id and the entrance fee as ticket.
                            // No server match request is sent.
                            Uri.Builder uriBuilder = Uri.parse(gameUrl).buildUpon();
                            uriBuilder.appendQueryParameter("webMatch", "1");
                            uriBuilder.appendQueryParameter("from","limitedarena");
                            uriBuilder.appendQueryParameter("gameId","" + mLArenaInfo.game_info.game_id);
                            uriBuilder.appendQueryParameter("ticket","" + mLArenaInfo.entrance_fee);
                            GameUtil.launchH5Game(event.getView().getContext(), mLArenaInfo.game_info, uriBuilder.toString(), false);
                        } else {
                            // Non-H5 games ask the server for a match on the arena's game id, and
                            // the result code decides the next step.
                            LArenaProtocolUtil.matchArena(mLArenaInfo.game_id, new IResultListener<MatchArenaRequest.ResponseInfo>() {
                                @Override
                                public void onSuccess(MatchArenaRequest.ResponseInfo result) {
                                    if (result != null) {
                                        int matchResult = result.getMatchResult();
                                        // Only an accepted match opens the PK field screen and
                                        // then refreshes the coin balance. A null result, or a
                                        // result code not covered by these branches, does nothing.
                                        if (matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()) {
                                            launchPKFieldActivity(event.getView().getContext(), result.getMatchOverTime(), result.getGroupNum(), result.getRouteInfo());
                                            PayUtil.queryCurrentMoney();
                                        } else if (matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
                                            PayUtil.openNoGameCoinsDialog((Activity) event.getView().getContext());

                                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
                                            // If the player is still in a game, that game is
                                            // force-exited and gotoChallenge runs the whole flow
                                            // again, including the download and coin checks.
                                            // Failure only shows a toast.
                                            GameUtil.exitGame(result.getRouteInfo(), 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
                                                @Override
                                                public void onSuccess(ForceExitGameResponseInfo response) {
                                                    gotoChallenge(event);
                                                }

                                                @Override
                                                public void onError(int errorCode, String errorMsg) {
                                                    Toast.makeText(event.getView().getContext(), "请退出上一场游戏", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        } else if(matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
                                            // Same retry pattern for a match already in progress:
                                            // the match is cancelled, then gotoChallenge restarts
                                            // the flow.
                                            GameUtil.cancelMatch(-1, -1, new SocketRequest.RequestListener<CancelMatchResponseInfo>() {
                                                @Override
                                                public void onSuccess(CancelMatchResponseInfo response) {
                                                    gotoChallenge(event);
                                                }

                                                @Override
                                                public void onError(int errorCode, String errorMsg) {
                                                    Toast.makeText(event.getView().getContext(), "请退出上一次匹配", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    // Both branches show the same base text; other error codes
                                    // append the code in parentheses, e.g. code 5 gives the text
                                    // followed by "(5)".
                                    if (errorCode == MatchArenaRequest.MATCH_ARENA_TIME_ERROR) {
                                        Toast.makeText(event.getView().getContext(), "本期竞技场已结束", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(event.getView().getContext(), "本期竞技场已结束" + "(" + errorCode + ")", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onCancel() {
                    Toast.makeText(event.getView().getContext(), "游戏未下载成功，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    ///////////////
    // waitingFrame
    ///////////////

    public String getWaitingPrize1IconUrl() {
        return getWaitingPrizeIconUrl(1);
    }

    public String getWaitingPrize1NumberTxt() {
        return getWaitingPrizeNumberTxt(1);
    }

    public String getWaitingPrize2IconUrl() {
        return getWaitingPrizeIconUrl(2);
    }

    public String getWaitingPrize2NumberTxt() {
        return getWaitingPrizeNumberTxt(2);

    }

    public String getWaitingPrize3IconUrl() {
        return getWaitingPrizeIconUrl(3);
    }

    public String getWaitingPrize3NumberTxt() {
        return getWaitingPrizeNumberTxt(3);
    }

    public String getWaitingPrize4IconUrl() {
        return getWaitingPrizeIconUrl(4);

    }

    public String getWaitingPrize4NumberTxt() {
        return getWaitingPrizeNumberTxt(4);
    }

    private String getWaitingPrizeIconUrl(int rank) {
        if (isWaitingFrameVisiable()) {
            // The frame check implies arena info is present, so the prize info is only read with
            // mLArenaInfo set.
            List<RankPrize> rankPrizes = mLArenaInfo.prize_info.rank_prize;
            if (rankPrizes != null) {
                for (RankPrize rankPrizeItem : rankPrizes) {
                    if(rankPrizeItem.rank == rank) {
                        // The first prize with the given rank wins. Its picture name is joined
                        // with the fixed "|limitedarena_prize_qb" part and resolved by the shop's
                        // icon lookup.
                        return ShopDataManager.getFinalIconUrl(rankPrizeItem.gift_info.competition_pic.utf8() + "|limitedarena_prize_qb");
                    }
                }
            }
        }
        return "";
    }

    private String getWaitingPrizeNumberTxt(int rank) {
        if (isWaitingFrameVisiable()) {
            List<RankPrize> rankPrizes = mLArenaInfo.prize_info.rank_prize;
            if (rankPrizes != null) {
                for (RankPrize rankPrizeItem : rankPrizes) {
                    if(rankPrizeItem.rank == rank) {
                        return rankPrizeItem.gift_info.name.utf8();
                    }
                }
            }
        }
        return "";
    }

    public String getWatingTimeoutTxt() {
        if (isWaitingFrameVisiable()) {
            long timeNow = System.currentTimeMillis();
            // Past the end time, a fixed finished text is shown.
            if (timeNow > mArenaEndTime) {
                return "今日打榜已结束";
            } else {
                Date timeNowObj = new Date(timeNow);
                // Compares the day of the week of now with that of the begin time. When they
                // differ, the text shows the begin and end clock times with a different prefix
                // from the same-day case below.
                if (timeNowObj.getDay() != new Date(mArenaBeginTime).getDay()) {
                    return "明日" + TimeUtil.formatDate(mArenaBeginTime, "HH:mm") + "-" + TimeUtil.formatDate(mArenaEndTime, "HH:mm");
                } else {
                    // A countdown is shown within 5 minutes (300000 ms) of the start. Example: a
                    // start 3 minutes away passes 180000 ms to Utils.convertTime, while a start 10
                    // minutes away shows the same-day time range instead.
                    if ((mArenaBeginTime - timeNow) <= (5 * 60 * 1000)) {
                        long timeout = mArenaBeginTime - timeNow;
                        return "距离比赛开始还有: " + Utils.convertTime(timeout);
                    } else {
                        return "今日" + TimeUtil.formatDate(mArenaBeginTime, "HH:mm") + "-" + TimeUtil.formatDate(mArenaEndTime, "HH:mm");
                    }
                }
            }
        } else {
            return "";
        }
    }
    public String getWaitingMyselfAvatarUrl() {
        return ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);
    }

    public void viewDetailYesterday(final ClickEvent event) {
        // Rank type 2 selects the result rank activity.
        gotoRankDetailActivity(event.getView().getContext(), mLArenaInfo.game_id, 2);
    }




    private void gotoRankDetailActivity(Context context, int gameId, int rankType) {
        Intent intent = null;
        // Type 1 opens the real-time rank activity, and types 2 and 3 open the result rank
        // activity. Both receive the type and the game id as extras.
        switch (rankType) {
            case 1:
                intent = new Intent(context, LArenaRealTimeRankActivity.class);
                break;
            case 2:
            case 3:
                intent = new Intent(context, LArenaResultRankActivity.class);
                break;
        }
        intent.putExtra("rankType", rankType);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    private void launchPKFieldActivity(Context context, int overTime, int groupNum, RouteInfo routeInfo) {
        Intent intent = new Intent(context, PKFieldActivity.class);
        GameInfo gameInfo = mLArenaInfo.game_info;

        // Marks the launch as coming from the limited arena, alongside the game info object and
        // its fields.
        intent.putExtra("param_from_limitedarena", true);

        intent.putExtra("param_game_info", gameInfo);
        intent.putExtra("param_game_id", gameInfo.game_id);
        // game_name is used when Utils.isLocalLanguageZH is true or game_name_en is null;
        // otherwise game_name_en is used.
        intent.putExtra("param_game_name", Utils.isLocalLanguageZH() || gameInfo.game_name_en == null ? gameInfo.game_name.utf8(): gameInfo.game_name_en.utf8());
        intent.putExtra("param_game_icon_url", gameInfo.game_icon_url.utf8());
        intent.putExtra("param_game_url", gameInfo.game_jump_url.utf8());
        intent.putExtra("param_game_use_x5", true);
        // The match's over-time and group number from the server response are passed on unchanged.
        intent.putExtra("param_timeout", overTime);
        intent.putExtra("param_groupnum", groupNum);

        context.startActivity(intent);
    }
}

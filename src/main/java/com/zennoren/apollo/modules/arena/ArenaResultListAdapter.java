/*
 * Binds a list of arena result messages, held as one mixed list of model objects, and renders its
 * rows in two recyclable layouts. Items that are ReactMessageModel are drawn by a React Native
 * root view. That view runs the "pages/messages/message" component, with the item's JSON converted
 * to a Bundle as its props. Every other item uses an inflated layout whose child views are cached
 * in a ViewHolder. getView picks the path through getItemViewType, and setupNormalView then
 * dispatches on the item's runtime class to one of the overloaded handleView methods. Colors, the
 * coin drawable and the display density are read once in the constructor and shared by all rows.
 */
package com.zennoren.apollo.modules.arena;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.facebook.react.ReactRootView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.ReactMessageModel;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.reactnative.utils.ReactManager;
import com.zennoren.apollo.util.BundleJSONConverter;
import com.zennoren.apollo.util.TimeUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows are recycled across different model types, so each bind sets the visibility, text color,
 * margin and compound drawable it relies on rather than trusting the recycled row's earlier state.
 */
class ArenaResultListAdapter extends BaseAdapter {

    /**
     * These values are the indices returned by getItemViewType, so they must stay within 0 to
     * VIEW_TYPE_COUNT - 1.
     */
    private final static int VIEW_TYPE_NORMAL = 0;
    private final static int VIEW_TYPE_REACT  = 1;
    private final static int VIEW_TYPE_COUNT  = 2;

    private Context mContext;
    /**
     * Holds model objects of several unrelated classes, hence the raw type; setData stores the
     * caller's list by reference.
     */
    private ArrayList mData;
    /**
     * Display density, used to turn the 4dp coin icon padding into pixels.
     */
    private float density;
    private int colorGold;
    private int colorBlue;
    /**
     * Shared by every row that shows a coin amount; its bounds are fixed once in the constructor.
     */
    private Drawable moneyYello;

    public ArenaResultListAdapter(Context context) {
        this.mContext = context;

        density = context.getResources().getDisplayMetrics().density;
        moneyYello = context.getResources().getDrawable(R.drawable.icon_money_yellow);
        colorGold = context.getResources().getColor(R.color.gold);
        colorBlue = context.getResources().getColor(R.color.blue);
        // setCompoundDrawables draws a drawable with the bounds already set on it, so without this
        // call the icon would have zero size.
        moneyYello.setBounds(0, 0,
                moneyYello.getIntrinsicWidth(), moneyYello.getIntrinsicHeight());
    }

    /**
     * Replaces the backing list and asks the attached list to rebind its visible rows; a null list
     * is allowed and shows as empty.
     */
    public void setData(ArrayList data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no data yet, the list reports zero rows instead of failing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; a position outside the list still throws from
        // ArrayList.get.
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The list keeps a separate recycle pool per type, so a convertView handed to either setup
        // method was built by that same method.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, or any non-React model, falls through to the normal layout.
        Object item = getItem(position);
        if (item instanceof ReactMessageModel) {
            return VIEW_TYPE_REACT;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            return setupNormalView(position, convertView, parent);
        } else {
            return setupReactView(position, convertView, parent);
        }
    }


    /**
     * Caches the child views of the normal row layout so binding skips repeated findViewById
     * lookups.
     */
    public class ViewHolder {
        RoundImageView mGameIcon;
        TextView mGameName;
        TextView mTime;
        TextView mRankDesc;
        TextView mRank;
        TextView mCoinDesc;
        TextView mCoin;
    }

    /**
     * Per-row React state; model is reassigned on every bind so the shared click listener reads
     * the item currently shown.
     */
    public class ReactViewHolder {
        public ReactRootView reactRootView;
        public ViewGroup reactContainer;
        public ReactMessageModel model;
    }

    /**
     * One listener instance serves all React rows and finds the row's state through the view tag
     * set in setupReactView.
     */
    private View.OnClickListener reactOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReactViewHolder holder = (ReactViewHolder) v.getTag();
            Bundle bundle = new Bundle();
            try {
                // The click time makes each click produce different props, so the component can
                // tell a click re-render from a normal bind; if JSON parsing fails, the bundle
                // still carries only this timestamp.
                bundle.putLong("clickTimestamp", System.currentTimeMillis());
                bundle.putBundle("message", BundleJSONConverter.convertToBundle(new JSONObject(holder.model.jsonStr)));
            } catch (Exception e) {
                Log.e("message", "parse message to bundle failed");
            }

            // When updateView reports false, the existing root view is discarded and a new one is
            // started with the click bundle inside the same container.
            boolean result = ReactManager.updateView(holder.reactRootView, bundle);
            if (!result) {
                holder.reactContainer.removeAllViews();
                holder.reactRootView = new ReactRootView(mContext);
                holder.reactContainer.addView(holder.reactRootView);
                holder.reactRootView.startReactApplication(ReactManager.getReactInstanceManager(), "pages/messages/message", bundle);
            }
        }
    };

    /**
     * Builds or rebinds a React row: a new row gets a new root view started with the message
     * bundle, and a recycled row first tries to update its existing root view.
     */
    private View setupReactView(int position, View convertView, ViewGroup parent) {
        final ReactMessageModel msg = (ReactMessageModel) getItem(position);
        final Bundle bundle = new Bundle();
        // A parse failure is only logged, so the row is still started or updated with an empty
        // bundle.
        try {
            bundle.putBundle("message", BundleJSONConverter.convertToBundle(new JSONObject(msg.jsonStr)));
        } catch (Exception e) {
            Log.e("message", "parse message to bundle failed");
        }
        // The holder is created only with a fresh inflated view; recycled views already carry one
        // in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.arena_pk_result_list_react_item, null);
            ReactViewHolder holder = new ReactViewHolder();
            ViewGroup container = (ViewGroup) convertView.findViewById(R.id.react_content_container);
            holder.reactContainer = container;
            holder.reactRootView = new ReactRootView(mContext);
            holder.reactContainer.addView(holder.reactRootView);
            holder.reactRootView.startReactApplication(ReactManager.getReactInstanceManager(), "pages/messages/message", bundle);
            holder.model = msg;
            convertView.setOnClickListener(reactOnClickListener);
            convertView.setTag(holder);
        } else {
            ReactViewHolder holder = (ReactViewHolder) convertView.getTag();
            holder.model = msg;
            // Same fallback as the click path: a false result means the root view is rebuilt and
            // restarted instead of updated in place.
            boolean result = ReactManager.updateView(holder.reactRootView, bundle);
            if (!result) {
                holder.reactContainer.removeAllViews();
                holder.reactRootView = new ReactRootView(mContext);
                holder.reactContainer.addView(holder.reactRootView);
                holder.reactRootView.startReactApplication(ReactManager.getReactInstanceManager(), "pages/messages/message", bundle);
            }
            convertView.setTag(holder);
        }

        return convertView;
    }

    /**
     * Inflates and caches the normal row when needed, then fills it through the handleView
     * overload matching the item's class.
     */
    private View setupNormalView(int position, View convertView, ViewGroup parent) {
        final Object msg = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.arena_pk_result_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.mGameIcon = (RoundImageView) convertView.findViewById(R.id.pk_result_game_icon);
            holder.mGameName = (TextView) convertView.findViewById(R.id.pk_result_game_name);
            holder.mTime = (TextView) convertView.findViewById(R.id.pk_result_time);
            holder.mRankDesc = (TextView) convertView.findViewById(R.id.pk_result_game_rank_desc);
            holder.mRank = (TextView) convertView.findViewById(R.id.pk_result_game_rank);
            holder.mCoinDesc = (TextView) convertView.findViewById(R.id.pk_result_game_coin_desc);
            holder.mCoin = (TextView) convertView.findViewById(R.id.pk_result_game_coin);
            convertView.setTag(holder);
        }

        // Fetched after the branch so both fresh and recycled views bind through the same holder.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The order of these checks only matters if one model class extends another; each overload
        // expects its exact type.
        if (msg instanceof ArenaPKGameRecordModel) {
            handleView(holder, (ArenaPKGameRecordModel) msg);
        } else if (msg instanceof LimitedArenaPKGameRecordModel) {
            handleView(holder, (LimitedArenaPKGameRecordModel) msg);
        } else if (msg instanceof ArenaLotteryMessageModel) {
            handleView(holder, (ArenaLotteryMessageModel) msg);
        } else if (msg instanceof BigWinResultModel) {
            handleView(holder, (BigWinResultModel) msg);
        } else if (msg instanceof CraftResultModel) {
            handleView(holder, (CraftResultModel) msg);
        }

        return convertView;
    }


    /**
     * Binds a high-score arena record: the title gets the game name only when game info and its
     * name are present, the rank always shows, and the coin area appears only for a positive
     * expected prize.
     */
    private void handleView(ViewHolder holder, ArenaPKGameRecordModel item) {
        // An empty URL makes the loader fall back to the local arena icon, given here as both
        // placeholder and error image.
        ImageLoadManager.getInstance(mContext).loadImage(holder.mGameIcon, "", R.drawable.icon_message_arena, R.drawable.icon_message_arena);

        if (item != null ) {
            if (item.getGameInfo() != null
                    && item.getGameInfo().game_name != null) {
                holder.mGameName.setText("高分挑战赛-" + item.getGameInfo().game_name.utf8());
            }
            holder.mTime.setText(TimeUtil.formatDateString(mContext, item.receivedTimeStamp));
            holder.mRank.setVisibility(View.VISIBLE);
            holder.mRankDesc.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the numeric rank into text; passing an int
            // to setText would be read as a resource id instead.
            holder.mRank.setText("" + item.getHostRankRecord().rank);
            if (item.getHostRankRecord().expect_prize > 0) {
                holder.mCoin.setVisibility(View.VISIBLE);
                holder.mCoinDesc.setVisibility(View.VISIBLE);
                // The lottery row sets this margin to zero, so rows that show a rank restore the
                // dimension value here.
                LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) holder.mCoinDesc.getLayoutParams();
                pl.leftMargin = (int) mContext.getResources().getDimension(R.dimen.arena_result_list_coin_desc_margin_left);
                holder.mCoinDesc.setLayoutParams(pl);

                holder.mCoin.setTextColor(colorGold);
                holder.mCoin.setText(Utils.addDotForMoney(item.getHostRankRecord().expect_prize));
                // Converts 4dp to whole pixels with rounding; at a density of 1.5 this gives 4 *
                // 1.5 + 0.5 = 6.5, cast to 6 pixels.
                holder.mCoin.setCompoundDrawablePadding((int)(4.0f * density+0.5f));
                holder.mCoin.setCompoundDrawables(moneyYello, null, null, null);
            } else {
                holder.mCoin.setVisibility(View.GONE);
                holder.mCoinDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a limited-time arena record, whose prize is a text description rather than a coin
     * amount.
     */
    private void handleView(ViewHolder holder, LimitedArenaPKGameRecordModel item) {
        ImageLoadManager.getInstance(mContext).loadImage(holder.mGameIcon, "", R.drawable.icon_message_limited_arena_item, R.drawable.icon_message_limited_arena);

        String append = "";
        // The game name comes from the locally cached game list by id; if it is not found, the
        // title stays as the bare prefix.
        GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(item.getArenaPrizeMessage().game_id);
        if (gameInfo != null) {
            append = "-" + gameInfo.game_name.utf8();
        }
        holder.mGameName.setText("限时竞技赛" + append);
        holder.mTime.setText(TimeUtil.formatDateString(mContext, item.receivedTimeStamp));
        holder.mRank.setVisibility(View.VISIBLE);
        holder.mRankDesc.setVisibility(View.VISIBLE);
        holder.mRank.setText("" + item.getArenaPrizeMessage().my_prize.rank);
        // An empty or null prize description hides both coin views.
        if (!TextUtils.isEmpty(item.getArenaPrizeMessage().my_prize.prize_desc)) {
            holder.mCoin.setVisibility(View.VISIBLE);
            holder.mCoinDesc.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) holder.mCoinDesc.getLayoutParams();
            pl.leftMargin = (int) mContext.getResources().getDimension(R.dimen.arena_result_list_coin_desc_margin_left);
            holder.mCoinDesc.setLayoutParams(pl);

            holder.mCoin.setTextColor(colorBlue);
            holder.mCoin.setText(item.getArenaPrizeMessage().my_prize.prize_desc);
            // Clears the padding and icon a recycled coin row may still carry, leaving the
            // description as plain blue text.
            holder.mCoin.setCompoundDrawablePadding(0);
            holder.mCoin.setCompoundDrawables(null, null, null, null);
        } else {
            holder.mCoin.setVisibility(View.GONE);
            holder.mCoinDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a lottery win: a fixed title, no rank, and the prize shown as a gold coin amount.
     */
    private void handleView(ViewHolder holder, ArenaLotteryMessageModel item) {
        ImageLoadManager.getInstance(mContext).loadImage(holder.mGameIcon, "", R.drawable.icon_message_lottery, R.drawable.icon_message_lottery);

        if (item != null) {
            holder.mGameName.setText("高分挑战赛-幸运赢家");
            holder.mTime.setText(TimeUtil.formatDateString(mContext, item.receivedTimeStamp));
            // This row type has no rank, so both rank views are removed from layout with GONE.
            holder.mRank.setVisibility(View.GONE);
            holder.mRankDesc.setVisibility(View.GONE);
            holder.mCoin.setVisibility(View.VISIBLE);
            holder.mCoinDesc.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) holder.mCoinDesc.getLayoutParams();
            // With the rank views gone, the coin label sits at the start of the line without the
            // usual left margin.
            pl.leftMargin = 0;
            holder.mCoinDesc.setLayoutParams(pl);

            holder.mCoin.setTextColor(colorGold);
            holder.mCoin.setText(Utils.addDotForMoney(item.getPrize()));
            holder.mCoin.setCompoundDrawablePadding((int) (4.0f * density + 0.5f));
            holder.mCoin.setCompoundDrawables(moneyYello, null, null, null);
        }
    }

    /**
     * Binds a big-win result with a fixed title, the player's rank and the prize in blue followed
     * by a fixed unit suffix.
     */
    private void handleView(ViewHolder holder, BigWinResultModel item) {
        ImageLoadManager.getInstance(mContext).loadImage(holder.mGameIcon, "", R.drawable.icon_message_bigwin, R.drawable.icon_message_bigwin);

        if (item != null) {
            holder.mGameName.setText("我是大赢家");
            holder.mTime.setText(TimeUtil.formatDateString(mContext, item.receivedTimeStamp));

            // This handler also resets the rank label text, which a recycled row may hold from a
            // craft result.
            holder.mRank.setVisibility(View.VISIBLE);
            holder.mRank.setText("" + item.getMyRank());
            holder.mRankDesc.setVisibility(View.VISIBLE);
            holder.mRankDesc.setText("排名");

            holder.mCoin.setVisibility(View.VISIBLE);
            holder.mCoinDesc.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) holder.mCoinDesc.getLayoutParams();
            pl.leftMargin = (int) mContext.getResources().getDimension(R.dimen.arena_result_list_coin_desc_margin_left);
            holder.mCoinDesc.setLayoutParams(pl);

            holder.mCoin.setTextColor(colorBlue);
            // The prize amount is formatted by addDotForMoney and then given the fixed suffix; no
            // coin icon is drawn, although the padding is still set.
            holder.mCoin.setText(Utils.addDotForMoney(item.getMyPrizeNum()) + "\u70b9\u52b5");
            holder.mCoin.setCompoundDrawablePadding((int)(4.0f * density+0.5f));
            holder.mCoin.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Binds a craft contest result: the title adds the game name when the prize message and a
     * named game entry exist, followed by the final rank and the prize in blue.
     */
    private void handleView(ViewHolder holder, CraftResultModel item) {
        ImageLoadManager.getInstance(mContext).loadImage(holder.mGameIcon, "", R.drawable.icon_message_craft, R.drawable.icon_message_craft);

        if (item != null) {
            String desc = "积分争霸赛";
            // Without a prize message, no game lookup is made and the title is the bare prefix.
            if (item.getCraftPrizeMessage() != null) {
                GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(item.getCraftPrizeMessage().game_id);
                if (gameInfo != null && gameInfo.game_name != null) {
                    desc += "-" + gameInfo.game_name.utf8();
                }
            }

            holder.mGameName.setText(desc);
            holder.mTime.setText(TimeUtil.formatDateString(mContext, item.receivedTimeStamp));

            holder.mRank.setVisibility(View.VISIBLE);
            holder.mRank.setText("" + item.getMyRank());
            holder.mRankDesc.setVisibility(View.VISIBLE);
            holder.mRankDesc.setText("最终排名");

            holder.mCoin.setVisibility(View.VISIBLE);
            holder.mCoinDesc.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) holder.mCoinDesc.getLayoutParams();
            pl.leftMargin = (int) mContext.getResources().getDimension(R.dimen.arena_result_list_coin_desc_margin_left);
            holder.mCoinDesc.setLayoutParams(pl);

            holder.mCoin.setTextColor(colorBlue);
            holder.mCoin.setText(Utils.addDotForMoney(item.getMyPrizeNum()) + "\u70b9\u52b5");
            holder.mCoin.setCompoundDrawablePadding((int)(4.0f * density+0.5f));
            holder.mCoin.setCompoundDrawables(null, null, null, null);
        }
    }
}

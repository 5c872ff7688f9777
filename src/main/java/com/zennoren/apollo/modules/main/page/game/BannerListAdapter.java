/*
 * Supplies the rows of a wrapping operation banner: the operation list is exposed three times
 * over, and each row is inflated from one of five layouts chosen by its operation_type. Normal
 * rows show an image and an optional challenge button. Arena rows add a jackpot counter driven by
 * ArenaJackpotController, limited-arena rows add a daily time window, and big-win and craft rows
 * add a prize-pool text. The setData overloads either refresh the whole list with
 * notifyDataSetChanged or, for single prize-pool updates, touch only the last bound counter or
 * text view without a redraw. Every challenge button click goes to one listener set from outside.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.time.TimeManager;
import com.zennoren.apollo.modules.arena.ArenaJackpotController;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.CraftInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetOperationGameListResponseInfo;
import com.zennoren.apollo.util.TextUtil;
import com.zennoren.apollo.util.TimeUtil;

import java.util.ArrayList;

public class BannerListAdapter extends ArrayAdapter<OperationInfo> {

    /**
     * Row layouts are keyed by the TYPE_ values below, which getItemViewType returns and getView
     * branches on.
     */
    private static final int VIEW_TYPE_COUNT = 5;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ARENA = 2;
    private static final int TYPE_LIMITED_ARENA = 3;
    private static final int TYPE_BIG_WIN = 4;
    private static final int TYPE_CRAFT = 5;

    /**
     * Fallback prize pool used by setJackpotNumber when no hit-game info is held. Each setData
     * call that brings non-null hit info overwrites it, so it keeps the last known pool.
     */
    private long oldPrizePool = 60000;
    /**
     * Backing list read by getCount and getItem, which override ArrayAdapter's versions, so
     * replacing this reference is enough to change the rows.
     */
    private ArrayList<OperationInfo> sourceData;
    /**
     * Width and height in pixels, applied as LinearLayout params only to freshly inflated rows.
     */
    private int mItemWidth = -1;
    private int mItemHeight = -1;
    /**
     * Rebuilt on every arena row bind, so it always drives the jackpot container of the arena row
     * drawn last.
     */
    private ArenaJackpotController jackpotController;
    private HitGameInfo mHitGameInfo;
    private BigWinInfo mBigWinInfo;
    private CraftInfo mCraftInfo;
    private ArenaInfo mArenaInfo;
    /**
     * Left and right margin given to every row image; the top and bottom margins keep the layout's
     * values.
     */
    private int mMargin = 0;
    /**
     * Daily time window shown on limited-arena rows. It is rebuilt by
     * setData(GetOperationGameListResponseInfo) and left empty when no limited-arena info came
     * with the response.
     */
    private String limitedTimeStr = "";

    public BannerListAdapter(Context context, ArrayList<OperationInfo> objects, HitGameInfo hitGameInfo, int margin, int itemWidth, int itemHeight) {
        // Resource id -1 is passed because getView inflates its own layouts and never uses
        // ArrayAdapter's default row.
        super(context, -1, objects);
        // The caller's list is kept by reference, so the later clear and addAll in setData also
        // change that list.
        sourceData = objects;
        this.mHitGameInfo = hitGameInfo;
        this.mItemWidth = itemWidth;
        this.mItemHeight = itemHeight;
        this.mMargin = margin;
    }

    /**
     * Swaps in a new list reference and new hit info, then redraws. A null hitGameInfo keeps the
     * previous oldPrizePool.
     */
    public void setData(ArrayList<OperationInfo> data, HitGameInfo hitGameInfo) {
        sourceData = data;
        this.mHitGameInfo = hitGameInfo;
        oldPrizePool = mHitGameInfo != null ? mHitGameInfo.prize_pool : oldPrizePool;
        notifyDataSetChanged();
    }

    public void setData(GetOperationGameListResponseInfo responseInfo) {
        if (responseInfo == null) {
            return;
        }
        // A null list keeps the current rows, while the remaining fields below are still replaced.
        if (responseInfo.getOperationInfoList() != null) {
            sourceData.clear();
            sourceData.addAll(responseInfo.getOperationInfoList());
        }
        mHitGameInfo = responseInfo.getArenaGameInfo();
        oldPrizePool = mHitGameInfo != null ? mHitGameInfo.prize_pool : oldPrizePool;
        mArenaInfo = responseInfo.getLimitedArenaInfo();
        mBigWinInfo = responseInfo.getBigWinInfo();
        mCraftInfo = responseInfo.getCraftInfo();
        if (mArenaInfo != null) {
            // Multiplying by 1000L makes the product a long, so a value such as 1,700,000,000
            // becomes 1,700,000,000,000 instead of overflowing in int arithmetic. Both ends are
            // then shifted by the same delta from TimeManager before being formatted.
            long beginTime = mArenaInfo.arena_begin_time * 1000L;
            long endTime = mArenaInfo.arena_end_time * 1000L;
            long timeDistance = TimeManager.getTimeDelta();
            beginTime += timeDistance;
            endTime += timeDistance;
            // The result is a fixed prefix followed by a range such as 20:00-21:00.
            limitedTimeStr = "每日 " + TimeUtil.formatDate(beginTime, "HH:mm") + "-" + TimeUtil.formatDate(endTime, "HH:mm");
        } else {
            limitedTimeStr = "";
        }
        notifyDataSetChanged();
    }

    /**
     * Updates only the live arena counter through setJackpotNumber, with no notifyDataSetChanged.
     * Nothing changes on screen until an arena row has been bound.
     */
    public void setData(HitGameInfo hitGameInfo) {
        mHitGameInfo = hitGameInfo;
        oldPrizePool = mHitGameInfo != null ? mHitGameInfo.prize_pool : oldPrizePool;
        setJackpotNumber();
    }

    public void setData(BigWinInfo bigWinInfo) {
        // Rolls the last bound big-win text from the stored pool to the new one, using 0 for
        // whichever side is missing. The stored info is replaced afterwards, and only for a
        // non-null argument. A null argument therefore rolls the text to 0, but the next bind
        // shows the old pool again.
        if (bigWinText != null) {
            TextUtil.rollNumber(bigWinText, 2000, mBigWinInfo != null ? mBigWinInfo.prize_pool : 0, bigWinInfo != null ? bigWinInfo.prize_pool : 0);
        }
        if (bigWinInfo != null) {
            mBigWinInfo = bigWinInfo;
        }
    }

    public void setData(CraftInfo craftInfo) {
        // Same flow as the big-win update, applied to craftText and mCraftInfo.
        if (craftText != null) {
            TextUtil.rollNumber(craftText, 2000, mCraftInfo != null ? mCraftInfo.prize_pool : 0, craftInfo != null ? craftInfo.prize_pool : 0);
        }
        if (craftInfo != null) {
            mCraftInfo = craftInfo;
        }
    }

    /**
     * Target of every challenge button click, forwarded by mProxyOnClickListener; while it is
     * null, clicks do nothing.
     */
    private View.OnClickListener mOnClickListener = null;

    private void setJackpotNumber() {
        if (jackpotController != null) {
            // Uses the current pool or, with no hit info, the last known pool held in
            // oldPrizePool.
            jackpotController.setNumber(mHitGameInfo != null ? mHitGameInfo.prize_pool : oldPrizePool, true);
        }
    }

    public void setOnChallengeButtonCLickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the row type; any type not matched below falls through to the normal
        // layout.
        if (getItemViewType(position) == TYPE_ARENA) {
            return setUpArenaItem(convertView, getItem(position), position);
        }
        if (getItemViewType(position) == TYPE_LIMITED_ARENA) {
            return setUpLimitedArenaItem(convertView, getItem(position));
        }
        if (getItemViewType(position) == TYPE_BIG_WIN) {
            return setUpBigWinItem(convertView, getItem(position));
        }
        if (getItemViewType(position) == TYPE_CRAFT) {
            return setUpCraftItem(convertView, getItem(position));
        }
        return setUpNormalItem(convertView, getItem(position));
    }

    /**
     * Attached once to every challenge button and looks up mOnClickListener at click time. A
     * listener set after the rows are drawn therefore still takes effect without rebinding.
     */
    private View.OnClickListener mProxyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    };

    private View setUpNormalItem(View convertView, OperationInfo operationInfo) {
        ViewHolder viewHolder;
        // A fresh row gets its holder and a fixed size here; a reused row takes both from its tag.
        // Changes to mItemWidth or mItemHeight thus reach only newly inflated rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.banner_item_normal, null, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.operation_image);
            viewHolder.challengeTextView = (TextView) convertView.findViewById(R.id.banner_challenge_btn);
            // Set only on inflation, so on a reused row it still refers to the item the view was
            // first built for.
            viewHolder.operationInfo = operationInfo;
            convertView.setTag(viewHolder);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            convertView.setLayoutParams(layoutParams);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The button is hidden when button_pic is null or empty; otherwise that text becomes its
        // label.
        if (operationInfo.button_pic == null || TextUtils.isEmpty(operationInfo.button_pic.utf8())) {
            viewHolder.challengeTextView.setVisibility(View.GONE);
        } else {
            viewHolder.challengeTextView.setVisibility(View.VISIBLE);
            viewHolder.challengeTextView.setText(operationInfo.button_pic.utf8());
        }
        viewHolder.challengeTextView.setOnClickListener(mProxyOnClickListener);

        // The image params are rebuilt as MATCH_PARENT (-1) both ways, keeping the current top and
        // bottom margins and setting left and right to mMargin. Because the margins are read back
        // each time, the vertical margins stay unchanged across rebinds.
        RelativeLayout.LayoutParams oldImageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        imageLayoutParams.setMargins(mMargin, oldImageLayoutParams.topMargin, mMargin, oldImageLayoutParams.bottomMargin);
        viewHolder.imageView.setLayoutParams(imageLayoutParams);

        // With no pic_url no load is started, so a reused row keeps its previous image.
        if (operationInfo.pic_url != null) {
            ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.imageView, GameUtil.convertIconUrl(operationInfo.pic_url.utf8()), R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        }
        return convertView;
    }


    /**
     * Text view of the most recently bound big-win row. It stays null until one is drawn, and
     * setData(BigWinInfo) updates only this view.
     */
    private TextView bigWinText;

    private View setUpBigWinItem(View convertView, OperationInfo operationInfo) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.banner_item_bigwin, null, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.operation_image);
            viewHolder.challengeTextView = (TextView) convertView.findViewById(R.id.banner_challenge_btn);
            viewHolder.jackpotTextView = (TextView) convertView.findViewById(R.id.jackpot_text);
            viewHolder.operationInfo = operationInfo;
            convertView.setTag(viewHolder);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            convertView.setLayoutParams(layoutParams);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (operationInfo.button_pic == null || TextUtils.isEmpty(operationInfo.button_pic.utf8())) {
            viewHolder.challengeTextView.setVisibility(View.GONE);
        } else {
            viewHolder.challengeTextView.setVisibility(View.VISIBLE);
            viewHolder.challengeTextView.setText(operationInfo.button_pic.utf8());
        }
        // Recorded on every bind so later prize updates animate this row rather than an older one.
        bigWinText = viewHolder.jackpotTextView;
        // Shows the pool as formatted by Utils.addDot, or "0" when no big-win info is held.
        viewHolder.jackpotTextView.setText((this.mBigWinInfo != null ? Utils.addDot(this.mBigWinInfo.prize_pool) : 0) + "");

        viewHolder.challengeTextView.setOnClickListener(mProxyOnClickListener);
        RelativeLayout.LayoutParams oldImageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        imageLayoutParams.setMargins(mMargin, oldImageLayoutParams.topMargin, mMargin, oldImageLayoutParams.bottomMargin);
        viewHolder.imageView.setLayoutParams(imageLayoutParams);
        ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.imageView, GameUtil.convertIconUrl(operationInfo.pic_url.utf8()), R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        return convertView;
    }

    /**
     * Craft counterpart of bigWinText, set on each setUpCraftItem call.
     */
    private TextView craftText;

    /**
     * Same flow as the big-win row, bound to mCraftInfo and craftText.
     */
    private View setUpCraftItem(View convertView, OperationInfo operationInfo) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.banner_item_craft, null, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.operation_image);
            viewHolder.challengeTextView = (TextView) convertView.findViewById(R.id.banner_challenge_btn);
            viewHolder.jackpotTextView = (TextView) convertView.findViewById(R.id.jackpot_text);
            viewHolder.operationInfo = operationInfo;
            convertView.setTag(viewHolder);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            convertView.setLayoutParams(layoutParams);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (operationInfo.button_pic == null || TextUtils.isEmpty(operationInfo.button_pic.utf8())) {
            viewHolder.challengeTextView.setVisibility(View.GONE);
        } else {
            viewHolder.challengeTextView.setVisibility(View.VISIBLE);
            viewHolder.challengeTextView.setText(operationInfo.button_pic.utf8());
        }
        craftText = viewHolder.jackpotTextView;
        viewHolder.jackpotTextView.setText((this.mCraftInfo != null ? Utils.addDot(this.mCraftInfo.prize_pool) : 0) + "");

        viewHolder.challengeTextView.setOnClickListener(mProxyOnClickListener);
        RelativeLayout.LayoutParams oldImageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        imageLayoutParams.setMargins(mMargin, oldImageLayoutParams.topMargin, mMargin, oldImageLayoutParams.bottomMargin);
        viewHolder.imageView.setLayoutParams(imageLayoutParams);
        ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.imageView, GameUtil.convertIconUrl(operationInfo.pic_url.utf8()), R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        return convertView;
    }

    private View setUpArenaItem(View convertView, OperationInfo operationInfo, int position) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.banner_item_arena, null, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.operation_image);
            viewHolder.challengeTextView = (TextView) convertView.findViewById(R.id.banner_challenge_btn);
            viewHolder.jackpotContainer = (LinearLayout) convertView.findViewById(R.id.jackpot_container);
            viewHolder.operationInfo = operationInfo;
            convertView.setTag(viewHolder);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            convertView.setLayoutParams(layoutParams);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new controller is built on each bind and replaces the field, so setJackpotNumber
        // drives this row's container. With no hit info, both the constructor and setNumber start
        // from 600000 rather than from oldPrizePool.
        jackpotController = new ArenaJackpotController(viewHolder.jackpotContainer, mHitGameInfo == null ? 600000 : mHitGameInfo.prize_pool, 2);
        jackpotController.setNumber(mHitGameInfo == null ? 600000 : mHitGameInfo.prize_pool, true);

        if (operationInfo.button_pic == null || TextUtils.isEmpty(operationInfo.button_pic.utf8())) {
            viewHolder.challengeTextView.setVisibility(View.GONE);
        } else {
            viewHolder.challengeTextView.setVisibility(View.VISIBLE);
            viewHolder.challengeTextView.setText(operationInfo.button_pic.utf8());
        }

        viewHolder.challengeTextView.setOnClickListener(mProxyOnClickListener);
        RelativeLayout.LayoutParams oldImageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        imageLayoutParams.setMargins(mMargin, oldImageLayoutParams.topMargin, mMargin, oldImageLayoutParams.bottomMargin);
        viewHolder.imageView.setLayoutParams(imageLayoutParams);
        ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.imageView, GameUtil.convertIconUrl(operationInfo.pic_url.utf8()), R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        return convertView;
    }

    /**
     * Same as the normal row, plus the limitedTimeStr text, which only
     * setData(GetOperationGameListResponseInfo) recomputes.
     */
    private View setUpLimitedArenaItem(View convertView, OperationInfo operationInfo) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.banner_item_limited_arena, null, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.operation_image);
            viewHolder.challengeTextView = (TextView) convertView.findViewById(R.id.banner_challenge_btn);
            viewHolder.limitedArenaTimeTextView = (TextView) convertView.findViewById(R.id.limited_arena_time_text);
            viewHolder.operationInfo = operationInfo;
            convertView.setTag(viewHolder);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            convertView.setLayoutParams(layoutParams);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (operationInfo.button_pic == null || TextUtils.isEmpty(operationInfo.button_pic.utf8())) {
            viewHolder.challengeTextView.setVisibility(View.GONE);
        } else {
            viewHolder.challengeTextView.setVisibility(View.VISIBLE);
            viewHolder.challengeTextView.setText(operationInfo.button_pic.utf8());
        }

        viewHolder.challengeTextView.setOnClickListener(mProxyOnClickListener);
        viewHolder.limitedArenaTimeTextView.setText(limitedTimeStr);
        RelativeLayout.LayoutParams oldImageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        imageLayoutParams.setMargins(mMargin, oldImageLayoutParams.topMargin, mMargin, oldImageLayoutParams.bottomMargin);
        viewHolder.imageView.setLayoutParams(imageLayoutParams);
        ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.imageView, GameUtil.convertIconUrl(operationInfo.pic_url.utf8()), R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        return convertView;
    }

    /**
     * Maps a position in the repeated list to an index in the source data.
     */
    public int getRealPosition(int position) {
        // With 4 items, positions 0..11 map to 0,1,2,3,0,…; for example, position 9 gives 9 % 4 =
        // 1. An empty list maps every position to 0.
        return sourceData.size() == 0 ? 0 : position % sourceData.size();
    }

    @Override
    public OperationInfo getItem(int position) {
        // Returns null outside 0..getCount()-1, a range that is empty when there are no items.
        return position >= 0 && position < getCount() ? sourceData.get(getRealPosition(position)) : null;
    }

    // The source data is repeated three times so the banner can wrap around.
    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise 4 items give 12.
        return sourceData == null || sourceData.size() == 0 ? 0 : sourceData.size() * 3;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The position must lie in 0..getCount()-1, because operation_type is read from getItem,
        // which returns null outside that range.
        OperationInfo operationInfo = getItem(position);
        // Operation types not matched here, including unknown ones, use the normal layout.
        if (operationInfo.operation_type == BannerConstants.TYPE_ARENA) {
            return TYPE_ARENA;
        }
        if (operationInfo.operation_type == BannerConstants.TYPE_LIMITED_ARENA) {
            return TYPE_LIMITED_ARENA;
        }
        if (operationInfo.operation_type == BannerConstants.TYPE_BIG_WIN) {
            return TYPE_BIG_WIN;
        }
        if (operationInfo.operation_type == BannerConstants.TYPE_CRAFT) {
            return TYPE_CRAFT;
        }
        return TYPE_NORMAL;
    }


    /**
     * Per-row cache of looked-up child views, stored as the row's tag. Each layout fills only the
     * fields it has and leaves the rest null.
     */
    public class ViewHolder {
        ImageView imageView;
        LinearLayout jackpotContainer;
        TextView challengeTextView;
        TextView limitedArenaTimeTextView;
        TextView jackpotTextView;
        OperationInfo operationInfo;
    }
}

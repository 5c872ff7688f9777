/*
 * Builds a game-list screen whose rows are either an arena jackpot card, one wide game card, or
 * two half-width game tiles side by side. setData flattens the raw recommendation list into
 * ListData rows in convertData; getView then picks a setup method by row type, sizes the views
 * from the screen width, and fills them through renderArena or renderData. Each game card gets a
 * click wrapper that either drives the download layer, starts plugin downloads through
 * PluginDownloadManager, or passes the click to the caller's listener. A shared touch listener
 * tilts a pressed card and animates it back on release. The arena card's view is held weakly, so a
 * jackpot update can redraw it in place instead of refreshing the whole list.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager.ImageLoadCallback;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundCornerImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.common.LevelUtils;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.arena.ArenaJackpotController;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.plugin.download.DownloadActionCallback;
import com.zennoren.apollo.modules.plugin.download.MobileDataTipsDialog;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadItem;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadListener;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.wheelview.ApolloDownloadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose getViewTypeCount of 3 covers the three row types, so the list only hands
 * back a recycled view of the matching layout.
 */
public class GameListAdapter extends BaseAdapter {
    /**
     * Row type codes stored in ListData.itemType: 0 is a pair of half-width tiles, 1 is one wide
     * card, 2 is the arena card. Each must stay below VIEW_TYPE_COUNT for recycling to work.
     */
    private static final int VIEW_TYPE_DOUBLE = 0;
    private static final int VIEW_TYPE_SINGLE = 1;
    private static final int VIEW_TYPE_ARENA  = 2;
    private static final int VIEW_TYPE_COUNT = 3;
    private Context mContext;
    /**
     * Raw recommendations are kept so setData(HitGameInfo) can rebuild the rows when only the
     * arena data changes.
     */
    private List<RecommendGameInfo> mRecommandGameInfoList;
    private HitGameInfo mArenaGameInfo;

    /**
     * Rows as shown by the list: an optional arena row at index 0, then single or paired game rows
     * in input order.
     */
    private ArrayList<ListData> mGameListItemList;
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;
    /**
     * Holds the click wrapper built by the most recent renderData call; every card keeps its own
     * wrapper through setOnClickListener.
     */
    private OnClickListener mOnClickListenerWrapper;
    /**
     * Animates the jackpot digits in the arena card. It is created lazily by renderArena and set
     * to null whenever the list is fully refreshed, so the next render binds a fresh controller to
     * the current container.
     */
    private ArenaJackpotController jackpotController;

    /**
     * Margins in pixels, converted from 10, 4 and 2 dp in the constructor.
     */
    private int marginHorizontalValue;
    private int marginVerticalValue;
    private int marginChildValue;
    /**
     * Height of one half-width tile, exposed by getItemHeight.
     */
    private int itemHeight;

    /**
     * Arena card view from the last setupDataArena call. It is held weakly so the adapter does not
     * keep a detached view alive.
     */
    private WeakReference<View> mArenaView;

    /**
     * Turns dp into px by multiplying by density and adding 0.5 before truncation, which rounds.
     * Example at density 3: 10 dp gives (int)30.5 = 30, 2 dp gives 6 and 4 dp gives 12.
     */
    public GameListAdapter(Context context) {
        this.mContext = context;
        marginHorizontalValue = (int) (10 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        marginChildValue = (int) (2 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        marginVerticalValue = (int) (4 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        // Half of the screen width left after two outer margins and two child gaps, with height
        // scaled by 300/354. Example: a 1080 px screen with 30 and 6 px margins gives (1080 - 72)
        // / 2 = 504 px wide and (int)(151200 / 354f) = 427 px high.
        int itemWidth = (ScreenManager.getInstance().getScreenWidthPx() - (marginHorizontalValue + marginChildValue) * 2) / 2;
        itemHeight = (int)(itemWidth * 300 / 354f);
    }

    /**
     * Passes a null arena, so the rebuilt list has no arena row.
     */
    public void setData(List<RecommendGameInfo> gameListItemList) {
        setData(null, gameListItemList);
    }

    // 竞技场数据变化时，尽量只刷新奖池数值
    public void setData(HitGameInfo arenaGameInfo) {
        // Rebuilds only when the arena card appears or disappears, or when its game_id or
        // prize_pool changes; an identical update does nothing.
        if (mArenaGameInfo == null || arenaGameInfo == null
                || mArenaGameInfo.game_id != arenaGameInfo.game_id
                || mArenaGameInfo.prize_pool != arenaGameInfo.prize_pool) {
            mArenaGameInfo = arenaGameInfo;
            // Both getHasArenaCard and convertData iterate their lists, so this overload needs a
            // prior setData call that supplied a game list.
            boolean isArenaOld = getHasArenaCard(mGameListItemList);
            mGameListItemList = convertData(mArenaGameInfo, mRecommandGameInfoList);
            boolean isArenaNew = getHasArenaCard(mGameListItemList);

            // The arena row was added or removed, so row positions shift and the whole list must
            // be refreshed.
            if (isArenaOld != isArenaNew) {
                jackpotController = null;
                notifyDataSetChanged();
            } else if (mArenaView == null) {
                jackpotController = null;
                notifyDataSetChanged();
            } else if(arenaGameInfo != null){
                View convertView = mArenaView.get();
                if (convertView != null) {
                    // Redraws only the recorded arena view, so the jackpot controller animates
                    // from the old prize to the new one instead of the card being rebuilt.
                    renderArena(convertView, arenaGameInfo);
                } else {
                    jackpotController = null;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Replaces both sources, rebuilds the rows and refreshes the list. It is the only setter that
     * stores a new game list.
     */
    public void setData(HitGameInfo arenaGameInfo, List<RecommendGameInfo> gameListItemList) {
        mArenaGameInfo = arenaGameInfo;
        mRecommandGameInfoList = gameListItemList;
        mGameListItemList = convertData(arenaGameInfo, mRecommandGameInfoList);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    /**
     * Type 0 goes to the tile pair, type 1 to the wide card, and any other type to the arena card.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        return type == VIEW_TYPE_DOUBLE ? setupDataDouble(position, convertView, parent) :
               type == VIEW_TYPE_SINGLE ? setupDataSingle(position, convertView, parent) :
               setupDataArena(position, convertView, parent);
    }

    /**
     * On a new view, sizes the outer container to the wide-card box and lays the two tiles inside
     * it; on a recycled view, only fills data.
     */
    private View setupDataDouble(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.game_item_double, null);
            ViewGroup container1 = (ViewGroup) convertView.findViewById(R.id.game_item_1);
            ViewGroup container2 = (ViewGroup) convertView.findViewById(R.id.game_item_2);
            RoundCornerImageView gameIcon1 = (RoundCornerImageView)container1.findViewById(R.id.game_icon);
            RoundCornerImageView gameIcon2 = (RoundCornerImageView)container2.findViewById(R.id.game_icon);

            // Same half-width tile size as the constructor computes, recalculated here. At 1080 px
            // and density 3 this is 504 by 427 px.
            int itemWidth0 = (ScreenManager.getInstance().getScreenWidthPx() - (marginHorizontalValue + marginChildValue) * 2) / 2;
            int itemHeight0 = (int)(itemWidth0 * 300 / 354f);

            // Full-width box: screen width minus both outer margins, with height scaled by
            // 300/714. At 1080 px this gives 1020 by (int)(306000 / 714f) = 428 px.
            int itemWidth = ScreenManager.getInstance().getScreenWidthPx() - marginHorizontalValue * 2;
            int itemHeight = (int)(itemWidth * 300 / 714f);
            RelativeLayout container = (RelativeLayout) convertView.findViewById(R.id.list_item_container);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(itemWidth, itemHeight + marginVerticalValue);
            // The container gets the vertical margin added to its height, so rows are spaced by
            // marginVerticalValue; at density 3 it is 428 + 12 = 440 px.
            layoutParams.leftMargin = layoutParams.rightMargin = marginHorizontalValue;
            container.setLayoutParams(layoutParams);
            // 矫正宽度
            gameIcon1.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth0, itemHeight0));
            gameIcon2.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth0, itemHeight0));

            // The left tile starts at x = 0 and keeps a right margin of one child gap.
            RelativeLayout.LayoutParams layoutParams2 =
                    new RelativeLayout.LayoutParams(itemWidth0, itemHeight0);
            layoutParams2.leftMargin = 0;
            layoutParams2.rightMargin = marginChildValue;
            container1.setLayoutParams(layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 =
                    new RelativeLayout.LayoutParams(itemWidth0, itemHeight0);
            // The right tile starts after the left tile plus two child gaps. At density 3: 6 * 2 +
            // 504 = 516, and 516 + 504 = 1020 reaches exactly the container width.
            layoutParams3.leftMargin = marginChildValue * 2 + itemWidth0;
            layoutParams3.rightMargin = 0;
            container2.setLayoutParams(layoutParams3);
        }
        // Looked up again because this part also runs on recycled views, where the inflation
        // branch above is skipped.
        ViewGroup container1 = (ViewGroup) convertView.findViewById(R.id.game_item_1);
        ViewGroup container2 = (ViewGroup) convertView.findViewById(R.id.game_item_2);
        // data[1] and downloadTask[1] are null when the tile had no partner type-0 item, and
        // renderData then shows the no-game placeholder in the right tile.
        RecommendGameInfo gameInfo1 = (RecommendGameInfo) getItem(position).data[0];
        RecommendGameInfo gameInfo2 = (RecommendGameInfo) getItem(position).data[1];
        PluginDownloadTask[] mDownloadTask1 = (PluginDownloadTask[]) getItem(position).downloadTask[0];
        PluginDownloadTask[] mDownloadTask2 = (PluginDownloadTask[]) getItem(position).downloadTask[1];
        renderData(container1, gameInfo1, mDownloadTask1);
        renderData(container2, gameInfo2, mDownloadTask2);
        return convertView;
    }

    /**
     * Inflates and sizes the wide card only for a new view; the image is given the full 1020 by
     * 428 px box at 1080 px and density 3.
     */
    private View setupDataSingle(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.game_item_big, null);

            int itemWidth = ScreenManager.getInstance().getScreenWidthPx() - marginHorizontalValue * 2;
            int itemHeight = (int)(itemWidth * 300 / 714f);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(itemWidth, itemHeight + marginVerticalValue);
            layoutParams.leftMargin = layoutParams.rightMargin = marginHorizontalValue;
            View container = convertView.findViewById(R.id.list_item_container);
            container.setLayoutParams(layoutParams);
            // 矫正宽度
            RoundCornerImageView gameIcon = (RoundCornerImageView) convertView.findViewById(R.id.game_icon);
            gameIcon.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        }
        // Wide rows only use slot 0; convertData never fills slot 1 for them.
        RecommendGameInfo gameInfo = (RecommendGameInfo) getItem(position).data[0];
        PluginDownloadTask[] mDownloadTask = (PluginDownloadTask[]) getItem(position).downloadTask[0];
        renderData(convertView, gameInfo, mDownloadTask);
        return convertView;
    }

    /**
     * 组装竞技场卡片
     */
    private View setupDataArena(int position, View convertView, ViewGroup parent) {
        // Arena card uses the same full-width box as the wide card, plus the vertical gap below
        // it.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.game_item_arena, null);

            int itemWidth = ScreenManager.getInstance().getScreenWidthPx() - marginHorizontalValue * 2;
            int itemHeight = (int)(itemWidth * 300 / 714f);
            int itemHeightExtra = itemHeight + marginVerticalValue;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeightExtra);
            layoutParams.leftMargin = layoutParams.rightMargin = marginHorizontalValue;

            View container = convertView.findViewById(R.id.list_item_container);
            container.setLayoutParams(layoutParams);
        }

        // The arena row always carries its HitGameInfo in ListData.arenaGameInfo, not in data[].
        renderArena(convertView, getItem(position).arenaGameInfo);
        // Records the view so setData(HitGameInfo) can later update the jackpot in place.
        mArenaView = new WeakReference<>(convertView);
        return convertView;
    }

    /**
     * 填充竞技场卡片数据
     */
    private void renderArena(View convertView, HitGameInfo hitGameInfo) {
        // Caches view lookups in the view's tag on first use, so recycled arena views skip
        // findViewById.
        ArenaViewHolder holder = (ArenaViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ArenaViewHolder();
            holder.container = convertView;
            holder.gameBg = (RoundCornerImageView) convertView.findViewById(R.id.arena_game_bg);
            holder.jackpotContainer = (LinearLayout) convertView.findViewById(R.id.jackpot_container);
            holder.gameName = (TextView) convertView.findViewById(R.id.game_name);
            convertView.setTag(holder);
        }
        // The controller is reused across renders until a full refresh clears it, which lets
        // setNumber animate between successive prize values.
        if (jackpotController == null) {
            jackpotController = new ArenaJackpotController(holder.jackpotContainer);
        }

        holder.arenaGameInfo = hitGameInfo;
        // With null info, the card keeps its previous name, image and jackpot, but the click and
        // touch listeners are still reattached below.
        if (hitGameInfo != null) {
            if (hitGameInfo.game_info.game_name != null) {
                holder.gameName.setText(hitGameInfo.game_info.game_name.utf8());
            }
            if (hitGameInfo.game_info.game_icon_url != null) {
                // Icon URL is converted with variant 4, while game tiles use variant 0; both go
                // through GameUtil.convertIconUrl.
                ImageLoadManager.getInstance(mContext).loadImage(holder.gameBg, GameUtil.convertIconUrl(hitGameInfo.game_info.game_icon_url.utf8(), 4),
                        R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
            }
            // Passes true as the second argument to setNumber on every render, including in-place
            // updates from setData(HitGameInfo).
            jackpotController.setNumber(hitGameInfo.prize_pool, true);
        }

        // Arena clicks go straight to the caller's listener; no download handling applies to this
        // card.
        holder.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        // Gives the arena card the same press tilt as the game cards; the touch listener returns
        // false so the click still fires.
        holder.container.setOnTouchListener(onItemTouchListener);
    }

    /**
     * 填充普通游戏卡片数据
     */
    private void renderData(View container, final RecommendGameInfo gameInfo, final PluginDownloadTask[] downloadTasks) {
        // Fills one game card or one tile. It caches view lookups in the tag and reattaches every
        // listener on each call, because views are recycled between games.
        ViewHolder tmpHolder = (ViewHolder) container.getTag();
        if (tmpHolder == null) {
            tmpHolder = new ViewHolder();
            tmpHolder.container = container;
            tmpHolder.gameInfoContainer = (ViewGroup) container.findViewById(R.id.game_info_container);
            tmpHolder.gameIcon = (RoundCornerImageView) container.findViewById(R.id.game_icon);
            tmpHolder.gameName = (TextView) container.findViewById(R.id.game_name);
            tmpHolder.gameDesc = (TextView) container.findViewById(R.id.game_desc);
            tmpHolder.gameUserNum = (TextView) container.findViewById(R.id.game_user_num);
            tmpHolder.downloadLayer = (ApolloDownloadView) container.findViewById(R.id.game_download_layer);
            tmpHolder.levelView = (ImageView) container.findViewById(R.id.level_image);
            container.setTag(tmpHolder);
        }
        // Final copy so the anonymous callbacks below can capture the holder.
        final ViewHolder holder = tmpHolder;
        holder.recommendGameInfo = gameInfo;

        // gameInfo为空时显示无游戏占位图
        if (gameInfo == null) {
            // A null game shows the no-game image and hides the text block; no click or download
            // handling is attached in this case.
            ImageLoadManager.getInstance(mContext).loadImage(holder.gameIcon, null, R.drawable.game_nogame, R.drawable.game_nogame);
            holder.gameInfoContainer.setVisibility(View.GONE);
        } else {
            // Package name used to look up and register this game's downloads with
            // PluginDownloadManager.
            final String miniPkgName = GameUtil.getPkgNameOfNativeGame(gameInfo.game_info);
            holder.gameInfoContainer.setVisibility(View.VISIBLE);
            if (holder.gameName != null) {
                // Uses the English name when the device language is not Chinese and an English
                // name exists; otherwise the default name.
                holder.gameName.setText(!Utils.isLocalLanguageZH() && gameInfo.game_info.game_name_en != null ?
                        gameInfo.game_info.game_name_en.utf8() : gameInfo.game_info.game_name.utf8());
            }

            if (holder.gameDesc != null) {
                holder.gameDesc
                        .setText(!Utils.isLocalLanguageZH() && gameInfo.game_info.game_abstract_en != null ?
                                gameInfo.game_info.game_abstract_en.utf8() : gameInfo.game_info.game_abstract
                                .utf8());
            }

            if (holder.gameUserNum != null) {
                holder.gameUserNum
                        .setText(mContext.getResources().getString(R.string.main_online) + " " + Utils.addDot(gameInfo.player_num));
                // Hides the online count when player_num is 0 or less, although the text is set
                // first.
                holder.gameUserNum.setVisibility(gameInfo.player_num > 0 ? View.VISIBLE : View.GONE);
            }

            if (holder.levelView != null) {
                // The rank only chooses the image resource; the view is set to GONE two lines
                // later in every case.
                holder.levelView.setVisibility(gameInfo.rank != null && gameInfo.rank.new_rank > 0 ? View.VISIBLE : View.GONE);
                if (gameInfo.rank != null) {
                    holder.levelView.setImageResource(LevelUtils.getLevelResId(gameInfo.rank.new_rank));
                }
                // 隐藏段位标识
                holder.levelView.setVisibility(View.GONE);
            }

            if (holder.gameIcon != null) {
                // Loads the icon with URL variant 0 and a loading drawable shown for both the
                // placeholder and the error image.
                ImageLoadManager.getInstance(mContext).loadImage(holder.gameIcon, GameUtil.convertIconUrl(gameInfo.game_info.game_icon_url.utf8(), 0),
                        R.drawable.apollo_image_loading, R.drawable.apollo_image_loading,
                        new ImageLoadCallback() {

                            @Override
                            public void onLoadSuccess() {
                                // Both load outcomes re-apply the same name, description and
                                // online count that were already set above.
                                if (holder.gameName != null) {
                                    holder.gameName.setText(!Utils.isLocalLanguageZH()
                                            && gameInfo.game_info.game_name_en != null ? gameInfo.game_info.game_name_en.utf8() : gameInfo.game_info.game_name.utf8());
                                }

                                if (holder.gameDesc != null) {
                                    holder.gameDesc
                                            .setText(!Utils.isLocalLanguageZH()
                                                    && gameInfo.game_info.game_abstract_en != null ? gameInfo.game_info.game_abstract_en.utf8()
                                                    : gameInfo.game_info.game_abstract.utf8());
                                }

                                if (holder.gameUserNum != null) {
                                    holder.gameUserNum
                                            .setText(mContext.getResources().getString(R.string.main_online) + " "
                                                    + Utils.addDot(gameInfo.player_num));
                                    holder.gameUserNum.setVisibility(gameInfo.player_num > 0 ? View.VISIBLE : View.GONE);
                                }
                            }

                            @Override
                            public void onLoadFail() {
                                if (holder.gameName != null) {
                                    holder.gameName.setText(!Utils.isLocalLanguageZH()
                                            && gameInfo.game_info.game_name_en != null ? gameInfo.game_info.game_name_en.utf8() : gameInfo.game_info.game_name.utf8());
                                }

                                if (holder.gameDesc != null) {
                                    holder.gameDesc
                                            .setText(!Utils.isLocalLanguageZH()
                                                    && gameInfo.game_info.game_abstract_en != null ? gameInfo.game_info.game_abstract_en.utf8()
                                                    : gameInfo.game_info.game_abstract.utf8());
                                }

                                if (holder.gameUserNum != null) {
                                    holder.gameUserNum
                                            .setText(mContext.getResources().getString(R.string.main_online) + " "
                                                    + Utils.addDot(gameInfo.player_num));
                                    holder.gameUserNum.setVisibility(gameInfo.player_num > 0 ? View.VISIBLE : View.GONE);
                                }

                            }
                        });
            }

            // download button
            if (holder.container != null) {
                // Download layer and listener are captured by the click wrapper and the action
                // callback, so they act on this card's views.
                final ApolloDownloadView downloadLayer = holder.downloadLayer;
                // Maps each PluginDownloadManager event to a state of the download layer on this
                // card.
                final PluginDownloadListener pluginDownloadListener = new PluginDownloadListener() {

                    @Override
                    public void onWaiting() {
                        downloadLayer.onWaiting();
                    }

                    @Override
                    public void onPause(PluginDownloadItem downloadItem) {
                        downloadLayer.onPause();

                        // 移动网络下提示剩余下载大小
                        if (NetworkUtil.getNetworkType(mContext) == 2) {
                            // When NetworkUtil.getNetworkType returns 2, it shows the remaining
                            // size in a dialog; any other type gives a toast instead.
                            long needDownloadSize = downloadItem.mTotalSize - downloadItem.mDownloadedSize;
                            // Sizes at 1 MiB or above are shown in whole MB, smaller ones in KB,
                            // both truncated. Example: 5,000,000 bytes left gives 4882 KB, so it
                            // is shown as 4MB; 500,000 bytes is shown as 488KB.
                            int sizeKb = (int) (needDownloadSize / 1024);
                            String size = "";
                            if (sizeKb >= 1024) {
                                int sizeMb = (int) (needDownloadSize / 1024 / 1024);
                                size = sizeMb + "MB";
                            } else {
                                size = sizeKb + "KB";
                            }

                            MobileDataTipsDialog.Builder builder = new MobileDataTipsDialog.Builder(mContext);
                            builder.setTitle("游戏剩余大小为" + size);
                            builder.setMessage("您正在使用3G/4G网络，确定继续下载吗？");
                            builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming stores a per-game flag under the key
                                    // "key_download_mobiledata_gameid_" plus game_id, then resumes
                                    // through the manager's global resumeDownload.
                                    ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_mobiledata_gameid_" + gameInfo.game_id, true);
                                    PluginDownloadManager.getInstance().resumeDownload();
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("暂不下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // Dialog is built from mContext, so the adapter must be created with a
                            // context that can show dialogs.
                            builder.create().show();

                        } else {
                            Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart(PluginDownloadItem downloadItem) {
                        downloadLayer.onStart();
                    }

                    @Override
                    public void onProgress(float percentage, long size, long currentSize) {
                        // Percentage arrives as a fraction; 0.425 becomes (int)42.5 = 42.
                        downloadLayer.onDownloadingPercent((int) (percentage * 100));
                    }

                    @Override
                    public void onFinish(PluginDownloadItem downloadItem) {
                        downloadLayer.setVisibility(View.GONE);
                        // Hides the layer and, for jump URLs with the "minigame" or "goldgame"
                        // scheme, stores the downloaded path under "key_minigame_" plus a fixed
                        // package name for that scheme. Other schemes store nothing.
                        String finalResourcePath = downloadItem.mFilePath;

                        String gameJumpUrl = gameInfo.game_info.game_jump_url.utf8();
                        if (!TextUtils.isEmpty(gameJumpUrl)) {
                            Uri uri = Uri.parse(gameJumpUrl);
                            String scheme = uri.getScheme();
                            if ("minigame".equals(scheme)) {
                                String miniPkgName = "com.btmobile.game.bee123";
                                ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_" + miniPkgName, finalResourcePath);
                            } else if ("goldgame".equals(scheme)) {
                                String miniPkgName = "com.tencent.npGameStudio.general.gold";
                                ConfigsSharedPreferenceManager.getInstance().setString("key_minigame_" + miniPkgName, finalResourcePath);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        downloadLayer.onFail();
                    }

                    @Override
                    public void onCheckingMd5() {
                        downloadLayer.onInstall();
                    }
                };

                // Actions that the download layer triggers from its own clicks and from network
                // changes.
                DownloadActionCallback actionCall = new DownloadActionCallback() {

                    @Override
                    public void retryDownload() {
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
                        } else {
                            downloadLayer.setVisibility(View.VISIBLE);

                            // Retry registers the full task set again with the same listener
                            // rather than resuming.
                            PluginDownloadManager.getInstance().addNewDownloadTasks(gameInfo.game_id,miniPkgName, downloadTasks, pluginDownloadListener);
                        }
                    }

                    @Override
                    public void resumeDownload() {
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
                        } else {
                            downloadLayer.setVisibility(View.VISIBLE);
                            PluginDownloadManager.getInstance().resumeDownload();
                        }
                    }

                    @Override
                    public void cancelWaiting() {
                        downloadLayer.setVisibility(View.GONE);
                        // Cancelling hides the layer and drops only this card's waiting tasks.
                        PluginDownloadManager.getInstance().cancelWaiting(downloadTasks);
                    }

                    @Override
                    public void onChangedToMobileData() {
                        // Both network-change callbacks pause through the manager's global pause,
                        // not per task.
                        PluginDownloadManager.getInstance().pauseDownload();
                    }

                    @Override
                    public void onChangedToNoData() {
                        PluginDownloadManager.getInstance().pauseDownload();
                    }
                };
                downloadLayer.setDownloadActionCallback(actionCall);

                // Chooses what a card click does from the layer state and the download tasks.
                mOnClickListenerWrapper = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // While the layer is visible, the download is in progress or paused, so
                        // the click is handed to the layer.
                        if (downloadLayer.getVisibility() == View.VISIBLE) {
                            downloadLayer.onClick();
                        } else { // 下载进度条隐藏，游戏已下载好,或者无需下载
                            // Games with no download tasks open directly through the caller's
                            // listener.
                            if(downloadTasks == null || downloadTasks.length == 0) {
                                downloadLayer.setVisibility(View.GONE);
                                //无需下载直接调用mOnClickListener.onClick
                                if (mOnClickListener != null) {
                                    mOnClickListener.onClick(v);
                                }
                                return;
                            }

                            // A non-empty resource path means the plugin is already on disk, so
                            // the game opens; an empty one starts the download.
                            String resourcePath = PluginDownloadManager.getInstance().getResourcePath(downloadTasks, miniPkgName);
                            // 游戏已下载
                            if (!TextUtils.isEmpty(resourcePath)) {
                                downloadLayer.setVisibility(View.GONE);
                                if (mOnClickListener != null) {
                                    mOnClickListener.onClick(v);
                                }
                            } else { // 开始下载
                                // Without a network, only a toast is shown and the layer stays
                                // hidden, so the next click checks again.
                                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                                    Toast.makeText(mContext, "网络开小差了，稍后再来试试吧", Toast.LENGTH_SHORT).show();
                                } else {
                                    downloadLayer.setVisibility(View.VISIBLE);

                                    PluginDownloadManager.getInstance().addNewDownloadTasks(gameInfo.game_id,miniPkgName, downloadTasks, pluginDownloadListener);
                                }
                            }
                        }
                    }
                };
                // The touch listener returns false, so this click listener still receives the tap
                // after the tilt animation starts.
                holder.container.setOnClickListener(mOnClickListenerWrapper);
                holder.container.setOnTouchListener(onItemTouchListener);
                //重置前一个游戏可能设置的旋转角
                holder.container.setRotationY(0);
                // 标记为需续传且尚未下载完成时自动恢复下载
                if (downloadTasks != null) {
                    // Auto-resume needs three conditions: nothing downloaded yet, the per-game
                    // "key_download_resume_gameid_" flag set, and a network available.
                    String resourcePath = PluginDownloadManager.getInstance().getResourcePath(downloadTasks, miniPkgName);
                    boolean isResume = ConfigsSharedPreferenceManager.getInstance().getBoolean("key_download_resume_gameid_" + gameInfo.game_id);
                    if (TextUtils.isEmpty(resourcePath) && isResume && NetworkUtil.isNetworkAvailable(mContext)) {
                        downloadLayer.setVisibility(View.VISIBLE);

                        PluginDownloadManager.getInstance().addNewDownloadTasks(gameInfo.game_id,miniPkgName, downloadTasks, pluginDownloadListener);
                    }
                }
            }
        }
    }


    /**
     * 将原始数据根据：1.竞技场 ; 2.横向排列； 3.竖排列 转换为列表数据
     */
    private ArrayList<ListData> convertData(HitGameInfo arenaGameInfo, List<RecommendGameInfo> gameListItemList) {
        // Turns recommendations into rows, pairing consecutive type-0 items into one tile row.
        // Example: types [0, 0, 0, 1, 0] give rows {0,1}, {2, empty}, {3}, {4, empty}, and an
        // arena row is inserted before them when given.
        ArrayList<ListData> convertedList = new ArrayList<>();
        for (int i = 0; i < gameListItemList.size(); i++) {
            RecommendGameInfo gameItem = gameListItemList.get(i);
            // Items with no valid property string count as type 0, so they become tiles.
            int itemType = getItemViewTypeWithItem(gameItem);
            ListData listData = new ListData();
            listData.itemType = itemType;
            listData.data[0] = gameItem;
            // When parsing the property string throws, downloadTask[0] stays null, and the card
            // then behaves as a game that needs no download.
            try {
                listData.downloadTask[0] = PluginDownloadTask.convertGameProperty(gameItem.game_info.game_property.utf8(), gameItem.game_id);
            } catch (Exception e) {
            }
            // Only type 0 looks ahead for a partner; type 1 rows keep slot 1 empty.
            switch (itemType) {
                case 0: {
                    if (i+1 < gameListItemList.size()) {
                        RecommendGameInfo nextGameItem = gameListItemList.get(i+1);
                        int nextItemType = getItemViewTypeWithItem(nextGameItem);
                        if (nextItemType == 0) {
                            listData.data[1] = nextGameItem;
                            try {
                                listData.downloadTask[1] = PluginDownloadTask.convertGameProperty(listData.data[1].game_info.game_property.utf8(), listData.data[1].game_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Skips the partner so it is not emitted again as its own row.
                            ++i;
                        }
                    }
                    break;
                }
            }
            convertedList.add(listData);
        }

        // Arena row is inserted last at index 0, so it always heads the list.
        if (arenaGameInfo != null) {
            ListData listData = new ListData();
            listData.itemType = VIEW_TYPE_ARENA;
            listData.arenaGameInfo = arenaGameInfo;
            convertedList.add(0, listData);
        }

        return convertedList;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type that convertData stored for the row, so it must stay consistent with
        // getViewTypeCount.
        ListData listData = (ListData) getItem(position);
        return listData.itemType;
    }

    // 根据Item获取类型
    private int getItemViewTypeWithItem(RecommendGameInfo gameItem) {
        // Returns 1 only when the property string contains is_big=1. Null or empty properties, a
        // missing key or any other value give 0; if the key repeats, the last one wins. Example:
        // "is_big=1&show_percent=1" gives 1.
        int itemType = 0;
        if (gameItem == null || gameItem.game_info == null
                || gameItem.game_info.game_property == null) {
            return itemType;
        }
        String property = gameItem.game_info.game_property.utf8();
        if (TextUtils.isEmpty(property)) {
            return itemType;
        }

        // is_big=0&show_percent=1
        try {
            // Pairs without "=" or with an empty value are skipped. Any exception during parsing
            // is printed, and the type found so far is kept.
            String[] propArray = property.split("&");
            for (int i = 0; i < propArray.length; i++) {
                String item = propArray[i];
                String[] keyValueArray = item.split("=");
                if (keyValueArray.length < 2) {
                    continue;
                }
                String key = keyValueArray[0];
                String value = keyValueArray[1];
                if ("is_big".equals(key)) {
                    itemType = "1".equals(value) ? 1 : 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // Zero rows until a setData call has built the list.
        return mGameListItemList != null ? mGameListItemList.size() : 0;
    }

    @Override
    public ListData getItem(int position) {
        // Returns null only when no data has been set; an out-of-range position still throws from
        // the list.
        return mGameListItemList != null ? (ListData)mGameListItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Height in px of one half-width tile, taken from the constructor.
     */
    public float getItemHeight() {
        return itemHeight;
    }


    /**
     * Shared by every card. A press tilts the card around the Y axis toward the touched half, and
     * release, cancel, outside touch or hover exit animate it back. It returns false so clicks and
     * long clicks still reach the view.
     */
    final private OnTouchListener onItemTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            switch (event.getAction()) {
                // Runs a 300 ms animation from 0 to 1; the overshoot interpolator briefly pushes
                // the tilt past its limit before it settles.
                case MotionEvent.ACTION_DOWN: {
                    view.clearAnimation();
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setDuration(300);
                    valueAnimator.setInterpolator(new OvershootInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float scaleY = (float) animation.getAnimatedValue();
                            // Touch x relative to the card: the screen x of the event minus the
                            // card's x position.
                            int pivotX = (int)(event.getRawX() - view.getX());
                            float watchRotationY;
                            // Cards wider than half the screen tilt up to 1 degree, narrower ones
                            // up to 4. At 1080 px a 1020 px wide card gets 1 and a 504 px tile
                            // gets 4.
                            if(view.getMeasuredWidth() > ScreenManager.getInstance().getScreenWidthPx() / 2f) {
                                //宽卡片可旋转角度为[-1,1]*scaleY
                                watchRotationY = 1f;
                            } else {
                                //窄卡片可旋转角度为[-4,4]*scaleY
                                watchRotationY = 4f;
                            }
                            //按中线分成左右两个区域
                            float rotationY = (event != null && pivotX >= view.getMeasuredWidth() / 2f)? watchRotationY : -1f * watchRotationY;
                            // Pivot is the card's centre, so the tilt turns the card around its
                            // vertical midline.
                            view.setPivotX(view.getMeasuredWidth() / 2f);
                            view.setRotationY(rotationY * scaleY);
                        }
                    });
                    valueAnimator.start();
                    break;
                }
                // Each frame multiplies the current rotation by a value running from 1 to 0. This
                // decays the tilt, can briefly flip its sign during the overshoot, and ends at
                // exactly 0.
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_HOVER_EXIT:
                case MotionEvent.ACTION_CANCEL:
                    view.clearAnimation();
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
                    valueAnimator.setDuration(300);
                    valueAnimator.setInterpolator(new OvershootInterpolator());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float scaleY = (float) animation.getAnimatedValue();
                            float rotationY = view.getRotationY();
                            view.setPivotX(view.getMeasuredWidth() / 2f);
                            view.setRotationY(rotationY * scaleY);
                        }
                    });
                    valueAnimator.start();
                    break;
            }
            // Not consuming the event leaves click handling to the view.
            return false;
        }
    };


    /**
     * One list row. Type defaults to single, and data and downloadTask hold up to two games, with
     * slot 1 used only by tile pairs.
     */
    private class ListData {
        public int itemType = VIEW_TYPE_SINGLE;
        public RecommendGameInfo[] data = new RecommendGameInfo[2];
        /**
         * Inner arrays can be null when no property was set or parsing failed; renderData then
         * treats the game as needing no download.
         */
        public PluginDownloadTask[][] downloadTask = new PluginDownloadTask[2][]; // 有可能为空
        public HitGameInfo arenaGameInfo;
    }

    /**
     * View references cached in a game card's tag by renderData; views missing from a layout stay
     * null and are skipped there.
     */
    public class ViewHolder {
        public View container;
        public ViewGroup gameInfoContainer;
        public RoundCornerImageView gameIcon;
        public TextView gameName;
        public TextView gameDesc;
        public TextView gameUserNum;
        public ApolloDownloadView downloadLayer;
        public RecommendGameInfo recommendGameInfo;
        public ImageView levelView;
    }

    /**
     * View references cached in the arena card's tag by renderArena.
     */
    public class ArenaViewHolder {
        public View container;
        public RoundCornerImageView gameBg;
        public LinearLayout jackpotContainer;
        public TextView gameName;
        public HitGameInfo arenaGameInfo;
    }

    /**
     * True when any row is the arena row. convertData only places that row at index 0, and a null
     * list throws here.
     */
    private boolean getHasArenaCard(ArrayList<ListData> listDatas) {
        boolean has = false;
        for (ListData listData : listDatas) {
            if (listData.itemType == VIEW_TYPE_ARENA) {
                has = true;
                break;
            }
        }

        return has;
    }
}

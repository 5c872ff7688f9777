/*
 * Fills seven tiles laid out in a container: the first six show recommended games and the seventh
 * is a fixed entry that opens GameListActivity. The constructor runs init first, which sizes the
 * tiles from the screen width, builds a view holder for each tile and wires the clicks. It then
 * runs setData, which renders the game data into the holders. A game tile click first goes through
 * that tile's download view. Only when the download succeeds is the tile's index passed to the
 * OnItemClickListener, through mProxyOnClickListener.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundCornerImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.configs.ConfigsManager;
import com.zennoren.apollo.modules.gamelist.GameListActivity;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.wheelview.gamedownload.GameDownloadViewMain;

import java.util.ArrayList;

public class RecommendGameController {
    private ViewGroup container;

    private ArrayList<RecommendGameInfo> sourceData = new ArrayList<RecommendGameInfo>();

    /**
     * Tile IDs in display order. The last ID is the all-games tile, so render fills at most
     * idList.length - 1 = 6 games.
     */
    private int[] idList = {
            R.id.recommend_game_0, R.id.recommend_game_1, R.id.recommend_game_2,
            R.id.recommend_game_3, R.id.recommend_game_4, R.id.recommend_game_5,
            R.id.recommend_game_6
    };

    private Context mContext;
    /**
     * The tile at this index is double width and gets the big recommend icon.
     */
    private final int wideItemIndex = 4;

    /**
     * These stay -1 until init computes them from the screen width.
     */
    private int mItemWidth = -1;
    private int mItemHeight = -1;
    private int mWideItemWidth = -1;

    public RecommendGameController(ViewGroup recommendGameContainer, ArrayList<RecommendGameInfo> gameList) {
        container = recommendGameContainer;
        mContext = container.getContext();
        init();
        setData(gameList);
    }

    /**
     * Although it is declared after the constructor, Java runs field initializers before the
     * constructor body, so this list already exists when init runs.
     */
    private ArrayList<GameViewHolder> gameItems = new ArrayList<GameViewHolder>();

    private void init() {
        float gameListMargin = mContext.getResources().getDimension(R.dimen.recommend_block_margin);
        float itemMargin = mContext.getResources().getDimension(R.dimen.recommend_item_margin);
        // The width left for four columns is the screen width minus two block margins and eight
        // item margins. Example: a 1080 px screen with a 30 px block margin and a 10 px item
        // margin gives 1080 - 60 - 80 = 940. That makes each item 235 px, the wide item 2*235 + 20
        // = 490 px, and the height 235 / 0.8947368 ≈ 262 px.
        float width = ScreenManager.getInstance().getScreenWidthPx() - 2 * gameListMargin - 2 * 4 * itemMargin;
        mItemWidth = (int) (width / 4f);
        mWideItemWidth = (int) (2 * mItemWidth + 2 * itemMargin);
        mItemHeight = (int) (mItemWidth / RecommendGameConstants.LENGTH_HEIGHT_RATIO);

        for (int i = 0; i < idList.length; i++) {
            final int index = i;
            int id = idList[index];
            // Every ID must resolve under the container, and every tile must hold the four child
            // views. They are used without null checks.
            final View item = container.findViewById(id);
            final GameViewHolder gameViewHolder = new GameViewHolder();
            gameViewHolder.container = item;
            gameViewHolder.gameIconImage = (RoundCornerImageView) item.findViewById(R.id.game_icon_image);
            gameViewHolder.gameFlagImage = (ImageView) item.findViewById(R.id.game_flag_image);
            gameViewHolder.gameNameText = (TextView) item.findViewById(R.id.game_name_text);
            gameViewHolder.gameDownloadView = (GameDownloadViewMain) item.findViewById(R.id.game_download_view_main);
            // Tiles stay transparent until the posted runnable below applies their final size, so
            // they never show at their default size.
            gameViewHolder.container.setAlpha(0);
            gameItems.add(gameViewHolder);
            // The all-games tile hides its name and gets no game click handler here;
            // initMoreGameItem gives it its own listener.
            if (index == idList.length - 1) {
                gameViewHolder.gameNameText.setVisibility(View.GONE);
            } else {
                // The index is stored as a tag keyed by the icon view ID, and
                // mProxyOnClickListener reads it back from the clicked view.
                item.setTag(R.id.game_icon_image, index);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The item click is reported only in onSuccess. A cancelled download does
                        // nothing.
                        gameViewHolder.gameDownloadView.miniGameDownload(new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                            @Override
                            public void onSuccess() {
                                mProxyOnClickListener.onClick(v);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            }
            // The runnable runs on the UI thread after the current work. The cast assumes each
            // tile's parent is a LinearLayout.
            gameViewHolder.container.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gameViewHolder.container.getLayoutParams();
                    if (index == wideItemIndex) {
                        params.width = mWideItemWidth;
                    } else {
                        params.width = mItemWidth;
                    }
                    params.height = mItemHeight;
                    gameViewHolder.container.setLayoutParams(params);
                    gameViewHolder.container.setAlpha(1);
                }
            });
        }

        // This must run after the loop because it reads the last holder in gameItems.
        initMoreGameItem();
    }

    private void initMoreGameItem() {
        final GameViewHolder viewHolder = gameItems.get(gameItems.size() - 1);
        // Uses a configured icon through the CDN when one is set, and the bundled all-games
        // drawable otherwise.
        String iconUrl = ConfigsManager.getConfig("recommend_total_icon_url");
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadManager.getInstance(mContext)
                    .loadImage(viewHolder.gameIconImage, ImageCommonUtil.getCDNImageUrl(iconUrl),
                            R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        } else {
            viewHolder.gameIconImage.setImageResource(R.drawable.main_all_game);
        }
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GameListActivity.class);
                mContext.startActivity(intent);
                // Marks the tutorial step as done, using the same key that trigger registers
                // below.
                TutorialPlayer.done("首页查看全部游戏");
            }
        });
        // The callback casts the context to an Activity, so the container must come from an
        // Activity. The highlight frames the icon with a 6dp inset on each side; at density 2,
        // offset = (int)(12.5) = 12 px.
        TutorialPlayer.trigger("首页查看全部游戏", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step step) {
                Mask mask = Mask.getCurrentMask((Activity) mContext);
                int offset = (int) (6 * mContext.getResources().getDisplayMetrics().density + 0.5f);
                mask.setExtraParam("viewRectOffset", new Rect(offset, offset, -offset, -offset));
                mask.setClip(viewHolder.gameIconImage, Mask.ShapeType.ROUND_RECT, mContext.getResources().getDrawable(R.drawable.tutorial_jiantou),
                        Gravity.TOP | Gravity.LEFT, "查看全部游戏");
            }
        });
    }

    /**
     * Extra games beyond the six game tiles are ignored, since the loop stops at idList.length -
     * 1.
     */
    private void render() {
        for (int i = 0; i < sourceData.size(); i++) {
            if (i >= idList.length - 1) {
                break;
            }
            GameViewHolder gameViewHolder = gameItems.get(i);
            RecommendGameInfo recommendGameInfo = sourceData.get(i);
            // A missing picture prefix becomes an empty string, so the URL is the base path plus
            // the suffix alone.
            String url = recommendGameInfo.game_info.pic_prefix != null
                    ? recommendGameInfo.game_info.pic_prefix.utf8()
                    : "";
            // The wide tile asks for the "_homelong" image; every other tile asks for
            // "_homesmall".
            url = GameURLUtil.convertGameIconWithPrefix(url, i == wideItemIndex
                    ? GameURLUtil.GAME_ICON_RECOMMEND_BIG
                    : GameURLUtil.GAME_ICON_RECOMMEND_SMALL);
            ImageLoadManager.getInstance(mContext).loadImage(gameViewHolder.gameIconImage, url,
                    R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
            // Flag codes 1 to 3 show a badge. Any other value hides the badge, which also clears a
            // badge left from an earlier render.
            switch (recommendGameInfo.game_info.recommend_flag) {
                case RecommendGameConstants.RECOMMEND_FLAG_HOT:
                    gameViewHolder.gameFlagImage.setVisibility(View.VISIBLE);
                    gameViewHolder.gameFlagImage.setImageResource(R.drawable.game_flag_hot);
                    break;
                case RecommendGameConstants.RECOMMEND_FLAG_NEW:
                    gameViewHolder.gameFlagImage.setVisibility(View.VISIBLE);
                    gameViewHolder.gameFlagImage.setImageResource(R.drawable.game_flag_new);
                    break;
                case RecommendGameConstants.RECOMMEND_FLAG_RECOMMEND:
                    gameViewHolder.gameFlagImage.setVisibility(View.VISIBLE);
                    gameViewHolder.gameFlagImage.setImageResource(R.drawable.game_flag_recommend);
                    break;
                default:
                    gameViewHolder.gameFlagImage.setVisibility(View.GONE);
                    break;
            }
            gameViewHolder.gameNameText.setText(recommendGameInfo.game_info.game_name.utf8());
            // The download view keeps this game info, and the later click on the tile uses it to
            // start the mini-game download.
            gameViewHolder.gameDownloadView.setContent(recommendGameInfo.game_info);
        }

    }

    /**
     * Stores the caller's list itself rather than a copy, and swaps null for an empty list so
     * render and getItem need no null checks. Calling it again renders the new data into the same
     * tiles.
     */
    public void setData(ArrayList<RecommendGameInfo> gameList) {
        this.sourceData = gameList;
        if (sourceData == null) {
            sourceData = new ArrayList<RecommendGameInfo>();
        }
        render();
    }

    public interface OnItemClickListener {
        public void onItemClick(View target, int index);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Indices follow tile order, so the index passed to onItemClick can be used here. Out-of-range
     * indices give null.
     */
    public RecommendGameInfo getItem(int index) {
        if (index >= 0 && index < sourceData.size()) {
            return sourceData.get(index);
        }
        return null;
    }

    /**
     * Reads the index that init stored as a tag on the game tiles. Nothing happens when no
     * listener has been set.
     */
    private View.OnClickListener mProxyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                int index = (Integer) v.getTag(R.id.game_icon_image);
                mOnItemClickListener.onItemClick(v, index);
            }
        }
    };

    /**
     * Holds the views of one tile, looked up once in init and reused on every render.
     */
    public class GameViewHolder {
        View container;
        RoundCornerImageView gameIconImage;
        ImageView gameFlagImage;
        TextView gameNameText;
        GameDownloadViewMain gameDownloadView;
    }

}

/*
 * Binds a list of recommended games to ListView rows, each with an icon, a flag badge,
 * gradient-tinted name and description text plus plain shadow copies, an online player count and a
 * download view. The adapter keeps its own copy of the data, which setData replaces in full. It
 * also keeps one download view per game id across all rows, so download state survives row
 * recycling. Clicking a row first runs the mini-game download through that game's download view,
 * and the registered listener hears of the click only when the download callback reports success.
 */
package com.zennoren.apollo.modules.gamelist;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundCornerImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.modules.main.page.game.RecommendGameController;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.wheelview.gamedownload.GameDownloadViewMain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GameListAdapter extends BaseAdapter {

  private Context mContext;

  /**
   * Owned list: the constructor and setData copy into it, so later changes to the caller's
   * collection do not reach the adapter.
   */
  private ArrayList<RecommendGameInfo> sourceData = new ArrayList<RecommendGameInfo>();
  /**
   * Vertical gradients built once in the constructor and shared by every row's name and
   * description paint.
   */
  private LinearGradient gameNameShader;
  private LinearGradient gameDescShader;

  /**
   * Keyed by game_id. An entry is added the first time a game is bound and is never removed here,
   * so a game's download view outlives the rows it passes through.
   */
  private HashMap<Integer, GameDownloadViewMain> mDownloadViewMap = new HashMap<Integer, GameDownloadViewMain>();
  private RecommendGameController.OnItemClickListener mOnItemClickListener;

  /**
   * Screen width divided by the aspect ratio, truncated: a 1080 px wide screen gives 1080 / 3.57 ≈
   * 302.5, so 302 px.
   */
  private int itemHeight = (int)(ScreenManager.getInstance().getScreenWidthPx() / GameListConstants.GAME_ASPECT_RATIO);
  /**
   * Screen width times the ratio, truncated: 1080 px gives about 494.6, so 494 px.
   */
  private int marginLeft = (int)(ScreenManager.getInstance().getScreenWidthPx() * GameListConstants.GAMELIST_ONLINE_MARGINLEFT_WIDTH_RATIO);

  public GameListAdapter(Context context, Collection<RecommendGameInfo> data) {
    // 初始化数据
    mContext = context;

    // Each gradient runs from y 0 down to its text line's dimension height with clamp tiling, so
    // anything drawn below that height keeps the last color.
    gameNameShader = new LinearGradient(0, 0, 0, mContext.getResources().getDimension(R.dimen.game_list_name_height), new int[] { -1116161, -5323301 }, null, Shader.TileMode.CLAMP);
    gameDescShader = new LinearGradient(0, 0, 0, mContext.getResources().getDimension(R.dimen.game_list_desc_height), new int[] { -1116161, -5323301 }, null, Shader.TileMode.CLAMP);

    // A null collection leaves the list empty.
    if (data != null) {
      sourceData.clear();
      sourceData.addAll(data);
    }
  }

  public void setData(Collection<RecommendGameInfo> data) {
    // Clearing comes first, so null data empties the list; notifyDataSetChanged then makes the
    // ListView rebind every row.
    sourceData.clear();
    if (data != null) {
      sourceData.addAll(data);
    }
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(RecommendGameController.OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  @Override
  public int getCount() {
    return sourceData.size();
  }

  @Override
  public RecommendGameInfo getItem(int position) {
    // ArrayList.get throws IndexOutOfBoundsException for a position outside 0..getCount()-1, so
    // callers such as the fragment's click handler check the range first.
    RecommendGameInfo item = sourceData.get(position);
    return item;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder viewHolder;

    // Inflating and looking up child views happens only for a new row; a recycled row reuses the
    // ViewHolder stored as its tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.game_list_item, parent, false);

      viewHolder = new ViewHolder();
      viewHolder.container = (ViewGroup) convertView.findViewById(R.id.container);
      viewHolder.gameIconImage = (RoundCornerImageView) convertView.findViewById(R.id.game_icon_image);
      viewHolder.gameFlagImage = (ImageView) convertView.findViewById(R.id.game_flag_image);
      viewHolder.gameNameText = (TextView) convertView.findViewById(R.id.game_name_text);
      viewHolder.gameNameTextShwdow = (TextView) convertView.findViewById(R.id.game_name_text_shadow);
      viewHolder.gameDescText = (TextView) convertView.findViewById(R.id.game_desc_text);
      viewHolder.gameDescTextShadow = (TextView) convertView.findViewById(R.id.game_desc_text_shadow);
      viewHolder.onLineContainer = (ViewGroup) convertView.findViewById(R.id.online_container);
      viewHolder.onLineNumText = (TextView) convertView.findViewById(R.id.game_online_person_num);
      viewHolder.gameDownloadViewContainer = (RelativeLayout) convertView.findViewById(R.id.game_download_view_gamelist);

      // The shaders are set once per inflated row because the TextViews and their paints are kept
      // when the row is recycled.
      viewHolder.gameNameText.getPaint().setShader(gameNameShader);
      viewHolder.gameDescText.getPaint().setShader(gameDescShader);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final RecommendGameInfo item = getItem(position);

    // A null pic_prefix becomes an empty string before the icon URL is built, and the same loading
    // drawable is passed for both drawable arguments.
    ImageLoadManager.getInstance(mContext).loadImage(
        viewHolder.gameIconImage,
        GameURLUtil.convertGameIconWithPrefix(item.game_info.pic_prefix != null ? item.game_info.pic_prefix.utf8() : "", 4),
        R.drawable.apollo_image_loading,
        R.drawable.apollo_image_loading);

    // 1: hot, 2: new, 3: recommended
    switch (item.game_info.recommend_flag) {
      case 1:
        viewHolder.gameFlagImage.setVisibility(View.VISIBLE);
        viewHolder.gameFlagImage.setImageResource(R.drawable.game_flag_hot);
        break;
      case 2:
        viewHolder.gameFlagImage.setVisibility(View.VISIBLE);
        viewHolder.gameFlagImage.setImageResource(R.drawable.game_flag_new);
        break;
      case 3:
        viewHolder.gameFlagImage.setVisibility(View.VISIBLE);
        viewHolder.gameFlagImage.setImageResource(R.drawable.game_flag_recommend);
        break;
      // Any other flag value hides the badge, which also clears a badge left by the game this
      // recycled row showed before.
      default:
        viewHolder.gameFlagImage.setVisibility(View.GONE);
        break;
    }

    viewHolder.gameNameText.setText(item.game_info.game_name.utf8());
    viewHolder.gameNameTextShwdow.setText(item.game_info.game_name.utf8());
    viewHolder.gameDescText.setText(item.game_info.game_abstract.utf8());
    viewHolder.gameDescTextShadow.setText(item.game_info.game_abstract.utf8());
    viewHolder.onLineNumText.setText("在线玩家：" + item.player_num + "人");

    final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    // The container is emptied first so a recycled row does not keep the previous game's download
    // view.
    viewHolder.gameDownloadViewContainer.removeAllViews();
    GameDownloadViewMain gameDownloadView;

    // Reuse one download view per game, moving it into the recycled row
    if (mDownloadViewMap.get(item.game_id) != null) {
      gameDownloadView = mDownloadViewMap.get(item.game_id);
      if (gameDownloadView.getParent() != null) {
        ViewGroup oldParent = (ViewGroup)gameDownloadView.getParent();
        oldParent.removeView(gameDownloadView);
      }
      viewHolder.gameDownloadViewContainer.addView(gameDownloadView, matchParent, matchParent);
    } else {
      // A new download view starts hidden and receives the game info only here; a reused view
      // keeps the content it was created with.
      gameDownloadView = new GameDownloadViewMain(mContext);
      gameDownloadView.setVisibility(View.GONE);
      gameDownloadView.setContent(item.game_info);
      mDownloadViewMap.put(item.game_id, gameDownloadView);
      viewHolder.gameDownloadViewContainer.addView(gameDownloadView, matchParent, matchParent);
    }

    final GameDownloadViewMain finalGameDownloadView = gameDownloadView;
    // The listener is replaced on every bind, so the captured position and download view always
    // match the game currently in this row.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The row click reaches mOnItemClickListener only from onSuccess; a cancelled download
        // leaves the click unreported.
        finalGameDownloadView.miniGameDownload(new MiniGameDownloadUtil.MiniGameDownloadCallback() {
          @Override
          public void onCancel() {
          }

          @Override
          public void onSuccess() {
            if (mOnItemClickListener != null) {
              mOnItemClickListener.onItemClick(v, position);
            }
          }
        });
      }
    });

    return convertView;
  }

  /**
   * Holds the row's child views so findViewById runs once per inflated row rather than on each
   * bind.
   */
  public class ViewHolder {
    ViewGroup container;
    RoundCornerImageView gameIconImage;
    ImageView gameFlagImage;
    TextView gameNameText;
    TextView gameNameTextShwdow;
    TextView gameDescText;
    TextView gameDescTextShadow;
    ViewGroup onLineContainer;
    TextView onLineNumText;
    RelativeLayout gameDownloadViewContainer;
  }
}

/*
 * Shows a player's game records as a list with two records per row. covertData pairs consecutive
 * records into ListData holders, and getCount/getItem serve those pairs. getView inflates a row
 * once per recycled view, builds four label/value rows in each of its two slots, sizes the cover
 * image and stats area from the screen width, and caches the views in a ViewHolder tag. renderData
 * fills one slot from a GameRecord and routes taps to the listener given to setOnClickListener,
 * which must be set before any slot is tapped because the click handler calls it directly.
 */
package com.zennoren.apollo.modules.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.common.LevelUtils;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.DisplayFields;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

import java.util.ArrayList;
import java.util.List;

class PlayingGameAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * One entry per visible row, each holding up to two records; replaced as a whole by SetData.
     */
    private List<ListData> mListData;
    private OnGameItemClickListener mOnGameItemClickListener;

    public PlayingGameAdapter(Context context, List<GameRecord> gameRecordList) {
        this.mContext = context;
        // gameRecordList must be non-null, since covertData calls size() on it.
        this.mListData = covertData(gameRecordList);
    }

    /**
     * 填充游戏战绩数据
     *
     * @param gameRecordList
     */
    public void SetData(List<GameRecord> gameRecordList) {
        // Rebuilds all pairs from scratch; notifyDataSetChanged then makes the list call getView
        // again for the visible rows.
        mListData = covertData(gameRecordList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Views are inflated and measured only when there is no recycled row; the holder is stored
        // as the tag at the end of this branch and read back in the else branch.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.person_playing_game_list, null);
            viewHolder = new ViewHolder();

            // 初始化两个游戏项的控件
            viewHolder.item1.container = (ViewGroup) convertView.findViewById(R.id.game_item_1);
            viewHolder.item1.gameName = (TextView) viewHolder.item1.container.findViewById(R.id.game_name);

            viewHolder.item1.honorContainer = (ViewGroup) viewHolder.item1.container.findViewById(R.id.user_rank_container);
            viewHolder.item1.honorRankView = (HonorRankViewImpl) viewHolder.item1.container.findViewById(R.id.user_rank);
            viewHolder.item1.honorDesc = (TextView) viewHolder.item1.container.findViewById(R.id.user_rank_desc);

            viewHolder.item1.gameImage = (ImageView) viewHolder.item1.container.findViewById(R.id.game_image);

            viewHolder.item1.descContainer = (ViewGroup) viewHolder.item1.container.findViewById(R.id.game_info);
            viewHolder.item2.container = (ViewGroup) convertView.findViewById(R.id.game_item_2);
            viewHolder.item2.gameName = (TextView) viewHolder.item2.container.findViewById(R.id.game_name);
            viewHolder.item2.honorContainer = (ViewGroup) viewHolder.item2.container.findViewById(R.id.user_rank_container);
            viewHolder.item2.honorRankView = (HonorRankViewImpl) viewHolder.item2.container.findViewById(R.id.user_rank);
            viewHolder.item2.honorDesc = (TextView) viewHolder.item2.container.findViewById(R.id.user_rank_desc);

            viewHolder.item2.gameImage = (ImageView) viewHolder.item2.container.findViewById(R.id.game_image);

            viewHolder.item2.descContainer = (ViewGroup) viewHolder.item2.container.findViewById(R.id.game_info);

            // Adds exactly four label/value rows to each slot, matching the four-element
            // descs/values arrays; renderData later hides the rows a record does not use.
            for (int i = 0; i < 4; i++) {
                ViewGroup descRow = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.person_playing_game_item_desc, null);
                viewHolder.item1.descContainer.addView(descRow);
                viewHolder.item1.descs[i] = (TextView) descRow.findViewById(R.id.item_desc);
                viewHolder.item1.values[i] = (TextView) descRow.findViewById(R.id.item_value);
                ViewGroup descRow2 = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.person_playing_game_item_desc, null);
                viewHolder.item2.descContainer.addView(descRow2);
                viewHolder.item2.descs[i] = (TextView) descRow2.findViewById(R.id.item_desc);
                viewHolder.item2.values[i] = (TextView) descRow2.findViewById(R.id.item_value);
            }


            // 计算游戏封面图高度
            int itemWidth = (ScreenManager.getInstance().getScreenWidthPx()
                    - ((ViewGroup.MarginLayoutParams) viewHolder.item1.container.getLayoutParams()).leftMargin * 2
                    - ((ViewGroup.MarginLayoutParams) viewHolder.item1.container.getLayoutParams()).rightMargin * 2) / 2;
            // Slot width is half the screen minus twice item1's left and right margins, e.g.
            // screen 1080 px with 10 px margins gives (1080 - 20 - 20) / 2 = 520. The cover height
            // is then 520 * 390 / 356 = 569.66, truncated to 569.
            ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) viewHolder.item1.gameImage.getLayoutParams();
            marginLayoutParams1.width = itemWidth;
            marginLayoutParams1.height = (int) (marginLayoutParams1.width * 390 / 356f);
            viewHolder.item1.gameImage.setLayoutParams(marginLayoutParams1);

            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) viewHolder.item2.gameImage.getLayoutParams();
            marginLayoutParams2.width = itemWidth;
            marginLayoutParams2.height = (int) (marginLayoutParams2.width * 390 / 356f);
            viewHolder.item2.gameImage.setLayoutParams(marginLayoutParams2);

            // 计算描述高度
            ViewGroup.MarginLayoutParams descLayoutParams1 = (ViewGroup.MarginLayoutParams) viewHolder.item1.container.findViewById(R.id.game_info).getLayoutParams();
            descLayoutParams1.width = itemWidth;
            // Stats area uses the same width at a 175:356 ratio, e.g. 520 * 175 / 356 = 255.6,
            // truncated to 255.
            descLayoutParams1.height = (int) (descLayoutParams1.width * 175 / 356f);
            viewHolder.item1.container.findViewById(R.id.game_info).setLayoutParams(descLayoutParams1);

            ViewGroup.MarginLayoutParams descLayoutParams2 = (ViewGroup.MarginLayoutParams) viewHolder.item2.container.findViewById(R.id.game_info).getLayoutParams();
            descLayoutParams2.width = itemWidth;
            descLayoutParams2.height = (int) (descLayoutParams2.width * 175 / 356f);
            viewHolder.item2.container.findViewById(R.id.game_info).setLayoutParams(descLayoutParams2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // data[1] is null when the row holds the last record of an odd-sized list; renderData
        // handles that.
        ListData listData = getItem(position);
        renderData(listData.data[0], viewHolder.item1);
        renderData(listData.data[1], viewHolder.item2);

        return convertView;
    }

    private void renderData(final GameRecord gameRecord, ItemViewHolder viewHolder) {
        // INVISIBLE rather than GONE keeps the empty slot's space, so a lone left item stays half
        // width.
        if (gameRecord == null) {
            viewHolder.container.setVisibility(View.INVISIBLE);
            return;
        }

        viewHolder.container.setVisibility(View.VISIBLE);

        // The cover URL is derived from pic_prefix by GameURLUtil with argument 1; a missing
        // prefix is passed as null, and the loading drawable serves as both placeholder and error
        // image.
        ImageLoadManager.getInstance(mContext).loadImage(viewHolder.gameImage,
                GameURLUtil.convertGameIconWithPrefix(gameRecord.game_info.pic_prefix == null ? null : gameRecord.game_info.pic_prefix.utf8(), 1),
                R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
        // The Chinese name is used on a Chinese locale or when no English name exists; otherwise
        // the English name.
        viewHolder.gameName.setText(Utils.isLocalLanguageZH() || gameRecord.game_info.game_name_en == null ? gameRecord.game_info.game_name.utf8() : gameRecord.game_info.game_name_en.utf8());

        // The badge is shown only for a positive new_rank, but the level and title below are still
        // set whenever rank is non-null.
        viewHolder.honorContainer.setVisibility(gameRecord.rank != null && gameRecord.rank.new_rank > 0 ? View.VISIBLE : View.GONE);
        if (gameRecord.rank != null) {
            viewHolder.honorRankView.setLevel(gameRecord.rank.new_rank, gameRecord.game_info.game_id, false);
            // For game id 22 only the title text is hidden; the badge view itself follows the
            // visibility set just above.
            viewHolder.honorDesc.setVisibility(gameRecord.game_info.game_id == 22 ? View.GONE : View.VISIBLE);
            viewHolder.honorDesc.setText(LevelUtils.getLevelTitle(gameRecord.rank.new_rank));
        }


        // When display_fields is null this loop is skipped and the four rows are not touched.
        if (gameRecord.display_fields != null) {
            for (int i = 0; i < 4; i++) {

                // Rows past the end of display_fields are hidden, e.g. two fields show rows 0 and
                // 1 and hide rows 2 and 3.
                if (i > gameRecord.display_fields.size() - 1) {
                    viewHolder.descs[i].setVisibility(View.GONE);
                    viewHolder.values[i].setVisibility(View.GONE);
                } else {
                    viewHolder.descs[i].setVisibility(View.VISIBLE);
                    viewHolder.values[i].setVisibility(View.VISIBLE);

                    try {
                        DisplayFields displayFields = null;
                        // Field codes are 1-based: code n selects DisplayFields.values()[n - 1].
                        // Code 0 leaves displayFields null, so the switch throws
                        // NullPointerException; a code past the enum throws
                        // ArrayIndexOutOfBoundsException. Both are caught and logged below.
                        if (gameRecord.display_fields.get(i).intValue() > 0) {
                            displayFields = DisplayFields.values()[gameRecord.display_fields.get(i).intValue() - 1];
                        }
                        switch (displayFields) {
                            // 本周最高分
                            case kWeekScore:
                                viewHolder.descs[i].setText("本周最高分");
                                viewHolder.values[i].setText(Utils.addDot(gameRecord.week_score));
                                break;
                            // 历史最高分
                            case kHistoryScore:
                                viewHolder.descs[i].setText("历史最高分");
                                viewHolder.values[i].setText(Utils.addDot(gameRecord.history_score));
                                break;
                            // 本周赢取奖金
                            case kWeekPrize:
                                viewHolder.descs[i].setText("本周赢取奖金");
                                viewHolder.values[i].setText(Utils.addDotForMoney(gameRecord.week_profit));
                                break;
                            // 本周胜利场次
                            case kWeekWinnedGame:
                                viewHolder.descs[i].setText("本周胜利场次");
                                viewHolder.values[i].setText(Utils.addDot(gameRecord.week_winned_game));
                                break;
                            // 历史最高奖金
                            case kHistoryPrize:
                                viewHolder.descs[i].setText("最高奖金");
                                viewHolder.values[i].setText(Utils.addDotForMoney(gameRecord.history_prize));
                                break;
                            // 累计奖金
                            case kAllPrize:
                                viewHolder.descs[i].setText("累计奖金");

                                viewHolder.values[i].setText(Utils.addDotForMoney(gameRecord.all_profit));
                                break;
                            // 累计胜利次数
                            case kWinnedGameNum:
                                viewHolder.descs[i].setText("累计胜利次数");
                                viewHolder.values[i].setText(Utils.addDotForMoney(gameRecord.winned_game_num));
                                break;
                            // 胜率
                            case kWinRatio:
                                viewHolder.descs[i].setText("胜率");
                                // ratio is the win rate in tenths of a percent, e.g. 7 wins of 9
                                // played gives 777.8, rounded to 778, shown as "77.8%". 3 of 4
                                // gives 750, which is a multiple of 10, so it is shown as "75%".
                                // With 0 wins of 0 played the division is NaN, which Math.round
                                // turns into 0, shown as "0%".
                                int ratio = Math.round(gameRecord.winned_game_num / (float) gameRecord.played_game_num * 1000);
                                String text = ratio % 10 == 0 ? (ratio / 10) + "" : (ratio / 10f) + "";
                                viewHolder.values[i].setText(text + "%");
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Logger.e("OtherPersonActivity", e.toString(), e);
                    }

                }

            }
        }

        // The listener is re-set on every render, so a recycled slot always reports the record it
        // currently shows; the adapter's listener field is read at click time.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnGameItemClickListener.onGameItemClick(gameRecord);
            }
        });
    }

    public void setOnClickListener(OnGameItemClickListener onGameItemClickListener) {
        this.mOnGameItemClickListener = onGameItemClickListener;
    }

    private List<ListData> covertData(List<GameRecord> gameRecordList) {
        List<ListData> list = new ArrayList<ListData>();
        // i advances twice per pass, once inside the body and once by the loop. For example, 5
        // records give three rows: (0,1), (2,3) and (4,null); an empty list gives no rows.
        for (int i = 0; i < gameRecordList.size(); i++) {
            ListData data = new ListData();
            data.data[0] = gameRecordList.get(i);
            i++;
            if(i < gameRecordList.size()) {
                data.data[1] = gameRecordList.get(i);
            }
            list.add(data);
        }
        return list;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public ListData getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public static interface OnGameItemClickListener {

        void onGameItemClick(GameRecord gameRecord);
    }

    private class ListData {
        /**
         * Slot 0 is always filled by covertData; slot 1 may stay null.
         */
        public GameRecord[] data =  new GameRecord[2];
    }

    /**
     * 游戏列表ViewHolder
     */
     class ViewHolder {
        ItemViewHolder item1 = new ItemViewHolder();
        ItemViewHolder item2 = new ItemViewHolder();
    }

    class ItemViewHolder {
        ViewGroup container;
        TextView gameName;
        ViewGroup honorContainer;
        HonorRankViewImpl honorRankView;
        TextView honorDesc;
        ImageView gameImage;
        ViewGroup descContainer;
        /**
         * Both arrays have length 4 to match the loops in getView and renderData.
         */
        TextView[] descs = new TextView[4];
        TextView[] values = new TextView[4];
    }
}

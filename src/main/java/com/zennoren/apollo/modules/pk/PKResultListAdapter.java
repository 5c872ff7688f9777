/*
 * Binds each stored PK game record to a list row showing the game icon, the game name with its
 * policy label, the formatted time, the host's rank or match result, and the coins won. Rows are
 * recycled through a ViewHolder kept in the view tag, so every bind sets each view's text, color
 * and visibility again instead of relying on layout defaults.
 */
package com.zennoren.apollo.modules.pk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.modules.gamedetail.GameDetailPolicyItemPresentationModel;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.util.TimeUtil;

import java.util.List;

class PKResultListAdapter extends ArrayAdapter<PKGameRecordModel> {

    public class ViewHolder {
        RoundImageView mGameIcon;
        TextView mGameName;
        TextView mTime;
        TextView mRankDesc;
        TextView mRank;
        TextView mCoinDesc;
        TextView mCoin;
    }

    public PKResultListAdapter(Context context, List<PKGameRecordModel> objects) {
        // No layout id is passed (-1) because getView is overridden and inflates its own row
        // layout, so ArrayAdapter's default view creation is never used.
        super(context, -1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PKGameRecordModel model = this.getItem(position);
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse: inflate the layout and look
        // up its children once. Otherwise the holder stored in the tag already holds them.
        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.pk_result_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.mGameIcon = (RoundImageView) convertView.findViewById(R.id.pk_result_game_icon);
            viewHolder.mGameName = (TextView) convertView.findViewById(R.id.pk_result_game_name);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.pk_result_time);
            viewHolder.mRankDesc = (TextView) convertView.findViewById(R.id.pk_result_game_rank_desc);
            viewHolder.mRank = (TextView) convertView.findViewById(R.id.pk_result_game_rank);
            viewHolder.mCoinDesc = (TextView) convertView.findViewById(R.id.pk_result_game_coin_desc);
            viewHolder.mCoin = (TextView) convertView.findViewById(R.id.pk_result_game_coin);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.mGameIcon,
                GameUtil.convertIconUrl(model.gameIconUrl, 2), 0, 0);

        viewHolder.mGameName.setText(model.gameName + "-" +
                GameDetailPolicyItemPresentationModel.getTypeString(model.getPolicyDetail()));
        viewHolder.mTime.setText(TimeUtil.formatDateString(getContext(), model.timeStamp));

        // The rank text starts as the host's numeric rank. Team-style policies overwrite it
        // further down with a result word.
        viewHolder.mRank.setText("" + model.hostRank);
        // result stays -1 when the record has no host result, so such a record is colored, and for
        // team-style policies labelled, as a loss.
        int result = -1;
        if (model.getHostResult() != null)
            result = model.getHostResult().result;
        if (result == 1) {
            viewHolder.mRank.setTextColor(getContext().getResources().getColor(R.color.result_win_text_color));
        } else {
            viewHolder.mRank.setTextColor(getContext().getResources().getColor(R.color.result_lose_text_color));
        }

        // For 1v1, 2v2 and 1v1 code matches, a result word replaces the rank. Result 1 gives the
        // win label and -1, which includes a missing host result, gives the loss label. Any other
        // value, such as 0, gives the draw label.
        if (model.getPolicyType() == PolicyType.k1V1Type.getValue() ||
                model.getPolicyType() == PolicyType.k2V2Type.getValue() ||
                model.getPolicyType() == PolicyType.k1V1CodeType.getValue()) {
            viewHolder.mRankDesc.setText(R.string.result_rank_desc_result);
            if (result == 1) {
                viewHolder.mRank.setText("获胜");
            } else if (result == -1) {
                viewHolder.mRank.setText("惜败");
            } else {
                viewHolder.mRank.setText("平局");
            }

            // Coins appear only when a host result exists with a nonzero coin amount. Otherwise
            // both coin views are hidden, so a recycled row never shows an earlier record's coins.
            if (model.getHostResult() != null && model.getHostResult().coin != 0) {
                viewHolder.mCoin.setText(Utils.addDot(model.getHostResult().coin));
                viewHolder.mCoin.setVisibility(View.VISIBLE);
                viewHolder.mCoinDesc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCoin.setVisibility(View.GONE);
                viewHolder.mCoinDesc.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mRankDesc.setText(R.string.result_rank_desc_rank);
            // Rank-based policies always draw the rank in the lose color, overriding the color
            // chosen above from the result.
            viewHolder.mRank.setTextColor(getContext().getResources().getColor(R.color.result_lose_text_color));
            if (model.getHostResult() != null && model.getHostResult().coin != 0) {
                viewHolder.mCoin.setText(Utils.addDot(model.getHostResult().coin));
                viewHolder.mCoin.setVisibility(View.VISIBLE);
                viewHolder.mCoinDesc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCoin.setVisibility(View.GONE);
                viewHolder.mCoinDesc.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}

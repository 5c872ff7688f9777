/*
 * Renders the per-player rows of one PK match result: avatar, name, honor level, medal, rank
 * number, coins, and either the score, a win/loss word or an in-game marker. The GameInfo and
 * PolicyDetail given at construction fix the game id and policy type used for every row, and
 * replaceData swaps the whole item list. The signed-in user's row is found by inner id and drawn
 * with host colors and icons, using the profile avatar and nickname when they exist. Rows are
 * recycled, so every branch sets visibility explicitly.
 */
package com.zennoren.apollo.modules.pk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.GameInfoConstant;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerStatus;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

import java.util.ArrayList;
import java.util.List;

class PKResultPlayerListAdapter extends ArrayAdapter<PKSingleResultItem> {

    public class ViewHolder {
        View mBackground;
        ImageView mRankView;
        ImageView mAvatarShadow;
        RoundImageView mUserAvatar;
        ImageView mRankNumberImg;
        TextView mRankNumberTxt;
        View mRankNumberLayout;
        TextView mUserName;
        HonorRankViewImpl mLevel;
        TextView mScore;
        TextView mGamingText;
        TextView mCoins;
        TextView mCoinsDesc;
        ImageView mCoinImage;
        /**
         * The item last bound to this row. It is reassigned on every getView call, so it always
         * matches what the recycled row displays.
         */
        public PKSingleResultItem mPkSingleResultItem;
    }
    private int layoutResource;
    /**
     * Medal drawables for ranks 1, 2 and 3, in that order. Rank r maps to index r - 1.
     */
    private ArrayList<Integer> rankIconIds = new ArrayList<Integer>();
    private int mGameId;
    /**
     * Stays 0 when no PolicyDetail is given, just as mGameId stays 0 without a GameInfo.
     */
    private int mPolicyType;
    private Typeface mRankNumberTypeFace;
    private GameInfo mGameInfo;
    private PolicyDetail mPolicyDetail;

    public PKResultPlayerListAdapter(Context context, List<PKSingleResultItem> objects, GameInfo gameInfo,
            PolicyDetail policyDetail, int heightDP) {
        super(context, -1, objects);
        // The rank-number font is loaded from assets once per adapter and reused for every row.
        mRankNumberTypeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Impact.ttf");
        mGameInfo = gameInfo;
        mPolicyDetail = policyDetail;
        if (mGameInfo != null) {
            mGameId = mGameInfo.game_id;
        }
        if (mPolicyDetail != null) {
            mPolicyType = mPolicyDetail.policy_type;
        }
        layoutResource = R.layout.pk_singleresult_list_item;
        rankIconIds.add(R.drawable.icon_pk_rank_first);
        rankIconIds.add(R.drawable.icon_pk_rank_second);
        rankIconIds.add(R.drawable.icon_pk_rank_third);
    }
    
    /**
     * Under ArrayAdapter's default notify-on-change behavior, clear and addAll each notify
     * observers, so the list redraws with the new items.
     */
    public void replaceData(List<PKSingleResultItem> objects) {
    	this.clear();
    	this.addAll(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PKSingleResultItem item = this.getItem(position);
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = View.inflate(getContext(), layoutResource, null);
            viewHolder = new ViewHolder();

            viewHolder.mBackground = convertView.findViewById(R.id.pk_result_item_background);
            viewHolder.mRankView = (ImageView) convertView.findViewById(R.id.pk_singleresult_rank_view);
            viewHolder.mAvatarShadow = (ImageView) convertView.findViewById(R.id.avatar_shadow);
            viewHolder.mUserAvatar = (RoundImageView) convertView.findViewById(R.id.pk_singleresult_user_avatar);
            viewHolder.mRankNumberImg = (ImageView) convertView.findViewById(R.id.pk_singleresult_rank_img);
            viewHolder.mRankNumberTxt = (TextView) convertView.findViewById(R.id.pk_singleresult_rank_text);
            viewHolder.mRankNumberLayout = convertView.findViewById(R.id.pk_singleresult_rank_layout);
            viewHolder.mUserName = (TextView) convertView.findViewById(R.id.pk_singleresult_user_name);
            viewHolder.mLevel = (HonorRankViewImpl) convertView.findViewById(R.id.pk_singleresult_level);
            viewHolder.mScore = (TextView) convertView.findViewById(R.id.pk_singleresult_score);
            viewHolder.mGamingText = (TextView) convertView.findViewById(R.id.pk_singleresult_gaming);
            viewHolder.mCoins = (TextView) convertView.findViewById(R.id.pk_singleresult_coins);
            viewHolder.mCoinsDesc = (TextView) convertView.findViewById(R.id.pk_singleresult_coins_desc);
            viewHolder.mCoinImage = (ImageView) convertView.findViewById(R.id.coin_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 绑定数据
        viewHolder.mPkSingleResultItem = item;

        // Compares inner ids to find the signed-in user's row. This flag drives the background,
        // colors, icons and profile override below.
        boolean isHost = item.innerId == UserManager.getInstance().getInnerId();
        if (isHost) {
            viewHolder.mBackground.setBackgroundResource(R.drawable.bg_list_host_selector);
        } else {
            viewHolder.mBackground.setBackgroundResource(R.drawable.bg_list_selector);
        }
        
        // The honor level is visible only for a positive new_rank. setLevel still runs for any
        // non-null rank, so the view follows the current item.
        viewHolder.mLevel.setVisibility((item.playerRank != null && item.playerRank.new_rank > 0) ? View.VISIBLE : View.GONE);
        if (item.playerRank != null) {
        	viewHolder.mLevel.setLevel(item.playerRank.new_rank, mGameId, true);
        }

        // Medals go only to ranks 1 to 3. Outside 1v1 the player must have finished. Without a
        // PolicyDetail, the list must hold more than two rows. For example, mRank 2 selects index
        // 1, the second-place icon. A rank of 0 or less, or above 3, hides both the medal and the
        // avatar shadow.
        if (mPolicyType != PolicyType.k1V1Type.getValue() && item.hasFinish && item.mRank > 0 && item.mRank <= 3) {
            viewHolder.mRankView.setVisibility(View.VISIBLE);
            viewHolder.mAvatarShadow.setVisibility(View.VISIBLE);
            viewHolder.mRankView.setImageResource(rankIconIds.get(item.mRank - 1));
        } else if (mPolicyDetail == null && getCount() > 2 && item.mRank > 0 && item.mRank <= 3) { // 非PK房间， 大于2人才显示
            viewHolder.mRankView.setVisibility(View.VISIBLE);
            viewHolder.mAvatarShadow.setVisibility(View.VISIBLE);
            viewHolder.mRankView.setImageResource(rankIconIds.get(item.mRank - 1));
        } else {
            viewHolder.mRankView.setVisibility(View.GONE);
            viewHolder.mAvatarShadow.setVisibility(View.GONE);
        }
        
        // The rank-number column shows for kPkType or whenever the list has more than two players.
        // First place uses a white image for the host and a yellow one for others. Other ranks
        // show the number in the loaded font, white for the host and a fixed color for others.
        if ((mPolicyType == PolicyType.kPkType.getValue() || getCount() > 2)) {
        	viewHolder.mRankNumberLayout.setVisibility(View.VISIBLE);   
            if (item.mRank == 1) {
                viewHolder.mRankNumberTxt.setVisibility(View.GONE);
                viewHolder.mRankNumberImg.setVisibility(View.VISIBLE);
                if (isHost) {
                    viewHolder.mRankNumberImg.setImageResource(R.drawable.pk_result_rank_1_white);
                } else {
                    viewHolder.mRankNumberImg.setImageResource(R.drawable.pk_result_rank_1_yellow);
                }
            } else {
                viewHolder.mRankNumberImg.setVisibility(View.GONE);
                viewHolder.mRankNumberTxt.setVisibility(View.VISIBLE);
                viewHolder.mRankNumberTxt.setText("" + item.mRank);
                viewHolder.mRankNumberTxt.setTypeface(mRankNumberTypeFace);
                if (isHost) {
                    viewHolder.mRankNumberTxt.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    viewHolder.mRankNumberTxt.setTextColor(Color.parseColor("#419281"));
                }
            }
        } else {
            viewHolder.mRankNumberLayout.setVisibility(View.GONE);   
        }

        // The item supplies the defaults. For the host, the profile's avatar URL and nickname
        // replace them only when non-empty.
        String imageUrl = item.mImageUrl;
        String nickName = item.mName;
        // 用户信息从资料页取最新数据
        if (isHost) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getAvatarUrl())) {
                imageUrl = UserManager.getInstance().getAvatarUrl();
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getNickName())) {
                nickName = UserManager.getInstance().getNickName();
            }
        }

        // 使用优化策略编码图片地址
        String newImageUrl = ImageCommonUtil.getImageUrlForAvatar(imageUrl, 128);
        // The URL is first rewritten by ImageCommonUtil for size 128, and the same loading
        // drawable is passed for both image arguments.
        ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.mUserAvatar,
                newImageUrl, R.drawable.apollo_avatar_loading,
                R.drawable.apollo_avatar_loading);

        viewHolder.mUserName.setText(nickName);
        viewHolder.mUserName.setTextColor(getContext().getResources().getColor(
                isHost ? R.color.pk_result_host_color : R.color.pk_result_player_score_other));
        viewHolder.mScore.setTextColor(getContext().getResources().getColor(
                isHost ? R.color.pk_result_host_color : R.color.pk_result_player_score_other));

        // Coins show only for a finished player with a positive amount, so the default -1 or a 0
        // hides the amount, the label and the icon. Host rows use the host color and the white
        // coin, and others use the other-player color and the yellow coin.
        if (item.hasFinish && item.mCoins > 0) {
            viewHolder.mCoins.setVisibility(View.VISIBLE);
            viewHolder.mCoinsDesc.setVisibility(View.VISIBLE);
            viewHolder.mCoinImage.setVisibility(View.VISIBLE);
            int textColor = getContext().getResources().getColor(
                    isHost ? R.color.pk_result_host_color : R.color.pk_result_other_color);
            viewHolder.mCoins.setTextColor(textColor);
            viewHolder.mCoins.setText(Utils.addDot(item.mCoins));
            viewHolder.mCoinsDesc.setTextColor(textColor);
            viewHolder.mCoinImage.setImageResource(isHost ? R.drawable.coin_white : R.drawable.coin_yellow);
        } else {
            viewHolder.mCoins.setVisibility(View.GONE);
            viewHolder.mCoinsDesc.setVisibility(View.GONE);
            viewHolder.mCoinImage.setVisibility(View.GONE);
        }

        // A player whose state is playing gets the in-game text in place of the score.
        if (item.mUserState == GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_PLAYING.getValue()) {
            viewHolder.mScore.setVisibility(View.GONE);
            viewHolder.mGamingText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mScore.setVisibility(View.VISIBLE);
            viewHolder.mGamingText.setVisibility(View.GONE);
        }

        // For these games, mResult 1 shows the win word and -1 shows the loss word. Any other
        // value, including the unset default -2, shows the draw word.
        if (GameInfoConstant.isNeedHideScore(mGameInfo)) {
            // 需要隐藏分数显示成胜利失败的游戏显示游戏结果
            String text = "";
            if (item.mResult == 1) {
                text = "胜利";
            } else if (item.mResult == -1) {
                text = "失败";
            } else {
                text = "平";
            }
            viewHolder.mScore.setText(text);
        } else if (item.mScore >= 0) {
            // A negative score, such as the default -1, skips this call and leaves the score text
            // as it was.
            viewHolder.mScore.setText(Utils.addDot(item.mScore));
        }
        return convertView;
    }
}

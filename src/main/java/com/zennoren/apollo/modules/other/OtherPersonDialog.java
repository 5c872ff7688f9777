/*
 * Shows a profile card for another user or for the current user inside a Dialog: avatar, nickname,
 * age with a gender icon, location, coin balance, up to four game-statistic slots and an
 * add-friend button. onCreate sets the layout, binds the views and renders the AllUserInfo passed
 * in. It then asks UserManager for the user again and, on a database handler thread, reads recent
 * game records before posting back to the UI thread. updateUserInfo sets isFriendOrSelf, and
 * updateGameRecord reads it to choose slot backgrounds. While attached, the dialog listens on the
 * default EventBus for PayEvent and refreshes the coin text.
 */
package com.zennoren.apollo.modules.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.ImageViewerActivity;
import com.syrenor.common.imageviewer.bean.ImageDataBean;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.DisplayFields;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.util.LocationUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OtherPersonDialog extends Dialog {
    @Bind(R.id.user_head)
    ImageView userHead;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.tv_age)
    TextView age;
    @Bind(R.id.tv_location)
    TextView location;
    @Bind(R.id.gold_container)
    ViewGroup goldContainer; // 金币区容器
    @Bind(R.id.gold_text)
    TextView goldText;
    @Bind(R.id.display_item_1)
    ViewGroup item1Container;
    @Bind(R.id.display_item_2)
    ViewGroup item2Container;
    @Bind(R.id.display_item_3)
    ViewGroup item3Container;
    @Bind(R.id.display_item_4)
    ViewGroup item4Container;

    @Bind(R.id.display_item_1_title)
    TextView item1Title;
    @Bind(R.id.display_item_2_title)
    TextView item2Title;
    @Bind(R.id.display_item_3_title)
    TextView item3Title;
    @Bind(R.id.display_item_4_title)
    TextView item4Title;

    @Bind(R.id.display_item_1_value)
    TextView item1Value;
    @Bind(R.id.display_item_2_value)
    TextView item2Value;
    @Bind(R.id.display_item_3_value)
    TextView item3Value;
    @Bind(R.id.display_item_4_value)
    TextView item4Value;
    @Bind(R.id.add_friend_button)
    Button addFriendButton;

    @BindDrawable(R.drawable.label_friend)
    Drawable drawableFriend;

    @BindDrawable(R.drawable.icon_gender_boy)
    Drawable drawableBoy;

    @BindDrawable(R.drawable.icon_gender_girl)
    Drawable drawableGirl;

    /**
     * Set on each updateUserInfo call that has base info. Any records drawn before that keep the
     * default false.
     */
    private boolean isFriendOrSelf;

    private Context mContext;

    /**
     * Id of the displayed user. It drives the record queries and the add-friend request, whatever
     * inner_id a later AllUserInfo carries.
     */
    private long mInnerId;

    private int mGameId;

    private AllUserInfo mPageUserInfo;

    public static final int MAX_NICK_NAME_BYTES = 30;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }
        }
    };

    public OtherPersonDialog(Context context, long innerId, int gameId, AllUserInfo pageUserInfo, boolean fullScreen) {
        // fullScreen selects the empty_activity theme instead of the no-animation dialog theme.
        // The context is kept because later click handlers cast it to Activity and BaseActivity.
        super(context, fullScreen ? R.style.empty_activity : R.style.common_dialog_no_animate);
        mContext = context;
        mInnerId = innerId;
        mGameId = gameId;
        mPageUserInfo = pageUserInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_other_person);
        // 设置宽度为屏宽
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // initView must run first. It binds the fields and renders the supplied page data, so the
        // asynchronous loads in initData only overwrite views that are already set up.
        initView();
        initData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        ButterKnife.bind(this);
        // setCompoundDrawables draws each drawable within its own bounds, so each icon gets its
        // minimum size here. With empty bounds the icons would not appear.
        drawableFriend.setBounds(0, 0, drawableFriend.getMinimumWidth(), drawableFriend.getMinimumHeight());
        drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
        drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());

        // mPageUserInfo may be null. In that case the profile views stay hidden until loadUserInfo
        // returns.
        updateUserInfo(mPageUserInfo);
    }

    private void initData() {
        // true is passed as getFromDB. Each successful result renders again through
        // updateUserInfo, and a failure only shows a toast, leaving the current views as they are.
        loadUserInfo(mInnerId, true);
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread_db handler. The list is then posted to thread_ui because
                // updateGameRecord changes views.
                final List<GameRecord> mRecentPlayedGames = GameDataManager.getInstance().getRecentPlayedGamesFromDB(mInnerId);
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first record whose game id equals mGameId is drawn. After this
                        // local pass, loadLatestGameList requests the record again, whether or not
                        // a match was found.
                        for (int i = 0; i < mRecentPlayedGames.size(); i++) {
                            GameRecord item = mRecentPlayedGames.get(i);
                            if (item.game_info.game_id == mGameId){
                                updateGameRecord(item);
                                break;
                            }
                        }
                        loadLatestGameList(mInnerId, mGameId);
                    }
                });
            }
        });
    }

    // 加载用户信息
    private void loadUserInfo(long userId, boolean getFromDB) {
        UserManager.getInstance().getUserInfo(userId, new IResultListener<AllUserInfo>() {
            @Override
            public void onSuccess(AllUserInfo userInfo) {
                updateUserInfo(userInfo);
            }

            @Override
            public void onError(int errorCode, String desc) {
                Toast.makeText(mContext, R.string.toast_get_user_info_failed,Toast.LENGTH_LONG).show();
            }
        }, getFromDB);
    }

    private void loadLatestGameList(long userId, int gameId) {
        // On failure the slots keep whatever the local database pass drew.
        GameDataManager.getInstance().getGameRecordById(userId, gameId, new IResultListener<GameRecord>() {
            @Override
            public void onSuccess(GameRecord item) {
                updateGameRecord(item);
            }

            @Override
            public void onError(int errorCode, String desc) {
                Toast.makeText(mContext, "获取游戏信息失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updateUserInfo(final AllUserInfo userInfo) {
        // Without base_user_info nothing can be shown, so the final else hides the profile views
        // and the button.
        if (userInfo != null && userInfo.base_user_info != null) {
            // isSelf compares against the logged-in user's id, and friendship comes from
            // friend_type. The friend label is shown only for a friend who is not the current
            // user.
            boolean isSelf = userInfo.inner_id == UserManager.getInstance().getInnerId();
            boolean isFriendNotSelf = (userInfo.friend_type == FriendType.kTypeFriend.getValue())
                    && !isSelf;
            isFriendOrSelf = (userInfo.friend_type == FriendType.kTypeFriend.getValue())
                    || isSelf;

            ImageLoadManager.getInstance(mContext).loadImage(
                    userHead,
                    ImageCommonUtil.getImageUrlForAvatar(userInfo.base_user_info.head_url, 128),
                    R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageDataBean> imageDataList = new ArrayList<ImageDataBean>();
                    ImageDataBean image = new ImageDataBean();
                    // Tapping the avatar opens the image viewer with a one-item list holding the
                    // 1080-size avatar URL, while the card itself loads the 128-size one.
                    image.setUrl(ImageCommonUtil.getImageUrlForAvatar(userInfo.base_user_info.head_url, 1080));
                    imageDataList.add(image);
                    Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                    intent.putExtra("data_list", imageDataList);
                    intent.putExtra("default_index", 0);
                    getContext().startActivity(intent);
                }
            });
            userName.setVisibility(View.VISIBLE);
            userName.setText(userInfo.base_user_info.nick);
            // An age or sex of 0 hides the detail views and statistic slots. Otherwise they are
            // made visible and filled in.
            if (userInfo.base_user_info.age == 0 || userInfo.base_user_info.sex == 0){
                age.setVisibility(View.INVISIBLE);
                location.setVisibility(View.INVISIBLE);
                goldContainer.setVisibility(View.INVISIBLE);
                item1Container.setVisibility(View.GONE);
                item2Container.setVisibility(View.GONE);
                item3Container.setVisibility(View.GONE);
                item4Container.setVisibility(View.GONE);

                addFriendButton.setVisibility(View.GONE);
            } else {
                age.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                goldContainer.setVisibility(View.VISIBLE);
                addFriendButton.setVisibility(View.VISIBLE);

                userName.setCompoundDrawables(null, null, isFriendNotSelf
                        ? drawableFriend
                        : null, null);
                age.setText("" + userInfo.base_user_info.age);
                age.setCompoundDrawables(
                        userInfo.base_user_info.sex == 1
                                ? drawableBoy
                                : drawableGirl,
                        null, null, null);
                location.setText(LocationUtils.getCountryProvinceCityString(
                        userInfo.base_user_info.country,
                        userInfo.base_user_info.province,
                        userInfo.base_user_info.city, false));

                goldText.setText(Utils.addDotForMoney(userInfo.game_coin_num));

                goldText.setBackgroundResource(isSelf ? R.drawable.icon_plus_bg : R.drawable.icon_plus_other_bg);
            }

            // This block runs after either branch. So texts and icons are set even when their
            // views were just hidden, and the button's final visibility below depends only on
            // isFriendOrSelf.
            userName.setCompoundDrawables(null, null, isFriendNotSelf
                    ? drawableFriend
                    : null, null);
            age.setText("" + userInfo.base_user_info.age);
            // A sex of 1 shows the boy icon, and any other value shows the girl icon.
            age.setCompoundDrawables(
                    userInfo.base_user_info.sex == 1
                            ? drawableBoy
                            : drawableGirl,
                    null, null, null);
            location.setText(LocationUtils.getCountryProvinceCityString(
                    userInfo.base_user_info.country,
                    userInfo.base_user_info.province,
                    userInfo.base_user_info.city, false));

            goldText.setText(Utils.addDotForMoney(userInfo.game_coin_num));

            goldText.setBackgroundResource(isSelf ? R.drawable.icon_plus_bg : R.drawable.icon_plus_other_bg);
            // Only the current user's card gets a tap handler that opens coin purchase. mContext
            // must be an Activity for that cast.
            if (userInfo.inner_id== UserManager.getInstance().getInnerId()){
                goldContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayUtil.buyGameCoins((Activity) mContext);
                    }
                });
            }
            if (isFriendOrSelf) {
                addFriendButton.setVisibility(View.GONE);
            } else {
                addFriendButton.setVisibility(View.VISIBLE);
                addFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the interval check fails, no request is sent, and showing the toast
                        // requires mContext to be a BaseActivity.
                        if (!ValidateManager.getInstance().canAddFriendInterval(mInnerId)) {
                            ((BaseActivity) mContext).showToast(R.string.cannot_send_greet_tooo_fast);
                        } else {
                            FriendManager.getInstance().addFriend(mInnerId, new IResultListener<Integer>() {
                                @Override
                                public void onSuccess(Integer data) {
                                    // On success the send time is stored in shared preferences
                                    // under a key built from the displayed user's id.
                                    SharedPreferenceManager.getInstance().setLong("key_last_greet_send_" + mInnerId, System.currentTimeMillis());
                                    Toast.makeText(mContext, R.string.toast_add_friend_success, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onError(int errorCode, String desc) {
                                    // Error code 404001 gets the toast_add_friend_full message,
                                    // and every other code gets the generic failure message.
                                    if (errorCode == 404001) {
                                        Toast.makeText(mContext, R.string.toast_add_friend_full, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(mContext, R.string.toast_add_friend_failed, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } else {
            // Null info or missing base info: every profile view is hidden, and the user name
            // stays INVISIBLE so the layout keeps its space.
            userName.setVisibility(View.INVISIBLE);
            age.setVisibility(View.INVISIBLE);
            location.setVisibility(View.INVISIBLE);
            goldContainer.setVisibility(View.INVISIBLE);

            item1Container.setVisibility(View.GONE);
            item2Container.setVisibility(View.GONE);
            item3Container.setVisibility(View.GONE);
            item4Container.setVisibility(View.GONE);

            addFriendButton.setVisibility(View.GONE);
        }
    }

    private void updateGameRecord(GameRecord item) {
        // The three arrays are index-aligned, so slot i uses containers[i], descs[i] and
        // values[i].
        ViewGroup[] containers = {
                item1Container,
                item2Container,
                item3Container,
                item4Container,
        };
        TextView[] descs = {
                item1Title,
                item2Title,
                item3Title,
                item4Title,
        };
        TextView[] values = {
                item1Value,
                item2Value,
                item3Value,
                item4Value,
        };

        for (int i = 0; i < 4; i++) {
            // Slots beyond the record's display_fields are hidden. Each such slot i also restyles
            // slot i-1, choosing by the parity of i. With two fields, i = 2 gives containers[1]
            // the bg_modify_tail drawable or the first colour, and i = 3 restyles containers[2],
            // which is already hidden. With four fields no slot is restyled, and with none, i = 0
            // skips the restyle.
            if (i > item.display_fields.size() - 1) {
                if (i > 0){
                    // Friends and self get drawable backgrounds, others get plain colours. The
                    // choice follows the isFriendOrSelf value from the most recent updateUserInfo.
                    if (isFriendOrSelf){
                        containers[i - 1].setBackgroundResource(i % 2 == 0 ? R.drawable.bg_modify_tail : R.drawable.bg_modify_tail_darker);
                    } else{
                        containers[i - 1].setBackgroundColor(i % 2 == 0 ? 0xFF62A5E9 : 0xFF5199E6);
                    }
                }
                containers[i].setVisibility(View.GONE);
                descs[i].setVisibility(View.GONE);
                values[i].setVisibility(View.GONE);
            } else {
                containers[i].setVisibility(View.VISIBLE);
                descs[i].setVisibility(View.VISIBLE);
                values[i].setVisibility(View.VISIBLE);
                try {
                    // display_fields holds 1-based ordinals into DisplayFields, so value 1 maps to
                    // values()[0]. A value of 0 or less yields null, and the switch then throws; a
                    // value past the end of the enum throws as well. Either exception is caught
                    // below and only logged, and the slot stays visible with its earlier text.
                    DisplayFields type = item.display_fields.get(i) > 0 ?
                            DisplayFields.values()[item.display_fields.get(i) - 1] : null;
                    switch (type) {
                        case kHistoryPrize:
                            descs[i].setText("最高奖金");
                            // Prize totals and the all-time win count use addDotForMoney, while
                            // scores and weekly values use addDot.
                            values[i].setText(Utils.addDotForMoney(item.history_prize));
                            break;
                        case kAllPrize:
                            descs[i].setText("累计奖金");
                            values[i].setText(Utils.addDotForMoney(item.all_profit));
                            break;
                        case kWinnedGameNum:
                            descs[i].setText("累计胜利次数");
                            values[i].setText(Utils.addDotForMoney(item.winned_game_num));
                            break;
                        case kWinRatio:
                            descs[i].setText("胜率");
                            // The ratio is kept in tenths of a percent. For example, 3 wins in 8
                            // games gives round(375.0) = 375, which is not divisible by 10, so it
                            // shows 37.5%. 1 win in 2 games gives 500 and shows 50%. With no games
                            // played, 0/0 is NaN, Math.round returns 0, and it shows 0%.
                            int ratio = Math.round(((float) item.winned_game_num / item.played_game_num * 1000));
                            String ratioStr = ratio % 10 == 0 ? "" + (ratio / 10) : "" + (ratio / 10f);
                            values[i].setText(ratioStr + "%");
                            break;
                        case kWeekScore:
                            descs[i].setText("本周最高分");
                            values[i].setText(Utils.addDot(item.week_score));
                            break;
                        case kHistoryScore:
                            descs[i].setText("历史最高分");
                            values[i].setText(Utils.addDot(item.history_score));
                            break;
                        case kWeekPrize:
                            descs[i].setText("本周赢取奖金");
                            values[i].setText(Utils.addDot(item.week_profit));
                            break;
                        case kWeekWinnedGame:
                            descs[i].setText("本周胜利场次");
                            values[i].setText(Utils.addDot(item.week_winned_game));
                            break;
                    }
                } catch (Exception e) {
                    Logger.e("OtherPersonDialog", e.toString(), e);
                }
            }
        }
    }

    /**
     * EventBus calls this by its onEvent name for each PayEvent posted while the dialog is
     * registered.
     */
    public void onEvent(PayEvent event) {
        refreshPayState(event);
    }

    private void refreshPayState(PayEvent payEvent) {
        // Event types 2 and 3 with success refresh the coin text from the event's money. Type 1
        // and any other type leave the view unchanged.
        switch (payEvent.getEventType()){
            case 1:{
                if (payEvent.isSucess()){
                }
            }
            break;
            case 2:{
                if (payEvent.isSucess()){
                    PersonalMoney currentMoney = payEvent.getCurrentMoney();
                    updatePersonalMoneyUI(currentMoney);
                }
            }
            break;
            case 3:{
                if (payEvent.isSucess()){
                    PersonalMoney currentMoney = payEvent.getCurrentMoney();
                    updatePersonalMoneyUI(currentMoney);
                }
            }
            break;
        }
    }

    private void updatePersonalMoneyUI(PersonalMoney currentMoney) {
        // A null money object leaves the text unchanged. Only the game coin count reaches the
        // view.
        if (currentMoney != null) {
            // 钻石数
            currentMoney.getDiamondNum();
            // 金币数
            int currentGameCoin = currentMoney.getGameCoinNum();
            goldText.setText(Utils.addDotForMoney(currentGameCoin));
        }
    }
}

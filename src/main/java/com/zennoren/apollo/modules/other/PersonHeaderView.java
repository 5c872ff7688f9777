/*
 * Shows a user's profile header (avatar, name, location, age with a gender icon, ID, online state
 * and gold, diamond and coupon balances) in a FrameLayout that inflates head_other_person and
 * binds its child views on construction. setUserInfo stores the user in mAllUserInfo and fills the
 * views, choosing between own-profile and other-profile layouts by comparing inner_id with
 * UserManager's current id. The avatar and ID handlers, refreshPayState and
 * refreshExchangeCoinState all read mAllUserInfo, so they do nothing until setUserInfo has
 * accepted a user. Balance updates from pay events and exchange-coin lists are applied only while
 * the current user's own profile is shown.
 */
package com.zennoren.apollo.modules.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.syrenor.common.view.BubbleView;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.ExchangeCoinInfoEvent;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonHeaderView extends FrameLayout {
    @Bind(R.id.user_head)
    RoundImageView head;
    @Bind(R.id.online_state)
    ImageView onlineState;
    @Bind(R.id.user_name)
    TextView personName;
    @Bind(R.id.user_edit)
    ImageView editBtn;
    @Bind(R.id.tv_location)
    TextView personLocation;
    @Bind(R.id.tv_age)
    TextView personAge;
    @Bind(R.id.user_id)
    TextView userIdText;
    @Bind(R.id.person_diamond_button)
    View mUserDiamondView;
    @Bind(R.id.person_gold_button)
    View mUserGoldView;
    @Bind(R.id.person_gold_add)
    View mUserGoldAddView;
    @Bind(R.id.person_gold_privilege)
    View mUserGoldPrivilegeView;
    @Bind(R.id.person_diamond_add)
    View mUserDiamondAddView;
    @Bind(R.id.person_coupon_button)
    View mUserCouponView;
    @Bind(R.id.person_diamondcoupon_button)
    ViewGroup mUserCouponDiamondView;
    @Bind(R.id.person_gold_text)
    TextView goldText;
    @Bind(R.id.person_diamond_text)
    TextView diamondText;
    @Bind(R.id.person_coupon_text)
    TextView couponText;
    @Bind(R.id.game_desc)
    TextView gameDesc;

    @BindDrawable(R.drawable.icon_gender_boy)
    Drawable drawableBoy;
    @BindDrawable(R.drawable.icon_gender_girl)
    Drawable drawableGirl;

    /**
     * Last user accepted by setUserInfo; null until then, replaced on each valid call and never
     * cleared.
     */
    private AllUserInfo mAllUserInfo;
    /**
     * All three constructors call initView, so the layout and bindings exist before any setter can
     * run.
     */
    public PersonHeaderView(Context context) {
        super(context);
        initView();
    }

    public PersonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PersonHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Only event types 2 and 3 with a successful result change the view, both by redrawing
     * balances from the event's current money; type 1 and any other type leave it unchanged.
     * updatePersonalMoneyUI then still ignores the event unless the current user's own profile is
     * shown.
     */
    public void refreshPayState(PayEvent payEvent) {
        switch (payEvent.getEventType()) {
            case 1:
                if (payEvent.isSucess()) {

                }
                break;
            case 2:
                if (payEvent.isSucess()) {
                    PersonalMoney curMoney = payEvent.getCurrentMoney();
                    updatePersonalMoneyUI(curMoney);
                }
                break;
            case 3:
                if (payEvent.isSucess()) {
                    PersonalMoney curMoney = payEvent.getCurrentMoney();
                    updatePersonalMoneyUI(curMoney);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows exactly one of the privilege and add views beside the gold balance, chosen by
     * isPrivilegeAvaliable on the given list. Does nothing for another user's profile or before
     * setUserInfo, so the other-profile state, with both views gone, is kept.
     */
    public void refreshExchangeCoinState(List<ExchangeGameCoinItem> exchangeCoinItemList) {
        if (mAllUserInfo != null && mAllUserInfo.inner_id == UserManager.getInstance().getInnerId()) {
            if (ExchangeCoinInfoEvent.isPrivilegeAvaliable(exchangeCoinItemList)) { //有特权
                mUserGoldPrivilegeView.setVisibility(View.VISIBLE);
                mUserGoldAddView.setVisibility(View.GONE);
            } else { //无特权
                mUserGoldAddView.setVisibility(View.VISIBLE);
                mUserGoldPrivilegeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null money, a missing user or another user's profile leaves all three texts as they are;
     * diamond and coin counts are formatted with Utils.addDot, the coupon count with
     * addDotForMoney.
     */
    private void updatePersonalMoneyUI(PersonalMoney money) {
        if (money != null && mAllUserInfo != null && mAllUserInfo.inner_id == UserManager.getInstance().getInnerId()) {
            int curDiamondNum = money.getDiamondNum();
            int curGameCoin = money.getGameCoinNum();
            diamondText.setText(Utils.addDot(curDiamondNum));
            goldText.setText(Utils.addDot(curGameCoin));
            couponText.setText(Utils.addDotForMoney(money.getCouponNum()));
        }
    }

    /**
     * Order matters: inflate adds the layout's children to this view so bind can find their ids,
     * and bind loads the drawables before their bounds are set. setCompoundDrawables in
     * setUserInfo uses the drawables' existing bounds, so both icons get their minimum size here.
     */
    private void initView() {
        inflate(getContext(), R.layout.head_other_person, this);
        ButterKnife.bind(this);
        drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
        drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());

        // Long press copies the user ID to the clipboard and posts a confirmation toast to the
        // handler named thread_ui; returning true consumes the press even when no ID exists, so no
        // click follows it.
        head.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mAllUserInfo != null && mAllUserInfo.base_user_info != null
                        && mAllUserInfo.base_user_info.user_id != null) {
                    HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BaseApp.getGlobalContext(), "秒玩ID已复制", Toast.LENGTH_SHORT).show();
                        }
                    });
                    com.zennoren.apollo.util.Utils.copyToClipBoard(mAllUserInfo.base_user_info.user_id.utf8());
                }
                return true;
            }
        });

        // Opens the avatar in ImageViewerActivity as a one-item list starting at index 0; the URL
        // is requested at size 1080 here, against 128 for the thumbnail in setUserInfo.
        head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAllUserInfo != null && mAllUserInfo.base_user_info != null) {
                    ArrayList<ImageDataBean> datas = new ArrayList();
                    ImageDataBean imageDataBean = new ImageDataBean();
                    imageDataBean.setUrl(ImageCommonUtil.getImageUrlForAvatar(mAllUserInfo.base_user_info.head_url, 1080));
                    datas.add(imageDataBean);
                    Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                    intent.putExtra("data_list", datas);
                    intent.putExtra("default_index", 0);
                    getContext().startActivity(intent);
                }
            }
        });
        userIdText.setClickable(true);
        // Same copy-and-toast behaviour as the avatar long press, attached to the ID text.
        userIdText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mAllUserInfo != null && mAllUserInfo.base_user_info != null
                        && mAllUserInfo.base_user_info.user_id != null) {
                    HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BaseApp.getGlobalContext(), "秒玩ID已复制", Toast.LENGTH_SHORT).show();
                        }
                    });
                    com.zennoren.apollo.util.Utils.copyToClipBoard(mAllUserInfo.base_user_info.user_id.utf8());
                }
                return true;
            }
        });
    }

    /**
     * A null user or one without base_user_info is ignored, leaving the previous user and views
     * untouched. Most views are set again on each call, so it can be called repeatedly with
     * different users.
     */
    public void setUserInfo(final AllUserInfo user) {
        if (user == null || user.base_user_info == null) {
            return;
        }
        mAllUserInfo = user;
        // When another user is shown inner_id differs, so isMyself is false and below the gold add
        // and privilege views and the coupon/diamond group are hidden.
        boolean isMyself = (user.inner_id == UserManager.getInstance().getInnerId());
        BaseUserInfo mBaseUserInfo = user.base_user_info;

        personName.setText(mBaseUserInfo.nick);

        ImageLoadManager.getInstance(getContext()).loadImage(head, ImageCommonUtil.getImageUrlForAvatar(mBaseUserInfo.head_url, 128),
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

        // A province of 0 hides the location line; its text is still set below from country,
        // province and city.
        if (mBaseUserInfo.province == 0){
            personLocation.setVisibility(GONE);
        }else {
            personLocation.setVisibility(VISIBLE);
        }
        if (mBaseUserInfo.user_id == null || TextUtils.isEmpty(mBaseUserInfo.user_id.utf8())){
            userIdText.setVisibility(GONE);
        }else {
            userIdText.setVisibility(VISIBLE);
        }

        gameDesc.setVisibility(VISIBLE);
        mUserCouponDiamondView.setVisibility(VISIBLE);
        mUserGoldView.setVisibility(VISIBLE);

        personLocation.setText(LocationUtils.getCountryProvinceCityString(mBaseUserInfo.country, mBaseUserInfo.province, mBaseUserInfo.city, false));


        // A positive age shows the number followed by the age string, e.g. 25 gives "25" plus
        // R.string.age; zero or negative shows a placeholder that differs between own and other
        // profiles.
        String ageInfo = "";
        if (mBaseUserInfo.age > 0) {
            ageInfo += mBaseUserInfo.age + getContext().getString(R.string.age);
        } else {
            if (isMyself) {
                ageInfo = "年龄未设置";
            } else {
                ageInfo = "猜我几岁";
            }
        }
        personAge.setText(ageInfo);
        // sex 1 picks the boy icon; any other value picks the girl icon.
        personAge.setCompoundDrawables(mBaseUserInfo.sex == 1 ? drawableBoy : drawableGirl, null, null, null);
        userIdText.setText("秒玩ID:" + (mBaseUserInfo.user_id != null ? mBaseUserInfo.user_id.utf8() : ""));

        // The own profile prefers PayDataManager's cached balance, which also fills the coupon
        // text; otherwise diamond and gold come from the user record and the coupon text is left
        // unchanged.
        if (isMyself && PayDataManager.getInstance().getPersonalMoney() != null) {
            updatePersonalMoneyUI(PayDataManager.getInstance().getPersonalMoney());
        } else {
            diamondText.setText(Utils.addDot(user.diamond_num));
            goldText.setText(Utils.addDot(user.game_coin_num));
        }
        if (!isMyself) {
            // Requires goldText's parent in head_other_person to be a RelativeLayout, or this cast
            // throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) goldText.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            goldText.setLayoutParams(lp);
            mUserGoldAddView.setVisibility(View.GONE);
            mUserGoldPrivilegeView.setVisibility(View.GONE);
        }

        // Hidden for channels matched by "BDS|GPS"; for the own profile the block below checks
        // "BDS" alone and may make it visible again.
        findViewById(R.id.person_diamond_add).setVisibility(com.zennoren.apollo.util.Utils.checkClientChannel("BDS|GPS") ? GONE : VISIBLE);

        // Picks the pronoun from sex the same way as the age icon: 1 gives the male form, anything
        // else the female one.
        gameDesc.setText(isMyself ? "我的游戏" : (user.base_user_info.sex == 1 ? "他的游戏" : "她的游戏"));

        mUserCouponDiamondView.setVisibility(isMyself ? VISIBLE : GONE);

        // The online icon appears only for another user who is a friend; the own profile and
        // non-friends hide it.
        if (!isMyself && mAllUserInfo.friend_type == FriendType.kTypeFriend.getValue()) {
            onlineState.setVisibility(View.VISIBLE);
            int state = mAllUserInfo.online_status;
            // 1: online, 2: in game, otherwise offline
            if (isMyself || state == 1) {
                onlineState.setImageResource(R.drawable.status_online);
            } else if (state == 2) {
                onlineState.setImageResource(R.drawable.status_gameing);
            } else {
                onlineState.setImageResource(R.drawable.status_offline);
            }
        } else {
            onlineState.setVisibility(View.GONE);
        }
        // Purchase and bubble handlers are attached only for the own profile.
        if (isMyself) {
            refreshExchangeCoinState(PayDataManager.getInstance().getExchangeCoinList());
            if (!com.zennoren.apollo.util.Utils.checkClientChannel("BDS")) {
                mUserDiamondAddView.setVisibility(View.VISIBLE);
            }
            // All three handlers cast getContext() to Activity, so this view must be inflated with
            // an Activity context.
            mUserDiamondView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the BDS channel diamonds cannot be bought here, so a bubble describing
                    // them is shown beside the button instead of starting a purchase.
                    if (com.zennoren.apollo.util.Utils.checkClientChannel("BDS")) {
                        BubbleView.setContent("秒玩钻石", "用途:\n可兑换金币\n获取方法:\n通过充值购买,此版本不支持,充值请更新版本");
                        BubbleView.show((Activity) getContext(), mUserDiamondView, 10, -2);
                    } else {
                        PayUtil.buyDiamonds((Activity) getContext());
                    }
                }
            });
            mUserGoldView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayUtil.buyGameCoins((Activity) getContext());
                }
            });
            mUserCouponView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BubbleView.show((Activity) getContext(), mUserCouponView, 10, 0);
                }
            });
        }
    }

    /**
     * Visibility of the edit button is left to the host; setUserInfo never changes it.
     */
    public void setEditBtnVisibility(int visibility){
        editBtn.setVisibility(visibility);
    }

    public void setEditBtnOnClickListener(OnClickListener onClickListener){
        editBtn.setOnClickListener(onClickListener);
    }
}

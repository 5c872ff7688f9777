/*
 * Full-screen overlay for quick in-game chat: a small icon opens a panel of emoji and text
 * buttons, and a chosen button shows a bubble over the sender's avatar and sends the message id.
 * The Activity constructor attaches the overlay to the activity content view and builds the icon
 * and panel hidden; setParams must then place them and supply avatar positions, and show reveals
 * the icon. Positions live in two maps keyed by user id, one for text bubbles and one shifted
 * right for emoji. Bubbles are added as children, placed once measured, animated, then removed on
 * a timer.
 */
package com.zennoren.apollo.modules.pk.chat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.GameChatResponseInfo;
import com.zennoren.apollo.util.ScreenManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description 游戏聊天
 */
public class GameChatView extends RelativeLayout implements View.OnClickListener{

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Route sent with every message; it is null until setParams runs, and GameChatUtil skips
     * sending while it is null.
     */
    private RouteInfo mRouteInfo;

    /**
     * Emoji bubble anchors by user id, derived in setParams from the avatar positions moved right
     * by a quarter of the avatar size.
     */
    private HashMap<Long, Point> mEmojiAllUserPosMap = new HashMap<Long, Point>();
    /**
     * Text bubble anchors by user id; setParams replaces this with the caller's own map rather
     * than copying it.
     */
    private HashMap<Long, Point> mTxtAllUserPosMap = new HashMap<>();

    private Point mActionIconPos;   // 富按钮icon位置
    private Point mActionPanelPos;  // 富按钮面板位置
    private RelativeLayout mActionIcon; // 富按钮
    private RelativeLayout mActionPanelContainer;   // 富按钮面板容器
    /**
     * This inner panel is the part that is sized, positioned and animated, while the full-size
     * container around it receives taps that no button takes.
     */
    private RelativeLayout mActionPanelLayout;  // 富按钮面板

    /**
     * Message ids are sent as plain ints, and showMsgBubble picks the text or emoji branch by
     * range, so text ids must stay within 1000 to 1999 and emoji ids at 2000 or above.
     */
    public static final int MSG_ID_TXT_WELLDONE = 1000;    // 漂亮
    public static final int MSG_ID_TXT_MODEST = 1001;    // 客气
    public static final int MSG_ID_TXT_GOODLUCK = 1002;    // 幸运

    public static final int MSG_ID_EMOJI_HAPPY = 2000;     // 笑脸
    public static final int MSG_ID_EMOJI_JOY = 2001;       // 大笑
    public static final int MSG_ID_EMOJI_ANGRY = 2002;     // 生气
    public static final int MSG_ID_EMOJI_SAD = 2003;       // 伤心

    /**
     * Range floors used by showMsgBubble: an id of 2000 or more is emoji, 1000 to 1999 is text,
     * and anything below 1000 shows nothing; for example 2001 goes to emoji and 1002 to text.
     */
    private static final int MSG_ID_TXT= 1000;
    private static final int MSG_ID_EMOJI= 2000;
    /**
     * Only this constructor builds the overlay; the other constructors leave the inflater, icon
     * and panel null, so setParams, show and clicks need an instance made here.
     */
    public GameChatView(Activity activity) {
        super(activity);

        this.mActivity = activity;
        mLayoutInflater = mActivity.getLayoutInflater();

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Adding itself to the activity's content view lets the overlay cover the whole content
        // area above the views already there.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        viewGroup.addView(this);

        // Both are inflated with no parent, so neither has layout params yet; addView below gives
        // them RelativeLayout default params, which setParams later casts and edits for the icon.
        mActionIcon = (RelativeLayout) mLayoutInflater.inflate(R.layout.gamechat_view_action_icon, null, false);
        mActionPanelContainer = (RelativeLayout) mLayoutInflater.inflate(R.layout.gamechat_view_actionpanel, null, false);
        mActionPanelLayout = (RelativeLayout) mActionPanelContainer.findViewById(R.id.gamechat_actionpanel_layout);

		/* 将富按钮放到最底部 */
        addView(mActionIcon);
        // Full-size params let the container cover the overlay and catch taps around the panel.
        mActionPanelContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		/* 将富按钮面板容器放到富按钮的上层 */
        addView(mActionPanelContainer);

        // Both start hidden; show() reveals only the icon, and the panel opens from an icon tap.
        mActionIcon.setVisibility(View.GONE);
        mActionPanelContainer.setVisibility(View.GONE);

        mActionIcon.setOnClickListener(this);
        mActionPanelContainer.setOnClickListener(this);

        // These buttons sit inside the inflated panel layout, and findViewById on this overlay
        // reaches them only because the panel container was added above.
        findViewById(R.id.gamechat_emoji_happy).setOnClickListener(this);
        findViewById(R.id.gamechat_emoji_angry).setOnClickListener(this);
        findViewById(R.id.gamechat_emoji_joy).setOnClickListener(this);
        findViewById(R.id.gamechat_emoji_sad).setOnClickListener(this);

        findViewById(R.id.gamechat_action_btn_goodluck).setOnClickListener(this);
        findViewById(R.id.gamechat_action_btn_modest).setOnClickListener(this);
        findViewById(R.id.gamechat_action_btn_welldone).setOnClickListener(this);

    }

    public GameChatView(Context context) {
        super(context);
    }

    public GameChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/* 设置view的位置等参数 */
    public void setParams(RouteInfo routeInfo, int nAvatarSize, Point actionIconPos, HashMap<Long, Point> allUserAvatarPosMap) {

        // Must run before show(): it stores the route, positions the icon and panel, and fills the
        // emoji anchor map.
        mRouteInfo = routeInfo;
        mActionIconPos = actionIconPos;

        mTxtAllUserPosMap = allUserAvatarPosMap;

        // Each avatar point is copied into the emoji map moved right by a quarter of the avatar
        // size; for example, size 80 at (100, 300) gives (120, 300). The emoji map is never
        // cleared, so entries from an earlier call remain unless the same user id is written
        // again.
        if(mTxtAllUserPosMap != null) {
            Iterator iter = mTxtAllUserPosMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Point val = (Point) entry.getValue();

                mEmojiAllUserPosMap.put((Long) key, new Point(val.x + nAvatarSize / 4, val.y));
            }
        }

        // A missing icon position falls back to (0, 0).
        if ( mActionIconPos== null ) mActionIconPos = new Point();

        // The panel starts at the left edge, level with the icon.
        mActionPanelPos = new Point(0, mActionIconPos.y);

		/* 显示富按钮按钮 */
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mActionIcon.getLayoutParams();
        // Placement uses left and top margins inside this RelativeLayout; the cast holds because
        // addView gave the icon RelativeLayout default params.
        params.setMargins(mActionIconPos.x, mActionIconPos.y, 0, 0);
        updateViewLayout(mActionIcon, params);

		/* 显示富按钮面板 */
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mActionPanelLayout.getLayoutParams();

        Resources res = mActivity.getResources();
        // This value is already in pixels, and fixing the height here lets the clamp below use it
        // before layout.
        int nActionPanelHeightDp = res.getDimensionPixelSize(R.dimen.gamechat_actionpanel_height);
        params2.height = nActionPanelHeightDp;

		/* 富按钮面板 y 加 高度 不能超过屏幕高度 */
        int nScreenHeightPx = ScreenManager.getSelfHeight();
        // Keeps the panel on screen by lifting it: with screen height 1920, panel height 400 and
        // icon y 1700, 2100 > 1920, so y becomes 1520.
        if (mActionPanelPos.y + params2.height > nScreenHeightPx) {
            mActionPanelPos.y = nScreenHeightPx - params2.height;
        }

        params2.setMargins(mActionPanelPos.x, mActionPanelPos.y, mActionPanelPos.x, 0);
        mActionPanelContainer.updateViewLayout(mActionPanelLayout, params2);
    }

    public void show() {
        mActionIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The panel is closed first because hideActionPanel turns the icon back on; hiding the icon
     * afterwards makes sure it ends up gone.
     */
    public void hide() {
        hideActionPanel();
        mActionIcon.setVisibility(View.GONE);
    }

    /**
     * Detaches the overlay and drops its children and activity; this must be the last call, since
     * show, hide and setParams use the fields cleared here.
     */
    public void destroySelf() {
        ViewGroup viewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
        viewGroup.removeView(this);

        removeAllViews();
        mActivity = null;
        mActionIcon = null;
    }

    @Override
    public void onClick(View v) {

        // Icon and container taps toggle the panel; each message button shows the bubble locally,
        // sends its id, then closes the panel.
        switch (v.getId()) {

            // Opening swaps the icon for the panel and grows the panel from its top-left corner
            // (pivot 0, 0) to full size in 250 ms.
            case R.id.gamechat_actionicon_container:
                mActionIcon.setVisibility(View.GONE);
                mActionPanelContainer.setVisibility(View.VISIBLE);

                ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                scaleAnim.setInterpolator(new DecelerateInterpolator());
                scaleAnim.setDuration(250);
                mActionPanelLayout.startAnimation(scaleAnim);
                break;

            // Taps on the container that no button takes close the panel.
            case R.id.gamechat_actionpanel:
                hideActionPanel();
                break;

            case R.id.gamechat_emoji_happy:
            {
                sendMsg(MSG_ID_EMOJI_HAPPY);

                hideActionPanel();
            }
            break;
            case R.id.gamechat_emoji_joy:
            {
                sendMsg(MSG_ID_EMOJI_JOY);
                hideActionPanel();
            }
            break;
            case R.id.gamechat_emoji_angry:
            {
                sendMsg(MSG_ID_EMOJI_ANGRY);
                hideActionPanel();
            }
            break;
            case R.id.gamechat_emoji_sad:
            {
                sendMsg(MSG_ID_EMOJI_SAD);
                hideActionPanel();
            }
            break;

            case R.id.gamechat_action_btn_welldone:
            {
                sendMsg(MSG_ID_TXT_WELLDONE);
                hideActionPanel();
            }
            break;
            case R.id.gamechat_action_btn_modest:
            {
                sendMsg(MSG_ID_TXT_MODEST);
                hideActionPanel();
            }
            break;
            case R.id.gamechat_action_btn_goodluck:
            {
                sendMsg(MSG_ID_TXT_GOODLUCK);
                hideActionPanel();
            }
            break;
        }
    }

    /**
     * The sender's own bubble appears at once, before any network result. The send goes to all
     * players (isSendAll true), and both outcomes are ignored.
     */
    private void sendMsg(int msg) {

        showMsgBubble(msg, UserManager.getInstance().getInnerId());

        GameChatUtil.sendChatMsg(mRouteInfo, msg, true, new IResultListener<GameChatResponseInfo>() {
            @Override
            public void onSuccess(GameChatResponseInfo responseInfo) {

            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    /**
     * Does nothing if the user id has no anchor in the map for that kind. Each call adds its own
     * bubble and removes it on a timer, so several bubbles can be on screen at once.
     */
    public void showMsgBubble(int msgId, final long userId) {

        if (msgId >= MSG_ID_EMOJI) {
            if (!mEmojiAllUserPosMap.containsKey(userId)) {
                return;
            }
            final RelativeLayout emojiMsgLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.gamechat_view_msg_emoji, null, false);

            final ImageView imgView = (ImageView) emojiMsgLayout.findViewById(R.id.gamechat_msg_emoji_img);

            // Only the four emoji ids map to an image.
            int nImgRes = -1;
            switch (msgId) {
                case MSG_ID_EMOJI_HAPPY:
                    nImgRes = R.drawable.gamechat_emoji_happy_small;
                    break;
                case MSG_ID_EMOJI_JOY:
                    nImgRes = R.drawable.gamechat_emoji_joy_small;
                    break;
                case MSG_ID_EMOJI_ANGRY:
                    nImgRes = R.drawable.gamechat_emoji_angry_small;
                    break;
                case MSG_ID_EMOJI_SAD:
                    nImgRes = R.drawable.gamechat_emoji_sad_small;
                    break;
            }
            imgView.setImageResource(nImgRes);
            addView(emojiMsgLayout);
            // Both stay hidden until the post below has a measured size; the image stays hidden
            // longer, until its own delayed animation starts.
            imgView.setVisibility(View.INVISIBLE);
            emojiMsgLayout.setVisibility(View.INVISIBLE);

            // post runs after the pending layout pass, so getWidth and getHeight below return the
            // measured bubble size.
            emojiMsgLayout.post(new Runnable() {
                @Override
                public void run() {

                    Point p = mEmojiAllUserPosMap.get(userId);
                    // The stored Point is edited in place below, so a right-edge adjustment stays
                    // in the map for later bubbles of this user.
                    p = (p!= null)?p:new Point();

                    int nMsgHeight = emojiMsgLayout.getHeight();
                    int nMsgWidth = emojiMsgLayout.getWidth();

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Pushes the bubble left to fit the screen: with screen width 1080, bubble
                    // width 200 and x 950, 1150 >= 1080, so x becomes 880 minus the right margin
                    // dimension.
                    if (p.x + nMsgWidth >= ScreenManager.getInstance().getScreenWidthPx()) {
                        p.x = ScreenManager.getInstance().getScreenWidthPx() - nMsgWidth
                                - getResources().getDimensionPixelSize(R.dimen.gamechat_msg_margin_right);
                    }

                    // Subtracting half the height centres the bubble vertically on the anchor y.
                    params.setMargins(p.x, p.y - nMsgHeight / 2, 0, 0);
                    updateViewLayout(emojiMsgLayout, params);
                    emojiMsgLayout.setVisibility(View.VISIBLE);

                    // The frame scales up from its centre over 500 ms with an overshoot; the image
                    // runs the same scale 250 ms later, so it pops in after the frame.
                    ScaleAnimation selfScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    selfScaleAnim.setDuration(500);
                    selfScaleAnim.setInterpolator(new OvershootInterpolator());
                    emojiMsgLayout.startAnimation(selfScaleAnim);

                    ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setStartOffset(250);
                    scaleAnimation.setInterpolator(new OvershootInterpolator());
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            imgView.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            emojiMsgLayout.clearAnimation();

                            // The bubble is removed 900 ms after the image animation ends, about
                            // 1650 ms after the animations start (250 + 500 + 900).
                            emojiMsgLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    removeView(emojiMsgLayout);
                                }
                            }, 900);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    imgView.startAnimation(scaleAnimation);
                }
            });
        } else if (msgId >= MSG_ID_TXT) {
            // The text branch covers ids 1000 to 1999 and checks the text anchor map, which holds
            // the caller's avatar positions unshifted.
            if (!mTxtAllUserPosMap.containsKey(userId)) {
                return;
            }
            final RelativeLayout txtMsgLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.gamechat_view_msg_text, null, false);
            TextView txtView = (TextView) txtMsgLayout.findViewById(R.id.gamechat_msg_text);

            int nMsgTextId = -1;
            switch (msgId) {
                case MSG_ID_TXT_WELLDONE:
                    nMsgTextId = R.string.gamechat_msg_welldone;
                    break;
                case MSG_ID_TXT_MODEST:
                    nMsgTextId = R.string.gamechat_msg_modest;
                    break;
                case MSG_ID_TXT_GOODLUCK:
                    nMsgTextId = R.string.gamechat_msg_googluck;
                    break;
            }
            txtView.setText(nMsgTextId);
            addView(txtMsgLayout);
            txtMsgLayout.setVisibility(View.INVISIBLE);

            // Same measure-then-place steps as the emoji bubble, but the text bubble uses a single
            // 500 ms overshoot scale with no inner image animation.
            txtMsgLayout.post(new Runnable() {
                @Override
                public void run() {

                    int nMsgHeight = txtMsgLayout.getHeight();
                    int nMsgWidth = txtMsgLayout.getWidth();

                    Point p = mTxtAllUserPosMap.get(userId);
                    p = (p != null) ? p : new Point();

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (p.x + nMsgWidth >= ScreenManager.getInstance().getScreenWidthPx()) {
                        p.x = ScreenManager.getInstance().getScreenWidthPx() - nMsgWidth
                                - getResources().getDimensionPixelSize(R.dimen.gamechat_msg_margin_right);
                    }
                    params.setMargins(p.x, p.y - nMsgHeight / 2, 0, 0);
                    updateViewLayout(txtMsgLayout, params);
                    txtMsgLayout.setVisibility(View.VISIBLE);
                    ScaleAnimation selfScaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    selfScaleAnim.setDuration(500);
                    selfScaleAnim.setInterpolator(new OvershootInterpolator());
                    selfScaleAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            txtMsgLayout.clearAnimation();
                            // Removed 500 ms after the scale ends, so a text bubble lasts about
                            // one second in all.
                            txtMsgLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    removeView(txtMsgLayout);
                                }
                            }, 500);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    txtMsgLayout.startAnimation(selfScaleAnim);
                }
            });
        }
    }

    /**
     * Only acts while the panel is open, restoring the icon; when the panel is already closed the
     * icon is left as it is, which lets hide() keep it hidden.
     */
    private void hideActionPanel() {

        if (mActionPanelContainer.getVisibility() == View.VISIBLE) {
            mActionIcon.setVisibility(View.VISIBLE);
            mActionPanelContainer.setVisibility(View.GONE);
        }
    }

}

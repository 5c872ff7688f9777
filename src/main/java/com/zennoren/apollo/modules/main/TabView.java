package com.zennoren.apollo.modules.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.chat.ChatUtils;
import com.zennoren.apollo.modules.common.AnimationListenerIml;

/**
 * Tab item that inflates its own layout and holds an icon, a label, a red dot and an unread count
 * badge.
 */
public class TabView extends FrameLayout {

    private ImageView icon;
    private ImageView reddot;
    private TextView tips;
    private LinearLayout unreadContainer;
    private TextView unreadTextView;

    public TabView(Context context) {
        super(context);
        initView();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_tab_item, this);
        icon = (ImageView) findViewById(R.id.iv_tab_icon);
        reddot = (ImageView) findViewById(R.id.iv_reddot);
        tips = (TextView) findViewById(R.id.tv_tips);
        unreadContainer = (LinearLayout)findViewById(R.id.unread_num_container);
        unreadTextView = (TextView)findViewById(R.id.unread_num_text);
    }

    public void setTabInfo(int iconRes, int strRes) {
        icon.setImageResource(iconRes);
        tips.setText(strRes);
    }

    public void setUnreadNum(long unreadNum) {
        // Zero or negative hides the badge. A positive count shows the text from ChatUtils and
        // hides the red dot, so the badge and the dot are never left showing together.
        if(unreadNum <= 0) {
            unreadContainer.setVisibility(GONE);
        } else {
            unreadContainer.setVisibility(VISIBLE);
            unreadTextView.setText(ChatUtils.getUnreadDesc(unreadNum));
            hideReddot();
        }
    }

    public void displayReddot() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.display_reddot);
        reddot.startAnimation(anim);
        anim.setAnimationListener(new AnimationListenerIml() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The dot becomes VISIBLE only once the display animation ends.
                reddot.setVisibility(VISIBLE);
            }
        });
    }

    public void hideReddot() {
        // This makes the whole tab visible, not the dot.
        setVisibility(VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.hide_reddot);
        anim.setAnimationListener(new AnimationListenerIml() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The dot is removed only when the hide animation ends.
                reddot.setVisibility(GONE);
            }
        });
        reddot.startAnimation(anim);
    }
}

/*
 * A container used as an empty-list placeholder. Each init method inflates one of three "nothing
 * here" layouts for friends, games or messages. Its near-transparent white background (alpha 0x01)
 * is applied in both constructors.
 */
package com.zennoren.apollo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zennoren.apollo.R;

public class ListViewEmptyView extends FrameLayout {
    public ListViewEmptyView(Context context) {
        super(context);
        setBackgroundColor(0x01FFFFFF);
    }

    public ListViewEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x01FFFFFF);
    }

    public void initNoFriend() {
        // Since a root is passed, inflate attaches the layout and returns this view itself. The
        // layout params set next are therefore this view's own, and calling more than one init
        // method stacks layouts.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.icon_nofriend, this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(lp);
    }

    public void initNoGame() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.icon_nogame, this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(lp);
    }
    
    public void initNoMessage() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.icon_nomessage, this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(lp);
    }
}

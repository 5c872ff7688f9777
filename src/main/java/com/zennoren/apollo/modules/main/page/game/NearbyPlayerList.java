/*
 * Shows a horizontal row of round user avatars, at most six, with a "..." label after them when
 * there are more users than that. setHeadList reuses the avatar views it already created, creates
 * new ones as needed through createHead, and hides the ones it does not need. headListView keeps
 * the avatar views in the same order they were added as child views, so list index and child index
 * line up for the avatars. loadHead turns an avatar visible again and starts its image load.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NearbyPlayerList extends LinearLayout {

    /**
     * Caps both the number of avatar views ever created and the child count that triggers the
     * trailing "..." label.
     */
    public static final int MAX_COUNT = 6;

    public NearbyPlayerList(Context context) {
        super(context);
        initView();
    }

    public NearbyPlayerList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NearbyPlayerList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Grows only while a call needs more avatar views, up to MAX_COUNT. Unneeded views are hidden
     * rather than removed, so later calls can reuse them.
     */
    private List<RoundImageView> headListView = new ArrayList<RoundImageView>();

    public void setHeadList(List<AllUserInfo> allUserInfo) {
        // For a null or empty list, the avatars become INVISIBLE rather than GONE, so the row
        // keeps its width.
        if (allUserInfo == null || allUserInfo.size() <= 0) {
            // 都不显示
            hideAllHead();
        } else {
            int originSize = headListView.size();
            int urlListSize = allUserInfo.size();
            // Example: with 5 existing views and 2 users, views 0 and 1 get the two users and
            // views 2 to 4 are set to GONE.
            if (originSize > urlListSize) {
                // 显示原有view的前部分，后面的全部隐藏
                for (int i = 0; i < originSize; i++) {
                    if (i >= MAX_COUNT) {
                        break;
                    }
                    if (i < urlListSize) {
                        loadHead(headListView.get(i), allUserInfo.get(i));
                    } else {
                        headListView.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                // 显示原有view，剩下的逐个添加view并确保最大数量
                for (int i = 0; i < urlListSize; i++) {
                    // Views are only created for indexes below MAX_COUNT. Example: with no views
                    // and 8 users, six views are created and users 6 and 7 get no avatar.
                    if (i >= MAX_COUNT) {
                        break;
                    }
                    if (i < originSize) {
                        loadHead(headListView.get(i), allUserInfo.get(i));
                    } else {
                        RoundImageView iv = createHead();
                        headListView.add(iv);
                        addView(iv);
                        loadHead(iv, allUserInfo.get(i));
                    }
                }
            }
            // A child count of exactly MAX_COUNT means six avatars and no label yet, so the label
            // is added once. On a later call the count is 7, which keeps a second label from being
            // added.
            if (allUserInfo.size() > MAX_COUNT && getChildCount() == MAX_COUNT) {
                TextView end = new TextView(getContext());
                end.setText("...");
                addView(end);
            } else if (getChildCount() > allUserInfo.size() && allUserInfo.size() <= MAX_COUNT) {
                if (getChildAt(getChildCount() - 1) instanceof TextView) {
                    removeViewAt(getChildCount() - 1);
                }
            }

        }
    }

    private void hideAllHead() {
        if (headListView != null && headListView.size() > 0) {
            for (int i = 0; i < headListView.size(); i++) {
                headListView.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each avatar is 25dp wide, fills the row's height and has a 9dp right margin that spaces it
     * from the next child.
     */
    private RoundImageView createHead() {
        RoundImageView head = new RoundImageView(getContext());
        LayoutParams params = new LayoutParams(dipToPix(25), LayoutParams.FILL_PARENT);
        params.setMargins(0, 0, dipToPix(9), 0);
        head.setLayoutParams(params);
        return head;
    }

    /**
     * Resets visibility because earlier calls may have hidden this view. The avatar URL is
     * requested at size 128, and the loading drawable serves as both the placeholder and the
     * failure image.
     */
    private void loadHead(ImageView head, AllUserInfo info) {
        head.setVisibility(View.VISIBLE);
        final long userId = info.inner_id;
        final String url = info.base_user_info.head_url;
        head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageLoadManager.getInstance(getContext())
                .loadImage(head, ImageCommonUtil.getImageUrlForAvatar(url, 128),
                        R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 25dp at density 1.5
     * gives 37.5 + 0.5 = 38 px.
     */
    private int dipToPix(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}

/*
 * Custom FrameLayout that shows a ranking title and five round avatar slots from view_rank_item.
 * Every constructor calls initView, which inflates the layout into this view and collects the five
 * image views in slot order. setRankData fills slot i from user i, clears the image of each
 * remaining slot, and attaches the data's listener to the more-rank button. For each user, the
 * avatar load and the click handler are set up in a delayed runnable.
 */
package com.zennoren.apollo.modules.main.page.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.common.User;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import java.util.ArrayList;
import java.util.List;

public class RankItemView extends FrameLayout{

    private TextView rankTitle;
    private List<RoundImageView> headList = new ArrayList<RoundImageView>();
    
    public RankItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public RankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RankItemView(Context context) {
        super(context);
        initView();
    }
    
    private void initView(){
        inflate(getContext(), R.layout.view_rank_item, this);
        rankTitle = (TextView)findViewById(R.id.rank_title);
        headList.add((RoundImageView)findViewById(R.id.iv_head1));
        headList.add((RoundImageView)findViewById(R.id.iv_head2));
        headList.add((RoundImageView)findViewById(R.id.iv_head3));
        headList.add((RoundImageView)findViewById(R.id.iv_head4));
        headList.add((RoundImageView)findViewById(R.id.iv_head5));
    }
    
    public void setRankData(RankItemData rankItemData){
        // Null data leaves the view as it is.
        if(rankItemData != null){
            rankTitle.setText(rankItemData.title);
            List<User> userList = rankItemData.userList;
            // A null user list is treated as empty, so every slot has its image cleared.
            if (userList == null) {
                userList = new ArrayList<User>();
            }
            // Only the first five users are shown; extra users in the list are ignored.
            int size = headList.size();
            for(int i=0; i<size; i++){
                if(i < userList.size()){
                    final User user = userList.get(i);
                    setupHeadInfo(i, user);
                }else{
                    headList.get(i).setImageDrawable(null);
                }
            }
            // Replaces any listener attached by an earlier call, so a reused view's button follows
            // the latest data.
            findViewById(R.id.btn_more_rank).setOnClickListener(rankItemData.allRankButtonClickListener);
        }
        
    }

    private void setupHeadInfo(final int i, final User user) {
        // Posted with a delay of i*2 ms, so slot 0 runs at once and slot 4 after 8 ms, spacing the
        // loads apart. The runnable captures this call's slot index and user.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoadManager.getInstance(getContext()).loadImage(headList.get(i), ImageCommonUtil.getImageUrlForAvatar(user.headUrl, 128), R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
                headList.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Builds a partial profile from the user's nickname, sex, age and head
                        // URL, with the other fields zero, empty or null, for OtherPersonActivity.
                        BaseUserInfo baseUserInfo = new BaseUserInfo(user.nickName, user.sex, "", 0, 0, 0, 0, 0, 0, user.age, 0,
                                user.headUrl, null, null);
                        OtherPersonActivity.launch(getContext(), user.userId, new AllUserInfo.Builder().base_user_info(baseUserInfo).build());
                    }
                });
            }
        }, i*2);
        
    }
}

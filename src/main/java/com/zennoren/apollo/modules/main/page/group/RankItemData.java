/*
 * Holds one ranking block for RankItemView.setRankData: a title, the users whose avatars fill the
 * slots in list order, and the listener for the block's "more" button.
 */
package com.zennoren.apollo.modules.main.page.group;

import android.view.View;

import com.zennoren.apollo.business.login.common.User;

import java.util.ArrayList;
import java.util.List;

public class RankItemData {
    public String title;
    public List<User> userList = new ArrayList<User>();
    public View.OnClickListener allRankButtonClickListener;
    
    public RankItemData(String title, List<User> userList, View.OnClickListener allRankButtonClickListener) {
        this.title = title;
        this.userList = userList;
        this.allRankButtonClickListener = allRankButtonClickListener;
    }
}

/*
 * Shows the friend-challenge match screen for one game. onCreate builds a RoboBinding view binder
 * with the three leaderboard image bindings and inflates the match layout bound to a
 * FriendChallengeMatchBinderPM. It then reads the GameInfo from the launch intent to set the title
 * and passes that game to the presentation model. launchSelf builds that intent, packing the
 * GameInfo under EXTRA_GAMEINFO, which is the key initData reads back.
 */
package com.zennoren.apollo.modules.friendchallenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

public class FriendChallengeMatchActivity extends TitleBarActivity {

    public static final String EXTRA_GAMEINFO = "extra_gameinfo";

    private GameInfo mGameInfo;

    private FriendChallengeMatchBinderPM mPresentationModel;

    private ViewBinder mViewBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresentationModel = new FriendChallengeMatchBinderPM();
        // The three custom image bindings are registered before build(), so views of those types
        // in the layout can use their binding attributes when inflateAndBind runs.
        mViewBinder = new BinderFactoryBuilder().add(new LeaderboardImageViewBinding().extend(ImageView.class)).add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class)).build().createViewBinder(this);
        // Binding happens before initData, so the model is already attached to the views when
        // setGameInfo fires its change.
        View contentView = mViewBinder.inflateAndBind(R.layout.friendchallenge_match_layout, mPresentationModel);
        setContentView(contentView);
        showVideoBackground();
        initData();
    }

    private void initData() {
        try {
            // A missing extra, a wrong type or a null game_name throws inside this block and lands
            // in the empty catch, so the title stays unchanged and mGameInfo may be null.
            mGameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAMEINFO);
            titleBar.setTitle(mGameInfo.game_name.utf8() + "-" + getString(R.string.friend_challenge));
        } catch (Exception e) {

        }
        // This call sits outside the try, so the model is updated even when the title could not be
        // set, possibly with null.
        mPresentationModel.setGameInfo(mGameInfo);
    }

    /**
     * Left empty here; the title is set in initData once the game name is known.
     */
    @Override
    protected void initTitleBar() {

    }

    /**
     * The GameInfo goes in as a Serializable extra, matching the getSerializableExtra cast in
     * initData.
     */
    public static void launchSelf(Activity activity, GameInfo gameInfo) {
        Intent intent = new Intent(activity, FriendChallengeMatchActivity.class);
        intent.putExtra(EXTRA_GAMEINFO, gameInfo);
        activity.startActivity(intent);
    }
}

/*
 * Shows the result of a practice round of a game. It inflates a layout bound to a
 * GamePractiseResultBinderPM, reads the GameInfo from the launching intent, titles the screen with
 * the game name and, when the start flag is set, launches the game at once. The score arrives
 * later through onActivityResult and is pushed into the presentation model, whose change events
 * refresh the bound score text. The presentation model must exist before initData runs, because
 * initData hands it the game info.
 */
package com.zennoren.apollo.modules.gamepractise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

public class GamePractiseResultActivity extends TitleBarActivity {

    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_START_MINIGAME = "startminigame";
    public static final String EXTRA_GAMEINFO = "gameinfo";

    private ViewBinder mViewBinder;
    private GamePractiseResultBinderPM mPresentationModel;

    private boolean mIsStartMiniGame;
    private GameInfo mGameInfo;

    /**
     * Puts only the GameInfo into the intent, so the started screen reads its start flag through
     * the default in initData.
     */
    public static void launchSelf(Activity activity, GameInfo gameInfo, boolean isStartMiniGame) {
        Intent intent = new Intent(activity, GamePractiseResultActivity.class);
        intent.putExtra(EXTRA_GAMEINFO, gameInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresentationModel = new GamePractiseResultBinderPM();
        // Plain RoboBinding binder with no custom view bindings. The layout's expressions resolve
        // against mPresentationModel.
        mViewBinder = new BinderFactoryBuilder().build().createViewBinder(this);
        View contentView = mViewBinder.inflateAndBind(R.layout.gamepractise_result_layout, mPresentationModel);
        setContentView(contentView);

        showVideoBackground();

        initData();
    }

    private void initData() {
        try {
            // Defaults to true when the extra is absent, so the game is launched unless a caller
            // explicitly passes false.
            mIsStartMiniGame = getIntent().getBooleanExtra(EXTRA_START_MINIGAME, true);
            mGameInfo = (GameInfo)getIntent().getSerializableExtra(EXTRA_GAMEINFO);
            // Any exception from reading the extras or the title is swallowed, and execution
            // continues with whatever fields were set.
            titleBar.setTitle(mGameInfo.game_name.utf8());
        } catch (Exception e) {

        }

        mPresentationModel.setGameInfo(mGameInfo);

        if (mIsStartMiniGame) {
            GameUtil.launchNativeGame(this, mGameInfo.game_id, 0, mGameInfo.game_jump_url.utf8(),
                    null, null, true, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 200 and non-null data updates the score. A missing score
        // extra gives 0, which blanks both tip strings.
        if (requestCode == 200 && data != null) {
            int finalScore = data.getIntExtra(EXTRA_SCORE, 0);
            mPresentationModel.setGameScore(finalScore);
        }
    }

    /**
     * Left empty; the title is set from the game name in initData instead.
     */
    @Override
    protected void initTitleBar() {

    }
}

/*
 * Wraps one GameRecord as a page for the person tab's pager. createItem inflates the page, fills
 * the logo, name, best score and weekly score from the record, and makes the whole page launch the
 * game. Each call inflates a fresh view and rebinds the four score and rank text-view fields to
 * it.
 */
package com.zennoren.apollo.modules.main.page.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.widget.viewpager.IPageItemInterface;

public class PlayingGameItem implements IPageItemInterface {
    private static final String TAG = "PlayingGameItem";
    private Context context;
    private GameRecord playingGameData;
    private TextView maxPointTextView;
    private TextView maxRankTextView;
    private TextView weekPointTextView;
    private TextView weekRankTextView;

    /**
     * Stores the context and the record only; no view exists until createItem runs.
     */
    public PlayingGameItem(Context context, GameRecord playingGameData){
        this.context = context;
        this.playingGameData = playingGameData;
    }

    @Override
    public View createItem() {
        View view = View.inflate(context, R.layout.view_playing_game, null);
        // Match-parent in both directions, so the page takes the full area the pager gives it.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView logo = (ImageView)view.findViewById(R.id.iv_game_logo);
        TextView gameName = (TextView)view.findViewById(R.id.tv_game_name);
        maxPointTextView = (TextView)view.findViewById(R.id.mygame_max_score_number);
        maxRankTextView = (TextView)view.findViewById(R.id.mygame_max_rank_number);
        weekPointTextView = (TextView)view.findViewById(R.id.mygame_week_score_number);
        weekRankTextView = (TextView)view.findViewById(R.id.mygame_week_rank_number);
        
        // The icon URL is the record's game_icon_url decoded as UTF-8 and passed through
        // GameUtil.convertIconUrl. Both fallback image arguments are 0.
        ImageLoadManager.getInstance(context)
                .loadImage(logo, GameUtil.convertIconUrl(playingGameData.game_info.game_icon_url.utf8(), 1), 0, 0);
        gameName.setText(playingGameData.game_info.game_name.utf8());

        // The scores are prefixed with an empty string so that setText gets text and does not read
        // the numbers as resource ids.
        maxPointTextView.setText("" + playingGameData.history_score);
        weekPointTextView.setText("" + playingGameData.week_score);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches with the policy_id of the first entry in the game's policy_info list.
                GameUtil.launchPkFieldOrSingleGame(context, playingGameData.game_info, playingGameData.game_info.policy_info.policy_info.get(0).policy_id);
            }
        });
        return view;
    }
}

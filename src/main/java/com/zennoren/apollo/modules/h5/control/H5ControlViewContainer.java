/*
 * Holds the game-over and rank panels, shows at most one of them at a time by matching its type,
 * and routes their requests. After inflation it collects the two children by ID. init then gives
 * each child the game info and a wrapped listener, so panel switches stay inside this container
 * while replay and exit reach the caller. showGameOverView is the entry point for showing a
 * finished game's score.
 */
package com.zennoren.apollo.modules.h5.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class H5ControlViewContainer extends RelativeLayout {
  private List<H5BaseControlView> mViewList = new ArrayList<H5BaseControlView>();

  public H5ControlViewContainer(Context context) {
    super(context);
  }

  public H5ControlViewContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public H5ControlViewContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Both IDs must resolve to H5BaseControlView children of the inflated layout, since the loops
    // below call methods on every entry.
    H5BaseControlView gameOverFrame = (H5BaseControlView) findViewById(R.id.h5_controlview_gameover);
    H5BaseControlView rankFrame = (H5BaseControlView) findViewById(R.id.h5_controlview_rank);

    mViewList.add(gameOverFrame);
    mViewList.add(rankFrame);
  }

  public void init(GameInfo gameInfo, final H5BaseControlView.H5ControlListener h5ControlListener) {
    if (h5ControlListener != null) {
      // The wrapper keeps showViewByType local: when a panel asks for another type,
      // showViewByChildType handles it here, and the caller's own showViewByType is never called.
      H5BaseControlView.H5ControlListener newListener = new H5BaseControlView.H5ControlListener() {

        @Override
        public void showViewByType(int baseViewType) {
          showViewByChildType(baseViewType);
        }

        @Override
        public void replayGame() {
          h5ControlListener.replayGame();
        }

        @Override
        public void exitGame() {
          h5ControlListener.exitGame();
        }
      };

      for(H5BaseControlView view : mViewList) {
        view.setGameInfo(gameInfo);
        view.setH5ControlListener(newListener);
      }
    }
  }

  public void showGameOverView(int score, final BrowserActivity.GameResultListener callBackListener) {
    for(H5BaseControlView view : mViewList) {
      // The cast below relies on the listed child with VIEWTYPE_GAMEOVER being an H5GameOverView,
      // which reports that type; every other child is hidden.
      if (view.getType() == H5BaseControlView.VIEWTYPE_GAMEOVER) {
        view.setVisibility(View.VISIBLE);
        view.onShow();
        ((H5GameOverView)view).showGameOverView(score, callBackListener);
      } else {
        view.setVisibility(View.GONE);
        view.onHide();
      }
    }
  }

  /**
   * Shows the child whose type matches and hides the rest; for VIEWTYPE_ACTIONPOINT no listed
   * child matches, so both panels are hidden.
   */
  private void showViewByChildType(int viewType) {
    for(H5BaseControlView view : mViewList) {
      if (view.getType() == viewType) {
        view.setVisibility(View.VISIBLE);
        view.onShow();
      } else {
        view.setVisibility(View.GONE);
        view.onHide();
      }
    }
  }
}

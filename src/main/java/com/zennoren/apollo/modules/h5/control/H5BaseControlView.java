/*
 * Abstract base for the overlay panels shown over an H5 game. Each subclass reports a type
 * constant, and a container uses that constant to show one panel, hide the rest and call onShow or
 * onHide on each. Panels keep the game info and the listener that the container hands in.
 */
package com.zennoren.apollo.modules.h5.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

public abstract class H5BaseControlView extends RelativeLayout {

  /**
   * H5GameView与H5RankView, H5GameOverView, H5ActionPointView的控制关系
   */
  public static final int VIEWTYPE_GAMEOVER = 1;
  public static final int VIEWTYPE_RANK = 2;
  public static final int VIEWTYPE_ACTIONPOINT = 3;


  public interface H5ControlListener {
    void showViewByType(int viewType);
    void replayGame();
    void exitGame();
  }

  protected H5ControlListener mControlListener;

  protected GameInfo mGameInfo;

  public H5BaseControlView(Context context) {
    super(context);
  }

  public H5BaseControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public H5BaseControlView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Null is ignored here, so a later null call keeps the earlier listener; setGameInfo treats null
   * the same way.
   */
  public void setH5ControlListener(H5ControlListener callbackListener) {
    if (callbackListener != null) {
      mControlListener = callbackListener;
    }
  }

  public void setGameInfo(GameInfo gameInfo) {
    if (gameInfo != null) {
      mGameInfo = gameInfo;
    }
  }

  public abstract int getType();

  public abstract void onShow();

  public abstract void onHide();
}

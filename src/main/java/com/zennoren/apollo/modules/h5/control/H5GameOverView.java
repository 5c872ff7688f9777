/*
 * Game-over panel that shows the final score and offers retry, rank and exit buttons.
 * onFinishInflate wires all three buttons to one click listener. showGameOverView, called by the
 * container, fills in the score and stores the result callback that retry later notifies.
 * Navigation goes through the container's listener, so pressing rank shows the rank panel and
 * hides this one.
 */
package com.zennoren.apollo.modules.h5.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.h5.BrowserActivity;

public class H5GameOverView extends H5BaseControlView {
  private Button mRetryButton;
  private Button mExitButton;
  private Button mGotoRankButton;

  private BrowserActivity.GameResultListener mCallBackListener;
  private TextView mScoreNumberTxt;

  /**
   * Dispatches on the clicked view's ID; each branch checks its listener for null, because a click
   * can come before init or showGameOverView has run.
   */
  View.OnClickListener mOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.gameover_action_retry:
          if (mControlListener != null) {
            // Switching to VIEWTYPE_ACTIONPOINT hides this panel before the game is restarted
            // through the stored result callback.
            mControlListener.showViewByType(H5BaseControlView.VIEWTYPE_ACTIONPOINT);
          }
          if (mCallBackListener != null) {
            mCallBackListener.onRetryGame();
          }
          break;
        case R.id.gameover_action_exit:
          if (mControlListener != null) {
            mControlListener.exitGame();
          }
          break;
        case R.id.gameover_action_rank:
          if (mControlListener != null) {
            mControlListener.showViewByType(H5BaseControlView.VIEWTYPE_RANK);
          }
          break;
          default:
            break;
      }
    }
  };

  public H5GameOverView(Context context) {
    super(context);
  }

  public H5GameOverView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public H5GameOverView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mScoreNumberTxt = (TextView) findViewById(R.id.gameover_score_number);

    mRetryButton = (Button) findViewById(R.id.gameover_action_retry);
    mGotoRankButton = (Button) findViewById(R.id.gameover_action_rank);
    mExitButton = (Button) findViewById(R.id.gameover_action_exit);

    mRetryButton.setOnClickListener(mOnClickListener);
    mGotoRankButton.setOnClickListener(mOnClickListener);
    mExitButton.setOnClickListener(mOnClickListener);
  }

  @Override
  public int getType() {
    return H5BaseControlView.VIEWTYPE_GAMEOVER;
  }

  @Override
  public void onShow() {

  }

  @Override
  public void onHide() {

  }

  /**
   * A null callback keeps any earlier one. The score is shown as plain decimal text, so 120
   * becomes "120".
   */
  public void showGameOverView(int score, BrowserActivity.GameResultListener callBackListener) {
    if (callBackListener != null) {
      mCallBackListener = callBackListener;
    }
    mScoreNumberTxt.setText(score + "");
  }
}

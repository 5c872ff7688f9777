/*
 * Shows a game's rules in a dialog: a title with the game name, then alternating bold headings and
 * body paragraphs. The constructor that takes a GameInfo sets the layout, binds the views, reads
 * the dimensions in pixels, fills the title and text, and wires OK to dismiss. The text rows are
 * built in code from string resources chosen by game_id, and any other id gives an empty rule
 * area.
 */
package com.zennoren.apollo.modules.gamedetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.util.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class GameRuleDialog extends Dialog {

    /**
     * The bound fields are set only by ButterKnife.bind in the GameInfo constructor. With the
     * other two constructors they stay null.
     */
    @Bind(R.id.dialog_content_view)
    LinearLayout mContentView;
    @Bind(R.id.game_rules_text_container)
    LinearLayout mTxtContainer;
    @Bind(R.id.id_ok)
    View mOkView;
    @Bind(R.id.game_name_text)
    TextView mTitleTextView;

    private Context mContext;

    private GameInfo mGameInfo;

    /**
     * Sizes and spacings in pixels, read from dimension resources before the rule rows are built.
     */
    private float mTitle_TextSize;
    private float mContent_TextSize;
    private int mTitle_MarginTop;
    private int mContent_MarginTop;
    private int mContent_LineSpacingExtra;

    public GameRuleDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public GameRuleDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public GameRuleDialog(Context context, GameInfo gameinfo) {
        super(context, R.style.common_dialog_no_animate);
        this.mGameInfo = gameinfo;
        this.mContext = context;

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // The content view has to exist before ButterKnife.bind, which looks up the annotated ids
        // in it.
        this.setContentView(R.layout.game_rules_dialog);
        ButterKnife.bind(this);
        // getDimension already returns pixels, which is why the text sizes are later applied with
        // COMPLEX_UNIT_PX so they are not scaled a second time.
        mTitle_TextSize = mContext.getResources().getDimension(R.dimen.gamedetail_rule_textsize_title);
        mContent_TextSize = mContext.getResources().getDimension(R.dimen.gamedetail_rule_textsize_content);
        mTitle_MarginTop = mContext.getResources().getDimensionPixelSize(R.dimen.gamedetail_rule_textsize_title_margin_top);
        mContent_MarginTop = mContext.getResources().getDimensionPixelSize(R.dimen.gamedetail_rule_textsize_content_margin_top);
        mContent_LineSpacingExtra = mContext.getResources().getDimensionPixelSize(R.dimen.gamedetail_rule_textsize_content_linespacingextra);

        // game_name is read as UTF-8 text and the localized rule title is appended to it.
        mTitleTextView.setText(mGameInfo.game_name.utf8() + mContext.getResources().getString(R.string.gamedetail_rule_title));

        // This runs after the dimensions are read, since each new row uses them.
        addTxtContentToContainer(mGameInfo, mTxtContainer);

        AnimationUtils.springDialog(mContentView);
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs when the dialog is first shown, after the constructor has set the content.
        super.onCreate(savedInstanceState);
        // 对话框宽度占满，高度自适应
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a list of heading and body pairs for the game: three pairs when game_id is 18, seven
     * when it is 22, and none otherwise. Each entry is then added to the container as a new black
     * TextView, in list order.
     */
    private void addTxtContentToContainer(GameInfo gameinfo, LinearLayout container) {
        List<RuleTextObj> txtList = new ArrayList<>();
        // Game 18 uses the string resources named gamedetail_rule_21_*.
        if (gameinfo.game_id == 18) {
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_21_title_1, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_21_content_1, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_21_title_2, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_21_content_2, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_21_title_3, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_21_content_3, false));
        } else if (gameinfo.game_id == 22) {
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_title_1, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_content_1, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_title_2, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_content_2, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_title_3, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_content_3, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_title_4, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_content_4, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_title_5, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_content_5, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_title_6, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_content_6, false));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_title_7, true));
            txtList.add(new RuleTextObj(R.string.gamedetail_rule_gobang_content_7, false));
        }

        for (RuleTextObj obj : txtList) {
            // Each row gets its own LayoutParams, because setMargins changes the params object.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textview = new TextView(mContext);
            textview.setText(obj.mTxtResId);
            textview.setTextColor(Color.BLACK);
            // Headings are bold, use the title size and take the title top margin. Body rows use
            // the content size, extra line spacing and the content top margin.
            if (obj.mIsTitle) {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitle_TextSize);
                textview.setTypeface(Typeface.DEFAULT_BOLD);
                params.setMargins(0, mTitle_MarginTop, 0, 0);
            } else {
                textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContent_TextSize);
                // The spacing is added in pixels between lines, and a multiplier of 1.0f leaves
                // the base line height unchanged.
                textview.setLineSpacing(mContent_LineSpacingExtra, 1.0f);
                params.setMargins(0, mContent_MarginTop, 0, 0);
            }

            container.addView(textview, params);
        }
    }

    /**
     * An inner class pairing a string resource id with whether the row is shown as a heading.
     */
    public class RuleTextObj {
        public int mTxtResId;
        private boolean mIsTitle;

        public RuleTextObj(int res, boolean isTitle) {
            this.mTxtResId = res;
            this.mIsTitle = isTitle;
        }
    }


}

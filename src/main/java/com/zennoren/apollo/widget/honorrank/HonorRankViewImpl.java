/*
 * Compound badge view that shows a rank either as a background plus number image or, for game id
 * 22, as a separate background and number pair. The constructor inflates a layout whose name a
 * subclass returns and finds the image views in it. setLevel later picks drawables by resource
 * name and makes one of the two sub-views visible. Subclasses supply the layout name and the
 * normal background and number name arrays; the game 22 arrays are fixed here.
 */
package com.zennoren.apollo.widget.honorrank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;

public abstract class HonorRankViewImpl extends RelativeLayout {

    /**
     * Layout resource names, looked up by name at runtime in init rather than through R.
     */
    protected static final String HONOR_BIG_LAYOUT = "honorrank_big";

    protected static final String HONOR_BIG_LAYOUT_DIALOG = "honorrank_big_dialog";

    protected static final String HONOR_SMALL_LAYOUT = "honorrank_small";

    /**
     * Six backgrounds, each shared by three consecutive ranks alongside one of the three number
     * images, covering ranks 1 to 18.
     */
    protected static final String[] HONOR_BIG_BG = {"xunzhang_1xinxiu",
            "xunzhang_2shaoxia", "xunzhang_3daxia", "xunzhang_4zhangmen",
            "xunzhang_5zongshi", "xunzhang_6mengzhu"};

    protected static final String[] HONOR_BIG_NUMBER = {"xunzhang_1",
            "xunzhang_11", "xunzhang_111"};

    protected static final String[] HONOR_SMALL_BG = {"xunzhang_s_1xinxiu",
            "xunzhang_s_2shaoxia", "xunzhang_s_3daxia",
            "xunzhang_s_4zhangmen", "xunzhang_s_5zongshi",
            "xunzhang_s_6mengzhu"};

    protected static final String[] HONOR_SMALL_NUMBER = {"xunzhang_s_1",
            "xunzhang_s_11", "xunzhang_s_111"};

    /**
     * Nine number images for game 22, one per rank from 1 to 9; the small set below keeps the same
     * order.
     */
    protected static final String[] HONOR_SMALL_NUMBER_GOBANG = {"honor_gobang_1",
            "honor_gobang_2", "honor_gobang_3", "honor_gobang_4", "honor_gobang_5",
            "honor_gobang_6", "honor_gobang_7", "honor_gobang_8", "honor_gobang_9"};

    protected static final String[] HONOR_SMALL_NUMBER_GOBANG_SMALL = {"honor_gobang_small_1",
            "honor_gobang_small_2", "honor_gobang_small_3", "honor_gobang_small_4", "honor_gobang_small_5",
            "honor_gobang_small_6", "honor_gobang_small_7", "honor_gobang_small_8", "honor_gobang_small_9"};

    private ImageView mGobangBgImg;
    private ImageView mGobangNumberImg;
    private ImageView mNumberImg;
    private HornorBigImageView mBgImg;
    private Context mContext;
    private View mGobangView;
    private View mNormalView;

    public HonorRankViewImpl(Context context) {
        super(context);
        init(context);
    }

    public HonorRankViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HonorRankViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated, and every child view field stays null.
        if (!isInEditMode()) {
            mContext = context;
            LayoutInflater inflator = LayoutInflater.from(mContext);
            // This runs from the constructor, so a subclass's getHonorViewLayoutName runs before
            // that subclass's own fields are set; the shown overrides return static constants,
            // which are ready then.
            int layoutId = mContext.getResources().getIdentifier(
                    getHonorViewLayoutName(), "layout", context.getPackageName());
            inflator.inflate(layoutId, this, true);
            mBgImg = (HornorBigImageView) findViewById(R.id.honorrank_view_bg);
            mNumberImg = (ImageView) findViewById(R.id.honorrank_view_number);
            mGobangBgImg = (ImageView) findViewById(R.id.honorrank_view_gobang_bg);
            mGobangNumberImg = (ImageView) findViewById(R.id.honorrank_view_gobang_number);
            mNormalView = findViewById(R.id.honorrank_view_normal);
            mGobangView = findViewById(R.id.honorrank_view_gobang);
        }
    }

    public void setLevel(int rank) {
        // Game id -1 always takes the normal branch, and isSmall matters only in the game 22
        // branch.
        setLevel(rank, -1, false);
    }

    /**
     * Delegates to the background image, which ignores the call while a previous sweep is still
     * running.
     */
    public void playShimmer() {
        mBgImg.playShimmer();
    }

    public void setLevel(int rank, int gameId, boolean isSmall) {

        // Ranks of zero or less hide the whole badge.
        if (rank <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (gameId == 22) {
                mGobangView.setVisibility(VISIBLE);
                mNormalView.setVisibility(GONE);
                // Ranks above 9 reuse the last image: rank 4 uses index 3, rank 12 uses index 8.
                int i = Math.min(rank, 9) - 1;
                int rId = 0;
                int bgId = 0;
                Context context = BaseApp.getContext();
                rId = context.getResources().getIdentifier("honor_gobang_bg", "drawable", context.getPackageName());
                bgId = context.getResources().getIdentifier(HONOR_SMALL_NUMBER_GOBANG[i], "drawable", context.getPackageName());

                // isSmall replaces both ids found just above with their small versions.
                if (isSmall) {
                    rId = context.getResources().getIdentifier("honor_gobang_small_bg", "drawable", context.getPackageName());
                    bgId = context.getResources().getIdentifier(HONOR_SMALL_NUMBER_GOBANG_SMALL[i], "drawable", context.getPackageName());
                }
                mGobangBgImg.setImageResource(rId);
                mGobangNumberImg.setImageResource(bgId);
            } else {
                mNormalView.setVisibility(VISIBLE);
                mGobangView.setVisibility(GONE);
                // Ranks clamp at 18, and each group of three ranks shares a background. For rank
                // 8, bgIndex is 7 / 3 = 2 and numIndex is 7 % 3 = 1, giving the third background
                // with the second number; rank 18 and above give 5 and 2.
                int r = Math.min(rank, 18);
                int bgIndex = (r - 1) / 3;
                int numIndex = (r - 1) % 3;
                Context context = BaseApp.getContext();
                int bgId = context.getResources().getIdentifier(getHonorBgArray()[bgIndex], "drawable", context.getPackageName());
                int numberId = context.getResources().getIdentifier(getHonorNumberArray()[numIndex], "drawable", context.getPackageName());
                mBgImg.setImageResource(bgId);
                mNumberImg.setImageResource(numberId);
            }
        }

    }

    public abstract String[] getHonorBgArray();

    public abstract String[] getHonorNumberArray();

    public abstract String getHonorViewLayoutName();

}

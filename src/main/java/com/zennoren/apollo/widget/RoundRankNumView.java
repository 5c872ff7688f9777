/*
 * Shows a finishing rank. Ranks 1 to 3 appear as dedicated icons, and any other value appears as
 * its number inside an inflated text layout, centered in this RelativeLayout.
 */
package com.zennoren.apollo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoren.apollo.R;

public class RoundRankNumView extends RelativeLayout {
    public RoundRankNumView(Context context) {
        super(context);
    }

    public RoundRankNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRank(int rank) {
        // Removing the old children first means repeated calls replace the badge instead of adding
        // to it.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        switch(rank) {
            case 1:
                imageView.setImageResource(R.drawable.icon_pk_rank_first);
                addView(imageView, lp);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_pk_rank_second);
                addView(imageView, lp);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_pk_rank_third);
                addView(imageView, lp);
                break;
            // Covers every rank outside 1 to 3, including zero or negative values; for example,
            // rank 7 shows the text "7".
            default:
                View rankNumLayout = LayoutInflater.from(getContext()).inflate(R.layout.pk_singleresult_ranknum_layout, null);
                TextView rankTxt = (TextView) rankNumLayout.findViewById(R.id.pk_singleresult_rank_txt);
                rankTxt.setText(rank + "");
                addView(rankNumLayout, lp);
                break;
        }

    }
}

/*
 * Footer view for a paged list that inflates its layout into itself, gives itself a fixed list-row
 * height and shows a status text. Callers switch between the loading and all-loaded text with
 * switchState; a new footer starts in DONE.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.R;

public class ApolloCommonFooter extends FrameLayout {

    private Context mContext;
    private TextView mFooterText;

    public ApolloCommonFooter(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With a root and attach set to true, inflate returns the root, so layout is this footer
        // itself.
        View layout = inflater.inflate(R.layout.apollo_footer, this);
        final float density = getResources().getDisplayMetrics().density;
        // Converts 42 dp to pixels with rounding, for example density 2.0 gives 84.5 and then 84.
        int footerHeight = (int)(42.0f * density + 0.5f);
        final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight);
        layout.setLayoutParams(lp);
        mFooterText = (TextView) layout.findViewById(R.id.footerText);
        switchState(FooterState.DONE);
    }

    public void switchState(FooterState state) {
        switch (state) {
        case LOADING:
            mFooterText.setText("正在加载更多...");
            break;
        case DONE:
            mFooterText.setText("已加载全部");
            break;
        default:
            break;
        }
    }

    public enum FooterState {
        LOADING, DONE
    }
}

/*
 * Shows the black-list screen by inflating layout_black_list after the base setup; initTitleBar
 * adds nothing to the title bar.
 */
package com.zennoren.apollo.modules.friend;

import android.os.Bundle;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.TitleBarActivity;

public class BlackListActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_black_list);
    }
    
    @Override
    protected void initTitleBar() {
        
    }
}

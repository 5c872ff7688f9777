package com.zennoren.apollo.modules.setting;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.common.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The hidden system info page: the client version and the server environment the app is set to.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoActivityTest {

    @Test
    public void showsVersionAndEnvironment() {
        ActivityController<SystemInfoActivity> info = Robolectric.buildActivity(SystemInfoActivity.class).setup();
        ListView rows = (ListView) info.get().findViewById(R.id.listview);
        assertEquals(7, rows.getAdapter().getCount());
        assertEquals(Constants.getClientVersion(), row(rows, 0).content);
        // the debug build's server setting that points the app at the stand-in server
        assertEquals("环境", row(rows, 1).title);
        assertEquals("test", row(rows, 1).content);
        info.pause().stop().destroy();
    }

    private static SystemInfoActivity.Item row(ListView rows, int position) {
        return (SystemInfoActivity.Item) rows.getAdapter().getItem(position);
    }
}

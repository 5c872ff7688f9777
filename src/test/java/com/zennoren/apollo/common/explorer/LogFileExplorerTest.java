package com.zennoren.apollo.common.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The hidden log browser: it lists the log folder, opens a folder on a tap and goes back up on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFileExplorerTest {

    @Test
    public void browsesTheLogFolders() throws Exception {
        File day = new File(Logger.ROOT_DIRECTORY, "2016-05-20");
        assertTrue(day.isDirectory() || day.mkdirs());
        try (FileWriter log = new FileWriter(new File(day, "2016-05-20_10.log"))) {
            log.write("login success\n");
        }

        ActivityController<LogFileExplorer> explorer = Robolectric.buildActivity(LogFileExplorer.class).setup();
        ListView list = (ListView) explorer.get().findViewById(R.id.log_file_list_view);
        int folder = names(list).indexOf("2016-05-20");
        assertTrue(folder >= 0);

        list.performItemClick(list.getAdapter().getView(folder, null, list), folder, folder);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2016-05-20_10.log", names(list).get(0));

        explorer.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(names(list).contains("2016-05-20"));
        explorer.pause().stop().destroy();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}

package com.zennoren.apollo.common.log.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.Wait;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A crash the crash reporter hands over is written to a file of its own under the day's crash-log folder. */
@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {

    @Test
    public void crashIsWrittenToAFileOfItsOwn() throws Exception {
        final String crash = "java.lang.IllegalStateException: boom " + System.nanoTime();
        CrashLogger.logToFile(crash);
        final File[] written = {null};
        Wait.until("the crash file", () -> (written[0] = find(crash)) != null);

        String log = new String(Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.startsWith("----------  Crash Happens!!!  ------------"));
        assertTrue(log.contains("processName = "));
        assertTrue(log.endsWith(crash));
        assertEquals(new File(CrashLogger.ROOT_DIRECTORY, new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getAbsolutePath(),
                written[0].getParentFile().getAbsolutePath());
        written[0].delete();
    }

    private static File find(String crash) {
        for (File file : CrashLogger.getAllLogFile()) {
            try {
                if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).endsWith(crash)) {
                    return file;
                }
            } catch (Exception e) {
                // being written
            }
        }
        return null;
    }
}

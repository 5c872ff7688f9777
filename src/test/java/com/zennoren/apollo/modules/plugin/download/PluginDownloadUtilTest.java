package com.zennoren.apollo.modules.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game's resource package is unpacked into its folder, and nothing of it lands outside. */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void packageIsUnpackedIntoItsFolderOnly() throws Exception {
        File zip = tmp.newFile("game_1.0.mw");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            put(out, "game/", null);
            put(out, "game/index.html", "<html/>");
            put(out, "game/res/a.png", "png");
            put(out, "../outside.txt", "escaped");
        }
        File dst = new File(tmp.getRoot(), "plugin_resource/com.example.game/assets");

        PluginDownloadUtil.unzipFile(zip.getAbsolutePath(), dst.getAbsolutePath());
        assertEquals("<html/>", new String(Files.readAllBytes(new File(dst, "game/index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals("png", new String(Files.readAllBytes(new File(dst, "game/res/a.png").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dst.getParentFile(), "outside.txt").exists());
    }

    private static void put(ZipOutputStream out, String name, String content) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        if (content != null) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        out.closeEntry();
    }
}

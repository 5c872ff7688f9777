package com.zennoren.apolloplugin.lib.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the plugin host copies bundled plugins out of the assets and unpacks a plugin APK's native libraries. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiesAnAssetFolderAndSizesItsFiles() throws Exception {
        String dst = new File(tmp.getRoot(), "h5cache").getAbsolutePath();
        assertTrue(FileUtils.copyAssets(context, "fonts", dst));

        File copy = new File(dst, "Impact.ttf");
        InputStream in = context.getAssets().open("fonts/Impact.ttf");
        ByteArrayOutputStream original = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            original.write(buffer, 0, len);
        }
        in.close();
        assertArrayEquals(original.toByteArray(), Files.readAllBytes(copy.toPath()));
        assertEquals(copy.length(), FileUtils.getAssetLength(context, "fonts/Impact.ttf"));
        assertTrue(FileUtils.isDirValid(dst));

        // a bundled plugin missing from the assets is skipped by ApolloPluginUtil (length <= 0)
        assertTrue(FileUtils.getAssetLength(context, "plugins/none.jar") <= 0);
        assertFalse(FileUtils.copyAssets(context, "plugins/none.jar", dst + "/none.jar"));

        FileUtils.delete(dst);
        assertFalse(FileUtils.isFileExist(dst));
    }

    @Test
    public void copyFileCreatesTheTargetFolder() throws Exception {
        File src = tmp.newFile("game_1.0.mw");
        Files.write(src.toPath(), "plugin".getBytes("UTF-8"));
        String dst = tmp.getRoot() + "/resource/com.example.game/game_1.0.mw";
        FileUtils.copyFile(src.getAbsolutePath(), dst);
        assertEquals("plugin", new String(Files.readAllBytes(new File(dst).toPath()), "UTF-8"));
    }

    @Test
    public void extractsOnlyTheDeviceAbiLibrariesAndKeepsUnchangedOnes() throws Exception {
        String abi = Build.SUPPORTED_ABIS[0];
        File apk = tmp.newFile("plugin.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        putEntry(zip, "lib/" + abi + "/libgame.so", "game");
        putEntry(zip, "lib/" + abi + "/sub/libskip.so", "skip");
        putEntry(zip, "lib/no-such-abi/libother.so", "other");
        putEntry(zip, "classes.dex", "dex");
        zip.close();
        File libs = new File(tmp.getRoot(), "pluginlib/com.example.game");

        NativeLibraryHelper.copyNativeBinariesIfNeeded(apk.getAbsolutePath(), libs.getAbsolutePath());
        File lib = new File(libs, "libgame.so");
        assertEquals("game", new String(Files.readAllBytes(lib.toPath()), "UTF-8"));
        assertEquals(1, libs.list().length);

        lib.setLastModified(1000L);
        NativeLibraryHelper.copyNativeBinariesIfNeeded(apk.getAbsolutePath(), libs.getAbsolutePath());
        assertEquals(1000L, lib.lastModified());

        Files.write(lib.toPath(), "gone".getBytes("UTF-8"));
        NativeLibraryHelper.copyNativeBinariesIfNeeded(apk.getAbsolutePath(), libs.getAbsolutePath());
        assertEquals("game", new String(Files.readAllBytes(lib.toPath()), "UTF-8"));
    }

    private static void putEntry(ZipOutputStream zip, String name, String content) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes("UTF-8"));
        zip.closeEntry();
    }
}

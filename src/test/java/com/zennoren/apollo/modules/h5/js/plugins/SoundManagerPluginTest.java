package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.common.sound.AudioManager;
import com.zennoren.apollo.modules.h5.H5Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An H5 game reads and turns off the app-wide music and sound through the SoundManager bridge. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerPluginTest {

    @Test
    public void gameTurnsMusicAndSoundOffForTheWholeApp() throws Exception {
        H5Page page = H5Page.open(H5Page.game(5), false);

        page.send("SoundManager", "getMusicState", "onMusic", new JSONObject());
        assertTrue(page.callback("onMusic").getBoolean("isEnableMusic"));

        page.send("SoundManager", "setMusicState", "onMusicSet", new JSONObject().put("isEnableMusic", false));
        page.callback("onMusicSet");
        page.send("SoundManager", "setSoundState", "onSoundSet", new JSONObject().put("isEnableSound", false));
        page.callback("onSoundSet");

        assertFalse(AudioManager.getMusicFlag());
        assertFalse(AudioManager.getAudioFlag());
        page.send("SoundManager", "getSoundState", "onSound", new JSONObject());
        assertFalse(page.callback("onSound").getBoolean("isEnableSound"));
        page.close();
    }
}

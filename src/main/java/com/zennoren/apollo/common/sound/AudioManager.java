/*
 * Persists two on/off switches, music and sound effects, in the config preferences under
 * "music_flag" and "audio_flag", both read as true when never set. Only the audio switch is pushed
 * into SoundPoolUtils, at init and on every set; the music switch is only stored and read back.
 */
package com.zennoren.apollo.common.sound;

import android.util.Log;

import com.syrenor.common.utils.SoundPoolUtils;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

public class AudioManager
{
    private static final String TAG = "AudioManager";

    public static void init()
    {
        // Copies the stored audio flag into SoundPoolUtils; after this, setAudioFlag keeps the two
        // in step.
        SoundPoolUtils.setSoundEnable(getAudioFlag());
    }

    public static void setMusicFlag(boolean flag)
    {
        ConfigsSharedPreferenceManager.getInstance().setBoolean("music_flag", flag);
        Log.e(TAG, "setMusicFlag " + flag);
    }

    public static boolean getMusicFlag()
    {
        boolean flag = ConfigsSharedPreferenceManager.getInstance().getBoolean("music_flag", true);
        Log.e(TAG, "getMusicFlag " + flag);
        return flag;
    }

    public static void setAudioFlag(boolean flag)
    {
        ConfigsSharedPreferenceManager.getInstance().setBoolean("audio_flag", flag);
        Log.e(TAG, "setAudioFlag " + flag);
        SoundPoolUtils.setSoundEnable(flag);
    }

    public static boolean getAudioFlag()
    {
        boolean flag = ConfigsSharedPreferenceManager.getInstance().getBoolean("audio_flag", true);
        Log.e(TAG, "getAudioFlag " + flag);
        return flag;
    }
}

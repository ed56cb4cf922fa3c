package com.galsatix.keyboard.keyboard;

import android.media.SoundPool;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SoundProbeTest {
    @Test
    public void probe() throws Exception {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        Settings.playSound = true;
        Settings.soundVolume = 60;
        host.type("a ");
        host.tap(host.key(KeyInfo.KeyType.Delete));
        SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "soundPool");
        System.out.println("PROBE pool " + pool + " sounds " + ReflectionHelpers.getStaticField(SoundManager.class, "sounds"));
        if (pool != null) System.out.println("PROBE played " + ReflectionHelpers.getField(Shadows.shadowOf(pool), "playedSounds"));
        System.out.println("PROBE fd " + org.robolectric.RuntimeEnvironment.getApplication().getAssets().openFd("sounds/tap3.ogg"));
    }
}

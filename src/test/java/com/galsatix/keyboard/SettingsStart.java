/*
 * Builds the settings activity through Robolectric's full lifecycle, then works through the tab
 * ids in array order. For each tab it clicks the tab and drains the main looper. It then forces a
 * measure and layout of the whole window at its current size and draws it into an ARGB bitmap. The
 * bitmap is written as a PNG named after the tab's resource entry name. Each click acts on
 * whatever state the previous tab left.
 */
package com.galsatix.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obnevik.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start example, not a test: the settings app as the launcher starts it, each tab opened in turn
 * and a picture of the screen written to target/settings-&lt;tab&gt;.png.
 * mvn -B -q test -Dtest=SettingsStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tabLanguages, R.id.tabThemes, R.id.tabKeys, R.id.tabInput, R.id.tabMore,
                R.id.tabDictionary, R.id.tabHelp, R.id.tabPurchase};
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            // Runs whatever the click posted to the main thread, so the screen is drawn after the
            // tab has switched.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // EXACTLY at the window's present width and height keeps the size fixed while the new
            // content is laid out; 360 by 640 dp at xhdpi's 2 px per dp is a 720 by 1280 px
            // screen.
            screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, screen.getWidth(), screen.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // getResourceEntryName turns the id into its name in R, so tabThemes gives
            // target/settings-tabThemes.png; the target directory has to exist or FileOutputStream
            // throws.
            File file = new File("target/settings-" + activity.getResources().getResourceEntryName(tab) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }
}

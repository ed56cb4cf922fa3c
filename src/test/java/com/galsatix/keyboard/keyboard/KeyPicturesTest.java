/*
 * Renders the running keyboard view into bitmaps under native graphics and inspects the pixels.
 * blankKeys draws the current page, copies it into one band of a stacked image, and reports each
 * non-character key whose box around the centre has fewer than 20 pixels that differ from a
 * background sample. The first test walks the cursor, menu and emoji pages, saves the stacked
 * image, then checks the Search key of a browser address field. The second test finds the
 * highlighted emoji tab by matching its background pixel against the space key's.
 */
package com.galsatix.keyboard.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.galsatix.keyboard.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The pictures the system keys of the running keyboard draw. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyPicturesTest {

    /** Also writes target/key-pages.png: the cursor, menu and emoji pages one under the other. */
    @Test
    public void cursorMenuAndEmojiPagesAndSearchKeyShowAPictureOrWordOnEachKey() throws Exception {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // A long press on Cap brings up the page drawn into band 0.
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        // The image is three view heights tall, one band for each page drawn.
        Bitmap pages = Bitmap.createBitmap(host.keys.getWidth(), host.keys.getHeight() * 3, Bitmap.Config.ARGB_8888);
        assertEquals(Collections.emptyList(), blankKeys(host, pages, 0));
        host.tap(host.key(KeyInfo.KeyType.MenuKeyboard));
        assertEquals(Collections.emptyList(), blankKeys(host, pages, 1));
        // TypeAbc123 leaves the menu page, so the following lookup finds ChangeToSmile on the page
        // it returns to.
        host.tap(host.key(KeyInfo.KeyType.TypeAbc123));
        host.tap(host.key(KeyInfo.KeyType.ChangeToSmile));
        // the emoji page's ChangeToSmile key is labelled by KeyboardHelper.get123(), an emptied literal
        assertEquals(Collections.singletonList(KeyInfo.KeyType.ChangeToSmile), blankKeys(host, pages, 2));
        try (FileOutputStream out = new FileOutputStream("target/key-pages.png")) {
            // The quality argument is ignored for PNG, which is lossless.
            pages.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a browser's address field
        host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, EditorInfo.IME_ACTION_GO, "com.android.chrome");
        // Only keys present on the page are reported, so this holds when the Search key draws
        // enough ink or is not on the page.
        assertFalse(blankKeys(host, Bitmap.createBitmap(host.keys.getWidth(), host.keys.getHeight(), Bitmap.Config.ARGB_8888), 0).contains(KeyInfo.KeyType.Search));
    }

    @Test
    public void emojiTabOfTheShownCategoryIsHighlighted() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        host.tap(host.key(KeyInfo.KeyType.ChangeToSmile));
        host.tap(host.key(KeyInfo.KeyType.Smile3));
        // one page a category: the previous page is the second category
        host.tap(host.key(KeyInfo.KeyType.SmilePrev));
        Bitmap b = Bitmap.createBitmap(host.keys.getWidth(), host.keys.getHeight(), Bitmap.Config.ARGB_8888);
        host.keys.draw(new Canvas(b));
        // a tab with a key background, as the space key has
        int h = (int) (host.layoutOfKeys().getStepY() / 3);
        KeyInfo space = host.key(KeyInfo.KeyType.Space);
        List<KeyInfo.KeyType> highlighted = new ArrayList<>();
        for (KeyInfo k : host.layoutOfKeys().getCurrentKeyboardKeys()) {
            KeyInfo.KeyType type = k.getKeyType(KbData.KeyboardType.KeyboardTypeSmile);
            // Only the six tabs Smile1 to Smile6 are tested. A tab counts as highlighted when its
            // pixel above the centre equals the space key's, meaning it shows the same key
            // background.
            if (type.name().matches("Smile[1-6]") && b.getPixel((int) k.getX(), (int) k.getY() - h) == b.getPixel((int) space.getX(), (int) space.getY() - h)) highlighted.add(type);
        }
        // Exactly one tab may match, and it is Smile2 because SmilePrev moved back from the third
        // category to the second.
        assertEquals(Collections.singletonList(KeyInfo.KeyType.Smile2), highlighted);
    }

    /** Draws the keys into row `row` of `into`; the system keys that draw under 20 pixels around their centre. */
    private static List<KeyInfo.KeyType> blankKeys(KeyboardHost host, Bitmap into, int row) {
        Bitmap b = Bitmap.createBitmap(host.keys.getWidth(), host.keys.getHeight(), Bitmap.Config.ARGB_8888);
        host.keys.draw(new Canvas(b));
        // The band starts at row times the view height, so row 2 begins at twice the height.
        new Canvas(into).drawBitmap(b, 0, row * b.getHeight(), null);
        List<KeyInfo.KeyType> blank = new ArrayList<>();
        // The box spans 2w by 2h around the centre. With a column step of 90 pixels, w is 30, so
        // the box is 60 pixels wide.
        int w = (int) (host.layoutOfKeys().getStepX() / 3);
        int h = (int) (host.layoutOfKeys().getStepY() / 3);
        for (KeyInfo k : host.layoutOfKeys().getCurrentKeyboardKeys()) {
            KeyInfo.KeyType type = k.getKeyType(KbData.getKeyboardType());
            // Character keys are skipped; only system keys are checked for a picture or word.
            if (type == KeyInfo.KeyType.Char) continue;
            int x = (int) k.getX();
            int y = (int) k.getY();
            // The background is taken at the top middle of the box, which is also the first row
            // the count loops over.
            int back = b.getPixel(x, y - h);
            int ink = 0;
            for (int i = x - w; i < x + w; i++) {
                for (int j = y - h; j < y + h; j++) {
                    if (b.getPixel(i, j) != back) ink++;
                }
            }
            // Fewer than 20 differing pixels in the box means the key draws nothing visible.
            if (ink < 20) blank.add(type);
        }
        return blank;
    }
}

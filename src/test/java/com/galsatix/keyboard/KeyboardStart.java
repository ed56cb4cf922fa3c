package com.galsatix.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbLayout;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start example, not a test: the keyboard service as Android starts it, an editor bound to it,
 * the text of -Dtext typed by touching the keys where the layout put them, the editor's text
 * printed and a picture of the keyboard written to target/keyboard-start.png.
 * mvn -B -q test -Dtest=KeyboardStart -Dtext="Hello world."
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardStart {

    @Test
    public void start() throws Exception {
        String text = System.getProperty("text", "Hello world.");
        KeyboardHost host = new KeyboardHost();
        for (char c : text.toCharArray()) {
            type(host, c);
        }
        System.out.println("Editor text: " + host.text());

        host.inputView.invalidate();
        Bitmap bitmap = Bitmap.createBitmap(host.inputView.getWidth(), host.inputView.getHeight(), Bitmap.Config.ARGB_8888);
        host.inputView.draw(new Canvas(bitmap));
        File file = new File("target/keyboard-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Finds c on the letter page or the digit pages, with shift for the other case, and taps it. */
    private static void type(KeyboardHost host, char c) {
        if (c == ' ') {
            toLetters(host);
            host.tap(host.key(KeyInfo.KeyType.Space));
            return;
        }
        if (c == '\n') {
            host.tap(host.key(KeyInfo.KeyType.Send));
            return;
        }
        toLetters(host);
        if (find(host, c) == null && Character.isLetter(c)) {
            host.tap(host.key(KeyInfo.KeyType.Cap));
        }
        for (int page = 0; page < 3 && find(host, c) == null; page++) {
            // letters -> digits 1/2 -> digits 2/2
            host.tap(host.key(page == 0 ? KeyInfo.KeyType.TypeAbc123 : KeyInfo.KeyType.Cap));
        }
        KeyInfo key = find(host, c);
        if (key == null) throw new AssertionError("no key types " + c);
        host.tap(key);
    }

    private static void toLetters(KeyboardHost host) {
        if (KbLayout.keyboard1 != KbData.Keyboard.KeyboardChars || isDigits()) {
            host.tap(host.key(KeyInfo.KeyType.TypeAbc123));
        }
    }

    private static boolean isDigits() {
        KbData.KeyboardType type = KbData.getKeyboardType();
        return type == KbData.KeyboardType.KeyboardTypeDigitBig || type == KbData.KeyboardType.KeyboardTypeDigitSmall;
    }

    private static KeyInfo find(KeyboardHost host, char c) {
        KbData.KeyboardType type = KbData.getKeyboardType();
        for (KeyInfo k : host.layoutOfKeys().getCurrentKeyboardKeys()) {
            if (k.getKeyType(type) == KeyInfo.KeyType.Char && k.getChar(type) == c) return k;
        }
        return null;
    }
}

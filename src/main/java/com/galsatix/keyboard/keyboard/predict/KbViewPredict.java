/*
 * Draws the predictive keypads on a Canvas after the base KbView drawing. For the twelve-cell
 * layout it paints one image per input key plus punctuation hints (both hidden while a word is
 * being spelled), fills the left column with Settings.pressBackColor and lists up to countY − 1
 * suggested words there, each with an icon. For other predict layouts it draws hint letters from
 * KbLayoutPredict2.getTopKeys2. Suggestions come from the AsyncWordPredicator passed to
 * setAsyncWordPredicator, and the twelve-cell branch reads its isEnterNewWordMode directly, so it
 * has to be set before draw runs.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.galsatix.keyboard.IKeyboardViewImp;
import com.galsatix.keyboard.ResourceUtil;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.KbView;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.Paints;

import java.util.List;

public class KbViewPredict extends KbView {

    private WordPredicator wordPredicator;
    private AsyncWordPredicator aWordPredicator;
    private IKeyboardViewImp keyboard;
    private KbLayoutPredict dataPredict;

    /**
     * Image paths for input keys 0–8 in key order, so image i is drawn on key i.
     */
    private String keys[] = {
            "Images/b3-1.png",
            "Images/b3-2.png",
            "Images/b3-3.png",
            "Images/b3-4.png",
            "Images/b3-5.png",
            "Images/b3-6.png",
            "Images/b3-7.png",
            "Images/b3-8.png",
            "Images/b3-9.png",
    };

    public KbViewPredict(KbData data, Context context) {
        super(data, context);
        // Construction throws ClassCastException unless data is a KbLayoutPredict.
        dataPredict = (KbLayoutPredict) data;
    }

    public void setKeyboard(IKeyboardViewImp keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Preloads the icon drawn next to each suggested word.
        ResourceUtil.Instance.load(context, "Images/select_word.png");
    }

    public void setWordPredicator(WordPredicator wPredicator) {
        this.wordPredicator = wPredicator;
    }

    public void setAsyncWordPredicator(AsyncWordPredicator wordPredicator) {
        this.aWordPredicator = wordPredicator;
    }

    @Override
    public void draw(Canvas graphics) {
        super.draw(graphics);
        Paint pnt = Paints.getPaints().getMaterialPaintText(false);
        if (dataPredict instanceof KbLayoutPredict2) {
            List<KeyInfo> keys = dataPredict.getCurrentKeyboardKeys();
            // Key images and hints are skipped in spelling mode, where updateEnterWordKeys has
            // given those keys letter labels.
            if (aWordPredicator.isEnterNewWordMode < 0) {
                for (int i = 0; i < 9; i++) {
                    KeyInfo key = keys.get(i);
                    ResourceUtil.BitmapInfo bimg = ResourceUtil.Instance.get(null, this.keys[i]);
                    if (bimg != null) {
                        // Each image is 0.8 stepY tall, with its width scaled to keep the source
                        // aspect ratio, and is centred on the key. For example, stepY 80 and a
                        // 60x40 source give a 96 by 64 box.
                        double hh = dataPredict.getStepY() * 0.8;
                        double ww = hh * bimg.getSrc().width() / bimg.getSrc().height();
                        dst.left = (int) (key.getX() - ww * 0.5);
                        dst.top = (int) (key.getY() - hh * 0.5);
                        dst.right = (int) (key.getX() + ww * 0.5);
                        dst.bottom = (int) (key.getY() + hh * 0.5);
                        ResourceUtil.Instance.render(graphics, bimg, dst, pnt);
                    }
                }
                // The hint string is the same one onLongPress in KbLayoutPredict2 uses for
                // punctuation.
                drawKeys(graphics, 9, ".,?!-_';:");
            }

            // Backdrop for the suggestion column, one stepX wide and the full keyboard height.
            dst.left = 0;
            dst.top = 0;
            dst.right = (int) data.getStepX();
            dst.bottom = KbData.sheight;

            Paint pntx = Paints.getPaints().getPaint();
            pntx.setStyle(android.graphics.Paint.Style.FILL);

            pntx.setColor(Settings.pressBackColor);
            graphics.drawRect(dst, pntx);

            drawPredictWords(graphics, pnt);
        } else {
            // The small keyboard type shows lower-case hints unless showOnlyBigKeys is set.
            if (KbData.getKeyboardType() == KbData.KeyboardType.KeyboardTypeSmall && !showOnlyBigKeys) {
                drawKeys(graphics, KbLayoutPredict2.getCountKeys(), KbLayoutPredict2.getTopKeys2().toLowerCase());
            } else {
                drawKeys(graphics, KbLayoutPredict2.getCountKeys(), KbLayoutPredict2.getTopKeys2());
            }

            drawPredictWords(graphics, pnt);
        }
    }

    /**
     * Draws nothing until the predictor exists, is ready and has at least one typed key. Each word
     * has its baseline at stepY*(i+1.1) and an icon 0.3 stepY tall. With stepY 100, word 0 has its
     * icon from y 88 to 118 and its baseline at 110, and word 1 has its icon from 187 to 217 and
     * its baseline at 210.
     */
    void drawPredictWords(Canvas graphics, android.graphics.Paint p) {
        if (aWordPredicator == null) {
            return;
        }
        if (!aWordPredicator.isReady()) {
            return;
        }
        if (aWordPredicator.getCurrentWorld().size() == 0) {
            return;
        }


        List<WordInfo> pred = aWordPredicator.getPredictList();

        int pcount = data.getCountY() - 1;
        if (pcount > pred.size()) {
            pcount = pred.size();
        }

        // The passed paint is replaced by the shared text paint configured here.
        p = Paints.getPaints().getPaintText();
        p.setTextAlign(Paint.Align.LEFT);
        p.setTextSize(data.getStepY() * 0.4f);
        p.setColor(Settings.textColor);
        p.setColorFilter(null);

        for (int i = 0; i < pcount; i++) {
            // Colour and filter are reset for each word because the icon drawn below leaves its
            // tint filter on the shared paint.
            p.setColor(Settings.textColor);
            p.setColorFilter(null);
            graphics.drawText(pred.get(i).getWordString(), data.getStepX() * 1.3f, (int) (data.getStepY() * (i + 1) + data.getStepY() * 0.1), p);

            ResourceUtil.BitmapInfo bimg = ResourceUtil.Instance.get(null, "Images/select_word.png");
            if (bimg != null) {
                dst.left = (int) (data.getStepX() * 0.25f);
                dst.top = (int) (0.3f * (data.getStepY() * i * 3.3f + data.getStepY() * 2.95f));
                dst.right = (int) (data.getStepX() * 1.f);
                dst.bottom = (int) (0.3f * (data.getStepY() * (i * 3.3f + 1.f) + data.getStepY() * 2.95f));
                // A LightingColorFilter with an add of 0 multiplies the icon's colours by
                // secondKeyColor, tinting it.
                p.setColorFilter(new LightingColorFilter(Settings.secondKeyColor, 0));
                ResourceUtil.Instance.render(graphics, bimg, dst, p);
            }
        }
    }

    /**
     * Draws up to count hint characters, offset right by 0.35 stepX and down by 0.25 stepY from
     * the key position, with sizes derived from getFontKey2Height.
     */
    private void drawKeys(Canvas graphics, int count, String keys) {
        Paint pt = Paints.getPaints().getSecondKeyPaintText();
        pt.setTextSize(data.getStepY() * 0.3f);
        List<KeyInfo> kkeys = dataPredict.getCurrentKeyboardKeys();
        // For example, i 0–3 use keys 1–4 and i 4–7 use keys 6–9.
        for (int i = 0; i < count; i++) {
            // every fourth key slot is skipped
            KeyInfo key = kkeys.get(i + 1 + i / 4);
            double x = key.getX() + data.getStepX() * 0.35;
            double y = key.getY() + data.getStepY() * 0.25;

            // Slots past the end of the hint string get no label.
            if (i >= keys.length()) {
                continue;
            }

            char c = keys.charAt(i);
            double hheight = data.getFontKey2Height();

            // Glyphs that render small get larger multipliers, and some are moved down by a
            // fraction of hheight. '.' at 3x and ',' at 2.5x stay on the base line, while '+' and
            // '#' drop by half of hheight.
            if (c == '.') {
                pt.setTextSize((float) (hheight * 3));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) y, pt);
            } else if (c == ',') {
                pt.setTextSize((float) (hheight * 2.5));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) y, pt);
            } else if (isNeedScaleUpKey(c)) {
                pt.setTextSize((float) (hheight * 2.));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) (y + hheight), pt);
            } else if (c == '+') {
                pt.setTextSize((float) (hheight * 1.5));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) (y + hheight * 0.5), pt);
            } else if (c == '#') {
                pt.setTextSize((float) (hheight * 1.2f));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) (y + hheight * 0.5), pt);
            } else if (c == '-') {
                pt.setTextSize((float) (hheight * 2.));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) (y + hheight * 0.6), pt);
            } else if (c == '_') {
                pt.setTextSize((float) (hheight * 2.));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) (y + hheight * 0.6), pt);
            } else if (c == '゜' || c == '゛') {
                pt.setTextSize((float) (hheight * 2.));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) (y + hheight * 1.2), pt);
            } else {
                pt.setTextSize((float) (hheight));
                graphics.drawText(String.valueOf(keys.charAt(i)), (int) x, (int) y, pt);
            }
        }
    }
}

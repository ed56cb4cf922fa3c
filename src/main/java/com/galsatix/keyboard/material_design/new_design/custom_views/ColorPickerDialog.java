/*
 * Edits one theme colour. The dialog copies the theme's colours into a preview, then every change
 * from the red, green and blue bars or from the hex text goes through updateColor. updateColor
 * forces full opacity, syncs the bars and text, and repaints the changed slot in the preview. The
 * updating flag breaks the loop that setting the bars or text would otherwise start. OK passes the
 * last colour to the listener; Cancel, or dismissing the dialog any other way, reports nothing.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.material_design.theme.ThemePreviewImage;

/**
 * Picks one colour of a theme with red, green and blue bars or six hex digits, showing it at once
 * in a preview of the whole theme; OK hands the colour to the listener.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private final int typeColor;
    private final int[] themeColors;
    private final OnColorSelectedListener listener;
    /**
     * Current colour, fully opaque after the first updateColor; this is what OK reports.
     */
    private int color;
    /**
     * True while updateColor moves the bars and text, so the listeners they fire ignore those
     * changes.
     */
    private boolean updating = false;

    private ThemePreviewImage preview;
    private SeekBar red;
    private SeekBar green;
    private SeekBar blue;
    private ColorRGBTextView rgbText;

    /**
     * typeColor is the ThemeModel slot being changed and themeColors the theme's current colours
     * by slot.
     */
    public ColorPickerDialog(Context context, int initialColor, int typeColor, int[] themeColors,
                             OnColorSelectedListener listener) {
        super(context);
        this.color = initialColor;
        this.typeColor = typeColor;
        this.themeColors = themeColors;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.color_picker_dialog);

        preview = (ThemePreviewImage) findViewById(R.id.colorPickerPreview);
        // Each slot the preview knows starts with the theme's current colour; the typeColor slot
        // is overwritten by updateColor below.
        for (int i = 0; i < themeColors.length; i++) {
            preview.setThemeColor(i, themeColors[i]);
        }
        red = (SeekBar) findViewById(R.id.colorPickerRed);
        green = (SeekBar) findViewById(R.id.colorPickerGreen);
        blue = (SeekBar) findViewById(R.id.colorPickerBlue);
        red.setOnSeekBarChangeListener(this);
        green.setOnSeekBarChangeListener(this);
        blue.setOnSeekBarChangeListener(this);

        rgbText = new ColorRGBTextView(getContext());
        ((LinearLayout) findViewById(R.id.colorPickerRgb)).addView(rgbText);
        rgbText.setCallback(new ColorRGBTextView.onColorCallback() {
            @Override
            public void onReturnColor(int newColor) {
                if (!updating) {
                    // False leaves the hex text alone, so the text the user is typing is not
                    // rewritten under them.
                    updateColor(newColor, false);
                }
            }
        });

        findViewById(R.id.colorPickerOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorSelected(color);
                dismiss();
            }
        });
        findViewById(R.id.colorPickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sets the bars, text and preview to the starting colour; it has to run after the views
        // are found, because updateColor uses them all.
        updateColor(color, true);
    }

    void updateColor(int newColor, boolean updateText) {
        // Example: 0x80336699 becomes 0xFF336699, which puts the bars at 51, 102 and 153.
        color = Color.argb(0xFF, Color.red(newColor), Color.green(newColor), Color.blue(newColor));
        updating = true;
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));
        if (updateText) {
            rgbText.setColor(color);
        }
        updating = false;
        preview.setThemeColor(typeColor, color);
        preview.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!updating) {
            // Rebuilds the colour from all three bars, not just the one that moved. The
            // setProgress calls inside updateColor fire this method again, and the updating check
            // skips those calls.
            updateColor(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()), true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}

/*
 * Settings row showing a colour. The title comes from the android:text attribute in XML, and
 * setColor stores the colour and paints the swatch. A tap on the row passes the row itself to the
 * onClick listener, so one listener can serve several rows and read each colour back with
 * getColor.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevik.keyboard.R;

/**
 * Row with a colour name and a swatch of the colour; a tap on the row reports the view to its
 * listener, which opens the picker.
 */
public class ColorPickerView extends LinearLayout implements View.OnClickListener {
    TextView title;
    View swatch;
    /**
     * Starts white until a caller sets a colour; the constructor paints the swatch with it.
     */
    int color = Color.WHITE;
    onClick listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.color_picker_view, this);

        title = findViewById(R.id.colorPickerTitle);
        swatch = findViewById(R.id.colorPickerSwatch);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView, 0, 0);
        title.setText(typedArray.getText(R.styleable.ColorPickerView_android_text));
        typedArray.recycle();

        setColor(color);
        setOnClickListener(this);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        swatch.setBackgroundColor(color);
    }

    public void setOnSelectListener(onClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Taps before a listener is set do nothing.
            listener.onSelect(this);
        }
    }

    public interface onClick {
        void onSelect(View view);
    }
}

/*
 * Tab-style compound view inflated from a layout, with its image and title read from the ButtonTab
 * styled attributes at indexes 0 and 1. Selection is kept in its own flag and shown by painting
 * the image background white when selected and in the primary color otherwise.
 */
package com.galsatix.keyboard.material_design.new_design;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevik.keyboard.R;

public class ButtonTab extends LinearLayout {
    TextView textView;
    ImageView imageView;
    LinearLayout background;

    /**
     * Kept here instead of in View's own state, because setSelected below does not call super.
     */
    boolean isSelected = false;

    public ButtonTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.button_tab_layout, this);

        initViews(attrs);
    }

    void initViews(AttributeSet attrs) {
        background = findViewById(R.id.backgroundButtonTab);
        imageView = findViewById(R.id.imageButtonTab);
        textView = findViewById(R.id.titleButtonTab);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonTab, 0, 0);

        // Indexes 0 and 1 follow the order of the attributes inside the ButtonTab styleable.
        imageView.setImageDrawable(typedArray.getDrawable(0));
        textView.setText(typedArray.getText(1));
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        imageView.setBackgroundColor(getContext().getResources().getColor(
                selected ? R.color.white : R.color.colorPrimary));
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}

/*
 * A row with a text label and a checkbox, inflated from a layout, with the label taken from the
 * CheckboxRight styled attribute at index 1. The checkbox, the label and the row itself all send
 * clicks to onClick. onClick makes sure the box is toggled once and then reports this view's id
 * and the new checked state to the listener.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevik.keyboard.R;

public class CheckboxRight extends RelativeLayout implements View.OnClickListener {
    TextView textView;
    CheckBox checkBox;

    /**
     * Must be set before the first click, since onClick calls it without a null check.
     */
    onSelectListener listener;

    public CheckboxRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.check_box_right, this);

        initViews(attrs);
    }

    void initViews(AttributeSet attrs) {
        checkBox = findViewById(androidx.appcompat.R.id.checkbox);
        checkBox.setOnClickListener(this);

        textView = findViewById(R.id.textCheckbox);
        textView.setOnClickListener(this);

        setOnClickListener(this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckboxRight, 0, 0);
        textView.setText(typedArray.getText(1));
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the box without calling the listener.
     */
    public void setSelect(boolean isSelect) {
        checkBox.setChecked(isSelect);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // A click on the checkbox has already toggled it, so only clicks on the label or the row
        // toggle it here; otherwise the box would flip twice.
        if (v.getId() != androidx.appcompat.R.id.checkbox) {
            checkBox.setChecked(!checkBox.isChecked());
        }

        // getId() is this view's own id, so one listener can tell several of these rows apart.
        listener.onSelect(getId(), checkBox.isChecked());
    }

    public interface onSelectListener {
        void onSelect(int id, boolean isChecked);
    }
}

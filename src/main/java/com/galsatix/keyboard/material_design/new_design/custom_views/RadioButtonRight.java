/*
 * Lays out a radio button with a text label beside it and turns a tap anywhere on it into a
 * selection event. The button, the label and the container all share one click handler, which
 * checks the button and reports this view's own id to the registered listener. The label text
 * comes from the first attribute of the RadioButtonRight styleable set in the layout XML.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obnevik.keyboard.R;

public class RadioButtonRight extends RelativeLayout implements View.OnClickListener {

    AutoResizeTextView textView;
    RadioButton radioButton;

    public RadioButtonRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.radio_button_right, this);
        initViews(attrs);
    }

    onSelectListener listener;
    private boolean isEnabled = true;

    void initViews(AttributeSet attrs){
        radioButton = (RadioButton) findViewById(R.id.radioButton);
        radioButton.setOnClickListener(this);
        textView = (AutoResizeTextView) findViewById(R.id.textRadioButton);
        textView.setOnClickListener(this);

        setOnClickListener(this);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RadioButtonRight,
                0, 0);
        CharSequence text = array.getText(0);
        textView.setText(text);
    }

    public void setOnSelectListener(onSelectListener listener){
        this.listener = listener;
    }

    public void setSelect(boolean isSelect){
        radioButton.setChecked(isSelect);
    }

    /**
     * Checks the button unconditionally, so tapping an item that is already selected still reports
     * it; setOnSelectListener must be called before the first tap, since the listener is used
     * directly.
     */
    @Override
    public void onClick(View v) {
        radioButton.setChecked(true);
        listener.onSelect(getId());
    }

    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
        radioButton.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    public void setTop(boolean isTop){
        textView.setTypeface(Typeface.DEFAULT);

        RelativeLayout.LayoutParams paramsRadio = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // A rule value of 0 removes vertical centering so the views sit at the top; 1 applies it
        // again.
        paramsRadio.addRule(CENTER_VERTICAL, isTop ? 0 : 1);

        RelativeLayout.LayoutParams paramsText = (RelativeLayout.LayoutParams) radioButton.getLayoutParams();
        paramsText.addRule(CENTER_VERTICAL, isTop ? 0 : 1);
    }

    public interface onSelectListener{
        void onSelect(int id);
    }
}

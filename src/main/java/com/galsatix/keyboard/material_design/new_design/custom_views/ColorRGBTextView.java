/*
 * Shows a color as six hex digits in a text field and reports edits back as a color. setColor
 * writes the RGB part as text, and every text change is parsed and passed to the registered
 * callback, including the change that setColor itself causes. Nothing is reported until
 * setCallback has been called.
 */
package com.galsatix.keyboard.material_design.new_design.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevik.keyboard.R;

public class ColorRGBTextView extends LinearLayout {

    public ColorRGBTextView(Context context) {
        super(context);
        inflate(context, R.layout.color_rgb_text_view, this);
        initViews();
    }

    void initViews(){
        textView = (TextView) findViewById(R.id.textView);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callback != null){
                    String rgbText = s.toString();
                    // left-pad with zeros to six hex digits
                    String zero = "";
                    // Pads short input to six digits, so "ff" becomes "#0000ff", which parses as
                    // opaque blue; input of six or more digits gets no padding.
                    for (int i=0; i<6-rgbText.length(); i++){
                        zero+="0";
                    }
                    String colorText = "#"+zero+rgbText;
                    int color = Color.parseColor(colorText);
                    callback.onReturnColor(color);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    TextView textView;
    onColorCallback callback;

    public void setCallback(onColorCallback callback) {
        this.callback = callback;
    }

    public void setColor(int color){
        // For an opaque color such as 0xFF336699 the hex string is "ff336699", and cutting the
        // first two characters leaves "336699".
        String colorHex = Integer.toHexString(color);
        // drop the alpha part
        colorHex = colorHex.substring(2);

        textView.setText(colorHex);
    }

    public interface onColorCallback{
        void onReturnColor(int color);
    }
}

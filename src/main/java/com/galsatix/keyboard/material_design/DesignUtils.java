package com.galsatix.keyboard.material_design;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/**
 * Upper-cased strings for buttons and titles, in the rules of the current locale.
 */
public class DesignUtils {

    public static String getUpperLocaleString(Context context, int strRes) {
        return context.getString(strRes).toUpperCase(Locale.getDefault());
    }

    public static void setUpperLocaleString(Context context, TextView view, int strRes) {
        view.setText(getUpperLocaleString(context, strRes));
    }
}

/*
 * Answers whether this app's input method is enabled or set as the system default. It either
 * queries Android directly or parses setting strings that are passed in. The Context overloads
 * read live system state and match on package name, while the String overloads parse raw setting
 * values themselves.
 */
package com.galsatix.keyboard;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SetupSupport {
    /**
     * A null context falls back to the application instance. The default-IME setting holds a
     * flattened component name of the form package/class, which the String overload compares by
     * package only.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        if (context == null) context = AppApplication.getInstance();
        if (context == null) return false;
        String defaultInputMethod = android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.DEFAULT_INPUT_METHOD
        );
        return isThisKeyboardSetAsDefaultIME(defaultInputMethod, context.getPackageName());
    }

    /**
     * Only the package part is compared, so any input method class from myPackageName counts as
     * this keyboard; an empty or null setting returns false.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(String defaultInputMethod, String myPackageName) {
        if (TextUtils.isEmpty(defaultInputMethod)) {
            return false;
        }
        ComponentName myKeyboardPackage = ComponentName.unflattenFromString(defaultInputMethod);
        return myKeyboardPackage.getPackageName().equals(myPackageName);
    }

    /**
     * Asks InputMethodManager for the enabled list and matches on package name alone; a null
     * context or a null content resolver returns false.
     */
    public static boolean isThisKeyboardEnabled(Context context) {
        if (context != null) {
            if (null != context.getContentResolver()) {
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final List<InputMethodInfo> imis = imm.getEnabledInputMethodList();
                for (final InputMethodInfo imi : imis) {
                    if (imi.getPackageName().equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Splits a colon-separated list of flattened component names and requires both the package and
     * the exact SoftKeyboardSuggesion class name to match, which is stricter than the Context
     * overload. Entries that fail to parse are skipped. For "p/q:myPkg/<SoftKeyboardSuggesion
     * class>", only the second entry can match.
     */
    public static boolean isThisKeyboardEnabled(String enabledInputMethods, String myPackageName) {
        if (TextUtils.isEmpty(enabledInputMethods)) {
            return false;
        }
        final String myKeyboardPackage = SoftKeyboardSuggesion.class.getName();
        final String[] imis = enabledInputMethods.split(":");
        for (final String imi : imis) {
            final ComponentName imiPackage = ComponentName.unflattenFromString(imi);
            if (imiPackage != null) {
                if (imiPackage.getPackageName().equals(myPackageName)) {
                    if (imiPackage.getClassName().equals(myKeyboardPackage)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}

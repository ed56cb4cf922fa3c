/*
 * Wraps the system AccessibilityManager in a single shared instance, so the rest of the keyboard
 * can ask whether TalkBack and touch exploration are on.
 */
package com.galsatix.keyboard.keyboard.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Whether accessibility (TalkBack) and its touch exploration are on.
 */
public class AccessibilityUtils {

    private static final AccessibilityUtils instance = new AccessibilityUtils();

    private AccessibilityManager accessibilityManager;

    /**
     * Only the first call has an effect. It takes the application context, so no Activity or
     * service context is held by the static instance.
     */
    public static void init(Context context) {
        if (instance.accessibilityManager == null) {
            instance.accessibilityManager = (AccessibilityManager) context.getApplicationContext()
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
        }
    }

    public static AccessibilityUtils getInstance() {
        return instance;
    }

    /**
     * Before init both checks return false.
     */
    public boolean isAccessibilityEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    public boolean isTouchExplorationEnabled() {
        return isAccessibilityEnabled() && accessibilityManager.isTouchExplorationEnabled();
    }
}

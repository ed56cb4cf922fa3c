package com.galsatix.keyboard;

/**
 * Told when a newer Tag Manager container has become available.
 */
public interface onTagManagerListener {
    void onTagManagerLoaded();
}

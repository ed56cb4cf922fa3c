/*
 * Loads a Tag Manager container at startup and reads configuration values from it by key.
 * initTagManager must run first: it asks for a saved or network container, falls back to a bundled
 * raw resource, and hands the resulting holder to ContainerHolderSingleton. The typed getters then
 * read values through that holder. Until the holder exists, each getter returns its default.
 */
package com.galsatix.keyboard;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import java.util.concurrent.TimeUnit;

public class TagManagerHelper {

  private static final String CONTAINER_ID = "GTM-XXXXXXX";

  /**
   * Set by initTagManager; null before it has run.
   */
  public static TagManager tagManager;


  public static void initTagManager(Context context, final onTagManagerListener listener) {
    tagManager = TagManager.getInstance(context);
    tagManager.setVerboseLoggingEnabled(true);
    PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(CONTAINER_ID,
            com.obnevik.keyboard.R.raw.gtm);
    // The callback gets a result once loading finishes or once the two-second wait runs out,
    // whichever comes first.
    pending.setResultCallback(new ResultCallback<ContainerHolder>() {
              @Override
              public void onResult(ContainerHolder containerHolder) {
                ContainerHolderSingleton.setContainerHolder(containerHolder, listener);
              }
            },
            2, TimeUnit.SECONDS);
  }

  public static String tagManager_getString(String key) {
    // Any failure in the chain, such as a null holder before loading ends, leaves the empty
    // string; false, 0 and 0.0 play the same role in the getters below.
    String result = "";
    try {
      result = ContainerHolderSingleton.getContainerHolder().getContainer().getString(key);
    } catch (Exception e) {
      // container not loaded yet: fall back to the default value
    }
    return result;
  }

  public static boolean tagManager_getBoolean(String key) {
    boolean result = false;
    try {
      result = ContainerHolderSingleton.getContainerHolder().getContainer().getBoolean(key);
    } catch (Exception e) {
      // container not loaded yet: fall back to the default value
    }
    return result;
  }

  public static long tagManager_getLong(String key) {
    long result = 0;
    try {
      result = ContainerHolderSingleton.getContainerHolder().getContainer().getLong(key);
    } catch (Exception e) {
      // container not loaded yet: fall back to the default value
    }
    return result;
  }

  public static double tagManager_getDouble(String key) {
    double result = 0;
    try {
      result = ContainerHolderSingleton.getContainerHolder().getContainer().getDouble(key);
    } catch (Exception e) {
      // container not loaded yet: fall back to the default value
    }
    return result;
  }
}

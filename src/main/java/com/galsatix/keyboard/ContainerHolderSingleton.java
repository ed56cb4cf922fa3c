/*
 * Holds one Tag Manager container holder for the whole process in a static field, so any code can
 * reach the container loaded at startup.
 */
package com.galsatix.keyboard;

import android.util.Log;

import com.google.android.gms.tagmanager.ContainerHolder;

public class ContainerHolderSingleton {
  private static ContainerHolder containerHolder;

  /**
   * Utility class; don't instantiate.
   */
  private ContainerHolderSingleton() {
  }

  public static ContainerHolder getContainerHolder() {
    return containerHolder;
  }

  /**
   * Stores the holder and registers a listener on it; the caller's listener runs from the holder's
   * container-available callback.
   */
  public static void setContainerHolder(ContainerHolder c, final onTagManagerListener listener) {
    containerHolder = c;
    containerHolder.setContainerAvailableListener(new ContainerHolder.ContainerAvailableListener() {
      @Override
      public void onContainerAvailable(ContainerHolder holder, String s) {
        Log.i("main", "onContainerAvailable");
        ContainerHolderSingleton.containerHolder.getContainer();
        listener.onTagManagerLoaded();
      }
    });
  }
}

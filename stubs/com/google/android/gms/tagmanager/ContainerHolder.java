// Stand-in for Google Tag Manager's com.google.android.gms.tagmanager.ContainerHolder
// (play-services-tagmanager is not served); Result is the real one from play-services-basement.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result {
    Container getContainer();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}

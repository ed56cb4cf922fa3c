package com.galsatix.keyboard;

import android.app.Application;

/**
 * The application (manifest android:name); its instance serves as a Context where no other is at
 * hand.
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Remote tuning values (FirebaseSettinsItem) are read from the Tag Manager container.
        TagManagerHelper.initTagManager(this, new onTagManagerListener() {
            @Override
            public void onTagManagerLoaded() {
            }
        });
    }
}

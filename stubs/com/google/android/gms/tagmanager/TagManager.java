// Stand-in for Google Tag Manager's com.google.android.gms.tagmanager.TagManager
// (play-services-tagmanager is not served). There is no network container: a load always hands
// back a holder over the app's default container, the raw resource it names, read as one JSON
// object of key/value pairs. PendingResult is the real one from play-services-base.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TagManager {
    private static TagManager instance;
    private final Context context;
    private boolean verbose;

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verbose = enable;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        JSONObject values = new JSONObject();
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            values = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.w("TagManager", "default container " + containerId + " not readable", e);
        }
        if (verbose) {
            Log.v("TagManager", "default container " + containerId + ": " + values.length() + " values");
        }
        return new Pending(new Holder(new Container(values)));
    }

    private static class Holder implements ContainerHolder {
        private final Container container;

        Holder(Container container) {
            this.container = container;
        }

        @Override
        public Container getContainer() {
            return container;
        }

        @Override
        public void setContainerAvailableListener(ContainerAvailableListener listener) {
            // No newer container ever arrives, so the listener is never called.
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }
    }

    private static class Pending extends PendingResult<ContainerHolder> {
        private final ContainerHolder holder;
        private boolean canceled;

        Pending(ContainerHolder holder) {
            this.holder = holder;
        }

        @Override
        public ContainerHolder await() {
            return holder;
        }

        @Override
        public ContainerHolder await(long time, TimeUnit unit) {
            return holder;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
            setResultCallback(callback, 0, TimeUnit.MILLISECONDS);
        }

        /**
         * time and unit are ignored: the holder is ready at once, so no timeout result is ever
         * delivered, as the library's timed variant does when the wait runs out.
         */
        @Override
        public void setResultCallback(final ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        callback.onResult(holder);
                    }
                }
            });
        }
    }
}

/*
 * Shares one helper that builds Retrofit clients for the GIF and sticker paths of a server, which
 * a preference can override. It sends trending or search requests and hands the parsed reply to
 * whichever listener made the latest request. start must build the clients before getTrending or
 * getByTag is used, and it does so only while the remote ShowGif setting is non-zero. Only the
 * most recent call is honoured: each new request overwrites currentCall and the listener, and the
 * reply handlers drop any call that no longer matches.
 */
package com.galsatix.keyboard.giphy;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.ads.FirebaseSettinsItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;

public class GiphyHelper implements Callback<TrendingList> {

    public static GiphyHelper Instance = new GiphyHelper();

    /** setting with the address of the GIF server */
    public static final String prefGiphyServer = "prefGiphyServer";
    private static final String SERVER = "https://api.giphy.com/";
    private static final String BASE_URL = "v1/gifs/";
    private static final String BASE_STICKER_URL = "v1/stickers/";

    private static final String API_KEY = "YOUR_GIPHY_API_KEY";

    private GiphyApi gerritAPI;
    private GiphyApi stickerAPI;

    private GetResponseListner completeListener;
    private Call<TrendingList> currentCall;

    private static final String TAG = "main_g";

    public void start(){
        // Built once; later calls keep the existing clients even if the preference has changed.
        if(gerritAPI == null && FirebaseSettinsItem.ShowGif.getValueLong(AppApplication.getInstance()) != 0) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            String server = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance()).getString(prefGiphyServer, SERVER);
            // Replies update the grid, so they are handled on the main thread (Retrofit picks it
            // by itself only on a Dalvik VM).
            Executor mainThread = new Handler(Looper.getMainLooper())::post;

            // The base is server plus the GIF path, and the endpoint names in GiphyApi resolve
            // relative to it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(server + BASE_URL)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            gerritAPI = retrofit.create(GiphyApi.class);

            Retrofit strickerRetrofit = new Retrofit.Builder()
                    .baseUrl(server + BASE_STICKER_URL)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            stickerAPI = strickerRetrofit.create(GiphyApi.class);
        }
    }

    /**
     * Both calls ask for the "G" rating. The isGif flag picks the GIF or the sticker client.
     */
    public void getTrending(int limit, int offset, boolean isGif, GetResponseListner listener){
        Log.i("main", "getTrending, count: "+limit+", offset: "+offset);
        // Overwrites any pending listener; replies to earlier requests are ignored.
        completeListener = listener;
        Call<TrendingList> call;
        if(isGif)
            call = gerritAPI.getTrending(API_KEY, "G", limit, offset);
        else
            call = stickerAPI.getTrending(API_KEY, "G", limit, offset);

        // The earlier call is not cancelled; its reply is simply ignored when it arrives.
        currentCall = call;
        call.enqueue(this);
    }

    public void getByTag(String tag, int limit, int offset, boolean isGif, GetResponseListner listener){
        Log.i("main", "getByTag=\""+tag+"\", count: "+limit+", offset: "+offset);
        completeListener = listener;
        Call<TrendingList> call;
        if(isGif)
            call = gerritAPI.search(API_KEY, "G", limit, offset, "ru", tag);
        else
            call = stickerAPI.search(API_KEY, "G", limit, offset, "ru", tag);

        currentCall = call;
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<TrendingList> call, Response<TrendingList> response) {
        // Identity comparison drops replies to superseded requests.
        if(call != currentCall)
            return;
        if(response.isSuccessful()){
            TrendingList tr = response.body();
            // Ids are registered in the cache before the listener sees the list.
            GiphyCach.savePreview(tr);
            if(completeListener != null)
                completeListener.onComplete(tr);
        } else {
            if(completeListener != null)
                completeListener.onFail();
            // The error body is read only for the log, after the listener has been told of the
            // failure.
            try {
                Log.i(TAG, "onResponse error: "+response.errorBody().string());
            } catch (Exception e) {
                Log.i(TAG, "onResponse error", e);
            }
        }
    }

    @Override
    public void onFailure(Call<TrendingList> call, Throwable t) {
        // Failures are logged even for superseded calls; only the listener is skipped.
        Log.i(TAG, "onFailure", t);
        if(call != currentCall)
            return;
        if(completeListener != null)
            completeListener.onFail();
    }

    /**
     * For the current call, exactly one of the two methods is invoked, on the main thread.
     */
    public interface GetResponseListner {
        public void onComplete(TrendingList trendingList);
        public void onFail();
    }
}

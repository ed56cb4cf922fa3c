/*
 * Fills a grid of GIF previews from the static data list, which every instance shares and getCount
 * reads directly. getView recycles rows through a ViewHolder, starts a Glide load for the item's
 * URL and sends a tap on the image to the keyboard's suggestion instance. An item with a null URL
 * leaves its row empty and makes the adapter ask the listener for the next images, passing the
 * static tag.
 */
package com.galsatix.keyboard.giphy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obnevik.keyboard.R;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<ImageItem> {
    public static final String ID_LOADING = "loading";
    /**
     * Static key handed to getNextImages whenever a row without a URL is bound.
     */
    public static String tag;
    /**
     * Static and shared by all instances, and read without copying, so changes made elsewhere
     * appear on the next getCount and getView.
     */
    public static ArrayList<ImageItem> data = new ArrayList<>();
    private Context context;
    private MyAdapter.GetNextListener getNextListener;
    private int layoutResourceId;

    public GridViewAdapter(Context context, int layoutResourceId, MyAdapter.GetNextListener getNextListener) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.getNextListener = getNextListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        GridViewAdapter.ViewHolder holder = null;
        final ImageItem item = data.get(position);

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new GridViewAdapter.ViewHolder();
            holder.image = row.findViewById(R.id.image);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
            // Set only when the row is inflated, to half the keyboard width times 0.75. A 1080 px
            // width gives 1080 * 0.5 * 0.75 = 405 px, and recycled rows keep that height.
            layoutParams.height = (int) (KbData.swidth * 0.5f * 0.75f);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // On Android 10 and later, stops forced dark mode from recoloring the previews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            row.setForceDarkAllowed(false);
        }

        // The listener captures this position's item and is replaced on each bind, so a recycled
        // row never picks its previous item.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoftKeyboardSuggesion inst = SoftKeyboardSuggesion.getInstance();
                if (inst != null) {
                    inst.pickSuggestionGif(item);
                }
            }
        });

        holder.id = item.getId();
        holder.info = item.getInfo();

        String url = item.getUrl();

        // no URL yet: ask for the next page of images
        if (url == null) {
            // Cancels any load still running for the row's previous item and clears its image so a
            // stale GIF does not show. The click listener is removed as well.
            Glide.with(getContext()).clear(holder.image);
            holder.image.setOnClickListener(null);
            if (getNextListener != null) {
                // Runs on each bind of such a row, so scrolling back over it asks again.
                getNextListener.getNextImages(tag);
            }
            return row;
        }

        // Both callbacks return false, so Glide still puts the image or error into the view
        // itself, and failures are only logged. AUTOMATIC lets Glide choose what to keep in the
        // disk cache.
        Glide.with(getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.i("main", "onLoadFailed", e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.image);

        return row;
    }

    static class ViewHolder {
        ImageView image;
        String id;
        GifInfo info;
    }

}

/*
 * Binds the shared GridViewAdapter.data list to a RecyclerView of GIF cells, each with an image
 * and an optional label showing the host of the item's source link. Tapping the image or the label
 * first calls onPressKey on the SoftKeyboardSuggesion singleton, then picks the GIF or shows its
 * info. An item whose id is "loading" acts as the end marker and asks the listener for the next
 * page of GridViewAdapter.tag. Otherwise the cell height comes from the item's aspect ratio, with
 * a narrower column in landscape, and Glide loads the URL.
 */
package com.galsatix.keyboard.giphy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.KbData;

import java.net.URL;

public class GifRecyclerViewAdapter extends RecyclerView.Adapter<GifRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private int layoutResourceId;
    private MyAdapter.GetNextListener getNextListener;

    public GifRecyclerViewAdapter(Context context, int layoutResourceId, MyAdapter.GetNextListener getNextListener) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.getNextListener = getNextListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        // From API 29 the system's forced dark mode could recolour the cell, so it is switched off
        // for each new row.
        if (Build.VERSION.SDK_INT >= 29) {
            view.setForceDarkAllowed(false);
        }
        ViewHolder holder = new ViewHolder(view);
        holder.image = view.findViewById(R.id.image);
        holder.gifInfo = view.findViewById(R.id.gifText);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageItem item = GridViewAdapter.data.get(position);

        holder.id = item.getId();
        holder.info = item.getInfo();

        // The label is optional because the inflated layout may have no R.id.gifText view, in
        // which case findViewById gave null.
        if(holder.gifInfo != null) {
            try {
                // Only the host part of the info link is shown. A missing or unparsable value
                // throws, and the catch blanks the label and drops its click handler, so a
                // recycled holder keeps nothing from an earlier item.
                URL url = new URL(item.getGifInfo());
                holder.gifInfo.setText(url.getHost());
                holder.gifInfo.setBackgroundColor(Settings.backColor);
                holder.gifInfo.setTextColor(Settings.keyColor);

                holder.gifInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoftKeyboardSuggesion sugg = SoftKeyboardSuggesion.getInstance();
                        if (sugg != null) {
                            sugg.onPressKey();
                            sugg.showGifInfo(item);
                        }
                    }
                });
            }catch (Exception e){
                Log.e("main", "Fail set gifInfo for "+item.getUrl(), e);
                holder.gifInfo.setText("");
                holder.gifInfo.setOnClickListener(null);
            }
        }

        if (Build.VERSION.SDK_INT >= 29 && holder.gifInfo != null) {
            holder.gifInfo.setForceDarkAllowed(false);
        }

        // Set before the end-marker check; that branch removes it again, so the placeholder cell
        // cannot be picked.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardSuggesion sugg = SoftKeyboardSuggesion.getInstance();
                if(sugg != null) {
                    sugg.onPressKey();
                    sugg.pickSuggestionGif(item);
                }
            }
        });

        String url = item.getUrl();

        // The end marker here is recognised by its id, and, as in GifListAdapter, each bind of it
        // requests the next page again. Its height is left as set by the holder's previous use.
        if("loading".equals(item.getId())){
            Glide.with(context).clear(holder.image);
            holder.image.setOnClickListener(null);
            if(getNextListener != null) {
                getNextListener.getNextImages(GridViewAdapter.tag);
            }
        }else{
            // An unknown ratio uses half the width in both orientations. A known ratio uses a
            // third of the width in landscape: swidth 1200 and ratio 2 give 200 in landscape and
            // 300 in portrait.
            if (item.imageRatio == 0) {
                holder.image.getLayoutParams().height = (int) ((KbData.swidth * 0.5f) * 0.75f);
            } else {
                float iwidth;
                if(Settings.isLanscape) {
                    iwidth = (KbData.swidth * 0.33f);
                }else{
                    iwidth = (KbData.swidth * 0.5f);
                }
                holder.image.getLayoutParams().height = (int) (iwidth / item.imageRatio);
            }
            Glide.with(context)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.i("main", "onLoadFailed", e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // Must agree with the list read in onBindViewHolder, since both use the same static data.
        return GridViewAdapter.data.size();
    }

    /**
     * The holder keeps the bound item's id and info alongside its views; toString prints these for
     * logging.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        String id;
        ImageView image;
        TextView gifInfo;
        GifInfo info;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public String toString() {
            return "ViewHolder{" +
                    "id='" + id + '\'' +
                    ", image=" + image +
                    ", info=" + info +
                    '}';
        }
    }
}

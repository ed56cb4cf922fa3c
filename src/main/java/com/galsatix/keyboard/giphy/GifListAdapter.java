/*
 * Feeds a grid of GIF thumbnails from the shared static list GridViewAdapter.data rather than from
 * the ArrayAdapter's own storage. getView reuses or inflates a row and sizes the image from the
 * keyboard width and the item's aspect ratio. It then either loads the item's URL with Glide or,
 * for an item with no URL, treats the row as an end marker and asks the listener for the next page
 * of the current GridViewAdapter.tag. Tapping an image hands the item to the SoftKeyboardSuggesion
 * singleton.
 */
package com.galsatix.keyboard.giphy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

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

public class GifListAdapter extends ArrayAdapter<ImageItem>{

    private Context context;
    private int layoutResourceId;
    /**
     * May be null; then reaching the end marker fetches nothing more.
     */
    private MyAdapter.GetNextListener getNextListener;

    public GifListAdapter(Context context, int layoutResourceId, MyAdapter.GetNextListener getNextListener) {
        super(context, layoutResourceId);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.getNextListener = getNextListener;
    }

    @Override
    public int getCount() {
        // The count and getView both read GridViewAdapter.data, so items show up only when placed
        // in that list, and it must not shrink between the count and the bind.
        return GridViewAdapter.data.size();
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View row = convertView;
        GridViewAdapter.ViewHolder holder = null;
        final ImageItem item = GridViewAdapter.data.get(position);

        // A fresh row gets its holder stored as the view tag, and a recycled row reads the holder
        // back, so findViewById runs once per row.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new GridViewAdapter.ViewHolder();
            holder.image = row.findViewById(R.id.image);
            row.setTag(holder);
        } else {
            holder = (GridViewAdapter.ViewHolder) row.getTag();
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
        // A ratio of 0 means the item's proportions are unknown, so the cell falls back to a 4:3
        // box half the keyboard width wide.
        if(item.imageRatio == 0) {
            // Height is set on every call, so a recycled row takes the height of the current item.
            params.height = (int) ((KbData.swidth*0.5f)*0.75f);
        }else {
            // The height is the column width divided by width/height. For example, with swidth
            // 1080 the column is 540, and ratio 1.5 gives 360 while the 0 fallback gives 405.
            params.height = (int) ((KbData.swidth*0.5f)/item.imageRatio);
        }
        holder.image.setLayoutParams(params);

        // The listener is replaced on every bind so the captured item matches the current position
        // instead of a recycled row's old item.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no suggestion instance exists.
                SoftKeyboardSuggesion sugg = SoftKeyboardSuggesion.getInstance();
                if(sugg != null)
                    sugg.pickSuggestionGif(item);
            }
        });

        holder.id = item.getId();
        holder.info = item.getInfo();
        String url = item.getUrl();

        // A null URL marks the end row: Glide's image from any earlier use of the row is cleared
        // and taps are disabled. The next page is requested every time this row is bound, so
        // repeated binds ask again.
        if(url == null){
            Glide.with(getContext()).clear(holder.image);
            holder.image.setOnClickListener(null);
            if(getNextListener != null) {
                getNextListener.getNextImages(GridViewAdapter.tag);
            }
        }else{
            // Loading into the view replaces any request Glide still holds for it, so a recycled
            // row does not later show the previous item's image.
            Glide.with(getContext())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.i("main", "onLoadFailed", e);
                            // Returning false leaves Glide's default failure handling in place;
                            // the failure is only logged.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // False lets Glide set the drawable into the ImageView itself.
                            return false;
                        }
                    })
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                    .into(holder.image);
        }

        return row;
    }


}

package com.norbemex.sdk.view;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.norbemex.sdk.R;
import com.norbemex.sdk.model.SuggestKeyword;
import com.norbemex.sdk.net.HTTPClient;
import com.norbemex.sdk.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows SuggestKeyword rows, each with its display text, an optional
 * icon fetched over HTTP with rounded corners, and an ad tag when the keyword is an ad.
 * setKeywords replaces a private copy of the list and redraws everything; row size depends on the
 * screen orientation when the row is created; clicks look up the keyword by the row's current
 * adapter position and pass it to the listener. Text colour settings are handed to each row on
 * bind, so they apply to rows bound afterwards.
 */
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> {

    /**
     * 縦持ち時のサジェスト表示高さ.
     */
    public static final int SUGGEST_ITEM_PORTRAIT_HEIGHT_DP = 45;

    /**
     * 横持ち時のサジェスト表示高さ.
     */
    public static final int SUGGEST_ITEM_LANDSCAPE_HEIGHT_DP = 50;

    /**
     * Private copy; later changes to the caller's list do not show until setKeywords is called
     * again.
     */
    private final List<SuggestKeyword> keywords = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * A non-null textColorStateList wins over textColor in ViewHolder.bind; each setter resets the
     * other.
     */
    private int textColor = Color.BLACK;
    private ColorStateList textColorStateList = null;

    /**
     * サジェストアイテムをクリックした際のリスナーを設定する.
     *
     * @param onItemClickListener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * サジェストキーワードをセットする.
     *
     * @param keywords サジェストリスト
     */
    public void setKeywords(List<SuggestKeyword> keywords) {
        // A null list throws NullPointerException from addAll after the old items are already
        // cleared.
        this.keywords.clear();
        this.keywords.addAll(keywords);
        notifyDataSetChanged();
    }

    /**
     * サジェスト内のテキスト表示色をセットする.
     *
     * @param textColor 色
     */
    public void setTextColor(int textColor) {
        // No notify call, so rows already on screen keep their old colour until rebound.
        this.textColor = textColor;
        textColorStateList = null;
    }

    /**
     * サジェスト内のテキスト表示色をセットする.
     *
     * @param textColorStateList 色
     */
    public void setTextColor(ColorStateList textColorStateList) {
        textColor = Color.BLACK;
        this.textColorStateList = textColorStateList;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_item_view, parent, false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Resources resources = parent.getResources();
        float scale = resources.getDisplayMetrics().density;
        int screenOrientation = resources.getConfiguration().orientation;
        // Other orientation values keep the size from the inflated layout.
        switch (screenOrientation) {
            case android.content.res.Configuration.ORIENTATION_PORTRAIT:
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) Math.ceil(SUGGEST_ITEM_PORTRAIT_HEIGHT_DP * scale);
                break;

            case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
                // Landscape rows share the width: a 2340 px screen gives floor(2340 / 3.4) = 688
                // px per row.
                layoutParams.width = (int) Math.floor(parent.getResources().getDisplayMetrics().widthPixels / 3.4f);
                layoutParams.height = (int) Math.ceil(SUGGEST_ITEM_LANDSCAPE_HEIGHT_DP * scale);
                break;

        }

        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.bind(keywords.get(position), textColor, textColorStateList);
        // A new listener is set on each bind so it captures the current holder; the position is
        // read at click time, not at bind time.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or the adapter is mid-update, so the click
                // is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                SuggestKeyword keyword = keywords.get(adapterPosition);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(keyword);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the bound keyword so an icon still loading for the old row is not applied.
        holder.recycle();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView keywordTextView;
        private final AppCompatImageView iconView;
        private final View adTagLayout;
        /**
         * The keyword last bound; icon callbacks compare against it by identity so a recycled or
         * rebound row ignores stale bitmaps.
         */
        private SuggestKeyword boundKeyword;


        ViewHolder(View itemView) {
            super(itemView);
            keywordTextView = itemView.findViewById(R.id.suggest_keyword_text_view);
            iconView = itemView.findViewById(R.id.suggest_icon_view);
            adTagLayout = itemView.findViewById(R.id.ad_tag_layout);

            // Hidden until bind decides from keyword.isAd().
            adTagLayout.setVisibility(View.GONE);
        }

        void bind(@NonNull final SuggestKeyword keyword, int textColor, @Nullable ColorStateList textColorStateList) {
            if (textColorStateList == null) {
                keywordTextView.setTextColor(textColor);
            } else {
                keywordTextView.setTextColor(textColorStateList);
            }
            keywordTextView.setText(keyword.getShowKeyword());
            boundKeyword = keyword;

            final String iconUrl = keyword.getIconUrl();
            if (!Strings.isNullOrEmpty(iconUrl)) {
                // The icon loads asynchronously; the bitmap is applied only if this keyword is
                // still bound.
                HTTPClient.getAsBitmap(iconUrl, new HTTPClient.AsBitmapCallback() {
                    @Override
                    public void onComplete(Bitmap bitmap, Exception e, int code) {
                        // On a failed download nothing is set, so the row keeps whatever image it
                        // already showed.
                        if (e == null) {
                            float scale = keywordTextView.getContext().getResources().getDisplayMetrics().density;
                            // The corner radius is 7 dp, for example 21 px at density 3.
                            float radius = 7 * scale;
                            BitmapUtil.createRoundRectBitmap(bitmap, radius, new BitmapUtil.CreateBitmapCallback() {
                                @Override
                                public void onCreateBitmap(Bitmap bitmap) {
                                    if (boundKeyword != keyword) {
                                        return;
                                    }
                                    iconView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                });
            } else {
                // Rows without an icon URL clear the image so a reused view does not show the
                // previous keyword's icon.
                iconView.setImageBitmap(null);
            }

            adTagLayout.setVisibility(keyword.isAd() ? View.VISIBLE : View.GONE);
        }

        void recycle() {
            boundKeyword = null;
            keywordTextView.setText(null);
            iconView.setImageBitmap(null);
            adTagLayout.setVisibility(View.GONE);
        }

        void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SuggestKeyword keyword);
    }
}

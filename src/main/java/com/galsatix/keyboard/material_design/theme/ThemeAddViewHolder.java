/*
 * Holds the card view of one list row and passes taps on that card to whatever listener the
 * binding code supplies.
 */
package com.galsatix.keyboard.material_design.theme;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevik.keyboard.R;

public class ThemeAddViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;

    public ThemeAddViewHolder(View itemView) {
        super(itemView);
        // R.id.cardView must exist in the row layout, or cardView stays null.
        cardView = itemView.findViewById(R.id.cardView);
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        cardView.setOnClickListener(onClickListener);
    }
}

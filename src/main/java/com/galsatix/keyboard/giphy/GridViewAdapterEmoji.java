/*
 * Fills the emoji grid from the static data list shared by every instance, sizing each cell from
 * the keyboard width. A tap commits the emoji through the suggestion instance and EmojiHelper.
 * When the custom keyboard setting is on, a long press either asks to remove the emoji from the
 * custom row or offers to add it. Both handlers look up SoftKeyboardSuggestion.getInstance() when
 * the event fires and stop if it is null.
 */
package com.galsatix.keyboard.giphy;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.keyboard.CustomRowHelper;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.symbols.EmojiHelper;

import java.util.ArrayList;

public class GridViewAdapterEmoji extends ArrayAdapter<EmojiItem> {
    /**
     * Number of cells across the keyboard width in landscape and portrait. getView divides the
     * width by one of them to get the cell height.
     */
    public static int COUNT_L = 10;
    public static int COUNT_P = 5;
    public static ArrayList<EmojiItem> data = new ArrayList<>();
    private Context context;
    private int layoutResourceId;

    public GridViewAdapterEmoji(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        final EmojiItem item = data.get(position);

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.textView = row.findViewById(R.id.grid_item_emoji);
            // Color, height and text size are set only on inflate, so a recycled row keeps the
            // values it was created with even after Settings change.
            holder.textView.setTextColor(Settings.keyColor);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.textView.getLayoutParams();
            // Integer division. In portrait, a 1080 px width gives 1080 / 5 = 216 px, and the text
            // is set in pixels to 0.6 of that, about 129 px, so the glyph follows the cell size
            // instead of the font scale.
            layoutParams.height = KbData.swidth / (Settings.isLanscape ? COUNT_L : COUNT_P);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int densityDpi = displayMetrics.densityDpi;
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.height * 0.6f);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // On Android 10 and later, keeps forced dark mode away from both the row and the emoji
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            row.setForceDarkAllowed(false);
            holder.textView.setForceDarkAllowed(false);
        }

        holder.textView.setText(item.getEmoji());

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                SoftKeyboardSuggesion inst = SoftKeyboardSuggesion.getInstance();
                if (inst == null) {
                    return;
                }

                // onPressKey runs first, then EmojiHelper receives the emoji, and finally
                // pickSuggestionManuallyEmoji gets it with index 0.
                inst.onPressKey();

                EmojiHelper.getInstance().pickSuggestionManually(item.getEmoji());
                inst.pickSuggestionManuallyEmoji(0, item.getEmoji());
            }
        });

        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed when custom rows are off.
                if (!Settings.customKeyboard) {
                    return false;
                }

                String s = item.getEmoji();
                SoftKeyboardSuggesion inst = SoftKeyboardSuggesion.getInstance();
                if (inst == null) {
                    return true;
                }
                CustomRowHelper customRowHelper = CustomRowHelper.getInstance(inst);
                // A non-negative index means the emoji is already in the custom row, so the press
                // offers removal and returns what askRemoveKey reports.
                int index = customRowHelper.getKeyIndex(s);
                if (index >= 0) {
                    return customRowHelper.askRemoveKey(s, index, null);
                } else {
                    // Otherwise a dialog offers to add it. The first callback adds the key, sets
                    // needChangeLayout to 1 and redraws with drawOnce, and the second callback
                    // does nothing.
                    SoftKeyboard.getInstance().showAddKeyToCustomRowKeyboard(false, new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean button_ok) {
                            SoftKeyboardSuggesion inst = SoftKeyboardSuggesion.getInstance();
                            if (inst == null) {
                                return;
                            }
                            CustomRowHelper customRowHelper =  CustomRowHelper.getInstance(inst);
                            customRowHelper.addCustomKey(item.getEmoji());
                            Settings.needChangeLayout = 1;
                            inst.drawOnce();
                        }
                    }, new SoftKeyboard.onCallbackListener() {
                        @Override
                        public void onReturn(boolean button_ok) {

                        }
                    });
                    return true;
                }
            }
        });

        holder.emoji = item.getEmoji();

        return row;
    }

    static class ViewHolder {
        EmojiTextView textView;
        String emoji;
    }

}

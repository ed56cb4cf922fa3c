/*
 * Binds the theme list: each ThemeItem becomes either a preview card or the add card. Preview
 * cards are coloured from ThemeManager's stored colours and drawn with the shared key shape.
 * Tapping a preview saves and applies that theme, puts the list back in index order and lets the
 * fragment reorder and scroll it. The options button opens a one-entry popup that sends the
 * theme's index to the colour editor, while the add card sends -1. At most one popup is kept open
 * at a time.
 */
package com.galsatix.keyboard.material_design.theme;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.material_design.new_design.MainFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the theme list: a preview per theme, and the trailing card that adds a theme. A tap on a
 * preview picks that theme; each row's menu opens the theme in the colour editor.
 */
public class ThemeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_THEME = 0;
    private static final int TYPE_ADD = 1;

    private final ThemeFragment fragment;
    private final List<ThemeItem> items;
    /**
     * The popup currently shown, or null; kept so a new popup or hideOptionsMenu can close it.
     */
    private PopupMenu optionsMenu;

    public ThemeRecyclerAdapter(ThemeFragment fragment, List<ThemeItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isAddItem() ? TYPE_ADD : TYPE_THEME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            return new ThemeAddViewHolder(inflater.inflate(R.layout.theme_add_item, parent, false));
        }
        return new ThemeViewHolder(inflater.inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThemeAddViewHolder) {
            ((ThemeAddViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is the same value ThemeItem uses for the add entry.
                    MainFragment.getInstanceFragment().showCustomThemeFragment(-1);
                }
            });
            return;
        }
        // Final copy so the click listeners below act on the theme this row showed when bound. The
        // listeners are set again on each bind because holders are reused for other rows.
        final int themeIndex = items.get(position).getThemeIndex();
        ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
        int[] colors = ThemeManager.getTheme(themeIndex);
        for (int i = 0; i < colors.length; i++) {
            themeHolder.preview.setThemeColor(i, colors[i]);
        }
        // Every preview uses the one shape from Settings rather than a shape per theme.
        themeHolder.preview.setShapeKeys(Settings.roundedCorners);
        themeHolder.preview.invalidate();
        // Marks the row of the theme stored in Settings.theme as selected.
        themeHolder.itemView.setSelected(themeIndex == Settings.theme);

        themeHolder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTheme(themeIndex);
            }
        });
        themeHolder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsMenu(v, themeIndex);
            }
        });
    }

    void selectTheme(int themeIndex) {
        ThemeManager.saveTheme(themeIndex);
        ThemeManager.applayTheme(themeIndex);
        // sortThemes finds the current theme by its index, so the list goes back to index order
        // (the add entry last) before it moves the picked theme to the top.
        Collections.sort(items, new Comparator<ThemeItem>() {
            @Override
            public int compare(ThemeItem a, ThemeItem b) {
                // The add entry maps to Integer.MAX_VALUE so it sorts last, and Integer.compare
                // avoids the overflow a subtraction of such values could cause. Example: [3, 0,
                // add, 1] becomes [0, 1, 3, add].
                int ia = a.isAddItem() ? Integer.MAX_VALUE : a.getThemeIndex();
                int ib = b.isAddItem() ? Integer.MAX_VALUE : b.getThemeIndex();
                return Integer.compare(ia, ib);
            }
        });
        fragment.sortThemes();
        fragment.scroolToTop();
    }

    void showOptionsMenu(View anchor, final int themeIndex) {
        // Closes any earlier popup first, so only one is open.
        hideOptionsMenu();
        optionsMenu = new PopupMenu(anchor.getContext(), anchor);
        optionsMenu.getMenu().add(R.string.edit_theme);
        optionsMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu has a single entry, so any item click opens the editor for this row's
                // theme.
                MainFragment.getInstanceFragment().showCustomThemeFragment(themeIndex);
                return true;
            }
        });
        optionsMenu.show();
    }

    public void hideOptionsMenu() {
        if (optionsMenu != null) {
            optionsMenu.dismiss();
            optionsMenu = null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        ThemePreviewImage preview;
        View options;

        ThemeViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.themePreview);
            options = itemView.findViewById(R.id.themeOptions);
            // On Android 10 and up, force dark is turned off for the preview, so a dark system
            // theme does not recolour the theme's real colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                preview.setForceDarkAllowed(false);
            }
        }
    }
}

/*
 * Shows the theme choices as a vertical list with the currently selected theme moved to the top.
 * onCreateView builds an empty list and adapter. onViewCreated then fills the list with one
 * ThemeItem per custom theme plus a trailing ThemeItem(-1) and reorders it through sortThemes. The
 * list and adapter therefore exist only between view creation and onDestroyView.
 */
package com.galsatix.keyboard.material_design.theme;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends Fragment {
    private List<ThemeItem> themeItemList;
    private ThemeRecyclerAdapter adapter;
    private RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_theme, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_theme);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        themeItemList = new ArrayList<>();
        adapter = new ThemeRecyclerAdapter(this, themeItemList);
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * With 3 custom themes the list becomes 0,1,2,-1. sortThemes treats the final -1 entry as the
     * only item that is not a theme.
     */
    void initItemList(){
        for (int i = 0; i < Settings.countCustomThemes; i++) {
            themeItemList.add(new ThemeItem(i));
        }
        themeItemList.add(new ThemeItem(-1));
        adapter.notifyDataSetChanged();
        sortThemes();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null){
            adapter.hideOptionsMenu();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so sortThemes and initItemList must not run until onCreateView
        // rebuilds them.
        themeItemList = null;
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // onCreateView has just made a fresh empty list, so each recreated view gets its entries
        // once.
        initItemList();
    }

    /**
     * Item 0 holds the selected theme after sortThemes.
     */
    public void scroolToTop(){
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Moves the selected theme to position 0. A Settings.theme past the last real theme index
     * (size minus 2, since -1 is last) resets the global setting to 0. Example: list 0,1,2,-1 with
     * theme 2 becomes 2,0,1,-1.
     */
    public void sortThemes(){
        if (Settings.theme > themeItemList.size() - 2) {
            Settings.theme = 0;
        }
        ThemeItem themeItem;
        int posTheme;
        if (Settings.theme < adapter.getItemCount() - 1) {
            posTheme = Settings.theme;
            themeItem = themeItemList.get(Settings.theme);
        } else {
            posTheme = 0;
            themeItem = themeItemList.get(posTheme);
        }
        themeItemList.remove(posTheme);
        themeItemList.add(0, themeItem);
        adapter.notifyDataSetChanged();
    }

}

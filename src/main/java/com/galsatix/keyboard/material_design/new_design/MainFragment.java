/*
 * Hosts a bar of eight ButtonTabs and a content area, swapping a child fragment in for each tab
 * and marking the matching tab selected. Every screen is shown through showFragment. It records
 * the tab, drops any close or save listener left by the previous screen, and passes the new screen
 * a row count or row height derived from the content height. A CloseFragmentListener diverts tab
 * clicks from switching; a save listener shows the Save button. The current tab survives
 * recreation through saved state.
 */
package com.galsatix.keyboard.material_design.new_design;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.material_design.language.DictionaryListFragment;
import com.galsatix.keyboard.material_design.language.LanguageListFragment;
import com.galsatix.keyboard.material_design.new_design.fragment.CustomThemeFragment;
import com.galsatix.keyboard.material_design.new_design.fragment.PurchaseFragment;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragment3;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragment4;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragmentDictionary;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragmentHelp;
import com.galsatix.keyboard.material_design.new_design.fragment.TabFragmentMore;
import com.galsatix.keyboard.material_design.new_design.fragment.WeightInterface;
import com.galsatix.keyboard.material_design.theme.ThemeFragment;

/**
 * The settings screen: a bar of tabs (ButtonTab) and the content area that shows the tab's
 * fragment, plus the Save button of the theme editor. Before a fragment is shown it gets the
 * number of rows that fit the content area (WeightInterface) or the height of one row.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * These numbers are also indexes into TAB_IDS and tabs, so the order of both must match them.
     */
    public static final int TAB_LANGUAGES = 0;
    public static final int TAB_THEMES = 1;
    public static final int TAB_KEYS = 2;
    public static final int TAB_INPUT = 3;
    public static final int TAB_MORE = 4;
    public static final int TAB_DICTIONARY = 5;
    public static final int TAB_HELP = 6;
    public static final int TAB_PURCHASE = 7;

    static final int[] TAB_IDS = {R.id.tabLanguages, R.id.tabThemes, R.id.tabKeys, R.id.tabInput,
            R.id.tabMore, R.id.tabDictionary, R.id.tabHelp, R.id.tabPurchase};
    /** Fewest rows a tab is divided into, whatever the screen height. */
    static final int MIN_ROWS = 9;

    /**
     * Lets other code reach the live fragment; onDestroy clears it only if it still points here.
     */
    private static MainFragment instance;

    ButtonTab[] tabs = new ButtonTab[TAB_IDS.length];
    View content;
    View buttonSave;
    int currentTab = TAB_LANGUAGES;
    CloseFragmentListener closeFragmentListener;
    View.OnClickListener saveListener;

    public static MainFragment getInstanceFragment() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Restored before the view exists, so onViewCreated uses the saved tab.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("tab", TAB_LANGUAGES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        content = view.findViewById(R.id.contentMainFragment);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Assumes each of these IDs is a ButtonTab in main_fragment.
            tabs[i] = (ButtonTab) view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        buttonSave = view.findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button forwards to whatever listener the current screen set; with none, a
                // tap does nothing.
                if (saveListener != null) {
                    saveListener.onClick(v);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First creation builds the tab's screen; on recreation the child fragment manager
        // restores the screen itself, so only the highlight is set again.
        if (savedInstanceState == null) {
            onHandleTabClicked(currentTab);
        } else {
            selectTab(currentTab);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Maps the clicked view's ID to a tab index; clicks from other views fall through
            // unhandled.
            if (TAB_IDS[i] == v.getId()) {
                // A screen with unsaved work decides itself whether to leave.
                if (closeFragmentListener != null) {
                    // The listener gets the index of the requested tab, and switching is left to
                    // it.
                    closeFragmentListener.onCloseFragment(i);
                } else {
                    onHandleTabClicked(i);
                }
                return;
            }
        }
    }

    public void onHandleTabClicked(int type) {
        Fragment fragment;
        switch (type) {
            case TAB_THEMES:
                fragment = new ThemeFragment();
                break;
            case TAB_KEYS:
                fragment = new TabFragment3();
                break;
            case TAB_INPUT:
                fragment = new TabFragment4();
                break;
            case TAB_MORE:
                fragment = new TabFragmentMore();
                break;
            case TAB_DICTIONARY:
                fragment = new TabFragmentDictionary();
                break;
            case TAB_HELP:
                fragment = new TabFragmentHelp();
                break;
            case TAB_PURCHASE:
                fragment = new PurchaseFragment();
                break;
            // TAB_LANGUAGES and any unknown number both show the language list; the type is reset
            // so the Languages tab is highlighted.
            default:
                type = TAB_LANGUAGES;
                fragment = new LanguageListFragment();
                break;
        }
        showFragment(fragment, type);
    }

    /**
     * Opens the theme editor on theme number theme, or on a new theme when theme is -1.
     */
    public void showCustomThemeFragment(int theme) {
        CustomThemeFragment fragment = new CustomThemeFragment();
        // With -1 no arguments are set at all.
        if (theme != -1) {
            Bundle args = new Bundle();
            args.putInt("theme", theme);
            fragment.setArguments(args);
        }
        // The theme editor and the dictionary lists below open under the Themes and Dictionary
        // tabs.
        showFragment(fragment, TAB_THEMES);
    }

    public void showNowDictionaryListFragment() {
        showFragment(new DictionaryListFragment(), TAB_DICTIONARY);
    }

    /**
     * Shows the dictionary list with the language lang chosen (argument "lang").
     */
    public void showDictionaryListFragment(String lang) {
        DictionaryListFragment fragment = new DictionaryListFragment();
        Bundle args = new Bundle();
        args.putString("lang", lang);
        fragment.setArguments(args);
        showFragment(fragment, TAB_DICTIONARY);
    }

    public void setCloseFragmentListener(CloseFragmentListener listener) {
        closeFragmentListener = listener;
    }

    /**
     * The Save button shows while a listener is set; every switch of screen clears it.
     */
    public void setSaveListener(View.OnClickListener listener) {
        saveListener = listener;
        // Before onCreateView only the listener is stored; the button is not touched.
        if (buttonSave != null) {
            buttonSave.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        }
    }

    void showFragment(Fragment fragment, int tab) {
        currentTab = tab;
        // Each new screen starts with no close listener and a hidden Save button, and must set
        // them again once shown.
        closeFragmentListener = null;
        setSaveListener(null);
        selectTab(tab);

        int height = content.getHeight();
        // The content measures 0 before its first layout pass.
        if (height <= 0) {
            // not laid out yet: the content takes most of the screen
            height = getResources().getDisplayMetrics().heightPixels * 3 / 4;
        }
        // For a height of 1200 and items of 100, rows = 12; at 600 it would be 6, raised to 9, so
        // rows become shorter than an item.
        int rows = Math.max(MIN_ROWS, height / getResources().getDimensionPixelSize(R.dimen.settings_item_height));
        if (fragment instanceof WeightInterface) {
            ((WeightInterface) fragment).setWeight(rows);
        }
        if (fragment instanceof LanguageListFragment) {
            ((LanguageListFragment) fragment).setHeightItem(height / rows);
        }
        if (fragment instanceof CustomThemeFragment) {
            ((CustomThemeFragment) fragment).setHeightItem(height / rows);
        }

        // Replaces whatever screen the content area held before.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.contentMainFragment, fragment)
                .commit();
    }

    void selectTab(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            // Exactly the given tab is selected; an index outside the bar leaves none selected.
            tabs[i].setSelected(i == tab);
        }
    }
}

/*
 * Shows the language list and rebuilds it on every resume. It reads the names and values from two
 * parallel string arrays, checks each value against Settings.localesList and works out whether a
 * dictionary exists. Checked entries are then moved to the top and the adapter is refreshed. On
 * pause any open dialog is closed, and on stop the list is emptied.
 */
package com.galsatix.keyboard.material_design.language;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboardSuggesion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LanguageListFragment extends Fragment {
    ArrayList<LanguageAdapter.LanguageItem> languageItems;
    LanguageAdapter adapter;
    ListView listView;
    Context context;
    /**
     * Can be set before the view exists; onCreateView passes the stored value to the adapter.
     */
    int heightItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.language_list_fragment, container, false);

        context = view.getContext();

        languageItems = new ArrayList<>();

        // The adapter holds this same list object, so the clear and refill in initData show
        // through it.
        adapter = new LanguageAdapter(view, languageItems);
        adapter.setHeightItem(heightItem);

        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        return view;
    }

    /**
     * Before onCreateView the adapter is null, so the value is only stored for later.
     */
    public void setHeightItem(int heightItem) {
        this.heightItem = heightItem;

        if (adapter != null) {
            adapter.setHeightItem(heightItem);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateData();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.closeDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The list is emptied here; initData refills the same list object the adapter holds.
        languageItems.clear();
        adapter.notifyDataSetChanged();
    }



    public void updateData() {
        initData();
        sortData();
        adapter.notifyDataSetChanged();
    }

    void initData() {
        if (languageItems == null) {
            languageItems = new ArrayList<>();
        }
        languageItems.clear();

        // The two arrays are read as parallel: index i of localeList is the shown name and index i
        // of localeListValues is the stored value. The loop count comes from the names array.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.localeList)));
        ArrayList<String> listValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.localeListValues)));
        int size = list.size();

        // These values count as having a dictionary without a lookup.
        Set<String> extraDictionaries = new HashSet<>();
        extraDictionaries.add("ja-ko");
        extraDictionaries.add("ja-kk");
        extraDictionaries.add("zh-tw-ci");
        extraDictionaries.add("zh-cn-ci");

        for (int i = 0; i < size; i++) {
            LanguageAdapter.LanguageItem item = new LanguageAdapter.LanguageItem(list.get(i), listValues.get(i),
                    Settings.localesList.contains(listValues.get(i)));

            String dictionary = listValues.get(i);
            boolean hasDictionary = extraDictionaries.contains(dictionary);

            if (!hasDictionary) {
                // Any other value has a dictionary only if findDictionary returns non-null.
                hasDictionary = SoftKeyboardSuggesion.findDictionary(context, dictionary) != null;
            }

            item.setHasDictionary(hasDictionary);

            // A saved "zh-pn" selection is shown unchecked while its dictionary is missing.
            // Preferences are not rewritten here.
            if (item.value.equals("zh-pn") && item.isChecked && !item.hasDictionary) {
                item.isChecked = false;
            }

            languageItems.add(item);
        }
    }

    /**
     * A bubble pass that swaps only when an unchecked item comes before a checked one, so each
     * group keeps its array order. Example: [A unchecked, B checked, C unchecked, D checked]
     * becomes [B, D, A, C].
     */
    void sortData() { // Сортировка по отмеченым
        for (int i = 0 ; i < languageItems.size() - 1; i++) {
            for (int j = 0 ; j < languageItems.size() - i - 1; j++) {
                if (!languageItems.get(j).isChecked && languageItems.get(j + 1).isChecked) {
                    LanguageAdapter.LanguageItem tmp = languageItems.get(j);
                    languageItems.set(j, languageItems.get(j + 1));
                    languageItems.set(j + 1, tmp);
                }
            }
        }
    }
}

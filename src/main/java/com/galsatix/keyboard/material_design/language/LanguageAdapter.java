/*
 * Backs the list of selectable input languages: each row shows a name, a checkbox and an icon that
 * is visible only when the language has a dictionary. One click listener serves every row, finds
 * the item through the position stored in the row's tag, flips its checked flag and saves the
 * whole selection to shared preferences and to Settings. When the "zh-pn" entry is unchecked and
 * has no dictionary, clicking it opens a dialog that offers the dictionary list instead of
 * checking it. If the selection ends up empty, the first item is checked again, so the saved list
 * keeps one language.
 */
package com.galsatix.keyboard.material_design.language;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.LocaleHelper;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.material_design.DesignUtils;
import com.galsatix.keyboard.material_design.new_design.MainFragment;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

public class LanguageAdapter extends BaseAdapter {
    Context context;
    LayoutInflater lInflater;
    View rootView;
    ArrayList<LanguageItem> listLanguages;
    /**
     * Row height in pixels, applied to every row in getView. It stays 0 until setHeightItem is
     * called.
     */
    private int heightItem;
    onLanguageClickListener listener;

    /**
     * The list is kept by reference, so the owner can clear and refill it and then call
     * notifyDataSetChanged. rootView is handed to the dialog in showDialog.
     */
    LanguageAdapter(View view, ArrayList<LanguageItem> products) {
        rootView = view;
        context = view.getContext();
        listLanguages = products;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listLanguages.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return listLanguages.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setHeightItem(int heightItem) {
        this.heightItem = heightItem;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.language_item, parent, false);
        }

        // New layout params are set on every bind, so a recycled row also picks up a height
        // changed through setHeightItem.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                heightItem);
        view.setLayoutParams(lp);

        LanguageItem g = getLanguage(position);
        // The icon is hidden first because a recycled row may still show it from an item that had
        // a dictionary.
        view.findViewById(R.id.icLanguage).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.nameLanguage)).setText(g.name);

        if (g.hasDictionary)
            view.findViewById(R.id.icLanguage).setVisibility(View.VISIBLE);

        CheckBox cbBuy = ((CheckBox) view.findViewById(androidx.appcompat.R.id.checkbox));
        cbBuy.setChecked(g.isChecked);

        // The position is kept in the tag so the shared onClickListener can find this row's item.
        view.setTag(position);
        view.setOnClickListener(onClickListener);

        return view;
    }

    public void setListener(onLanguageClickListener listener) {
        this.listener = listener;
    }

    LanguageItem getLanguage(int position) {
        return ((LanguageItem) getItem(position));
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isChecked = getLanguage((int) view.getTag()).isChecked;

            LanguageItem languageItem = getLanguage((int) view.getTag());

            // Example: "zh-pn" that is unchecked with no dictionary opens the dialog and stays
            // unchecked. The same entry, once checked or once it has a dictionary, toggles like
            // any other row.
            if (languageItem.value.equals("zh-pn") && (!languageItem.hasDictionary && !isChecked)) {
                showDialog("zh");

            } else {
                // The model and the visible checkbox are both flipped here, without a full
                // refresh, and then the selection is saved.
                getLanguage((int) view.getTag()).isChecked = !isChecked;
                CheckBox cbBuy = ((CheckBox) view.findViewById(androidx.appcompat.R.id.checkbox));
                cbBuy.setChecked(!isChecked);
                updateInputLanguages();
            }
        }
    };

    /**
     * Only one dialog is kept at a time, and showDialog dismisses the previous one before building
     * a new one.
     */
    MaterialDialog materialDialog = null;

    void showDialog(final String lang) {
        String buttonClose = DesignUtils.getUpperLocaleString(context, R.string.buttonClose);

        if (materialDialog != null) {
            materialDialog.dismiss();
        }

        materialDialog = new MaterialDialog(context, rootView)
                .setTitle(R.string.title_download_pinyin)
                .setMessage(R.string.message_download_pinyin)
                .setPositiveButton(R.string.download_pinyin, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();

                        // The instance can be null, in which case the download button only closes
                        // the dialog.
                        MainFragment mainFragment = MainFragment.getInstanceFragment();
                        if (mainFragment != null) {
                            mainFragment.showDictionaryListFragment(lang);
                        }
                    }
                }).setNegativeButton(buttonClose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });

        materialDialog.setCenter();
        materialDialog.setCanceledOnTouchOutside(true);

        materialDialog.show();
    }

    /**
     * Called from the fragment's onPause so the dialog does not outlive the visible screen.
     */
    public void closeDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }

    /**
     * Joins the checked values in list order with a trailing ";", for example "en;ru;". With
     * nothing checked, it saves only the first item's value, with no separator, marks that item
     * checked and refreshes the rows so its checkbox shows.
     */
    void updateInputLanguages() {
        StringBuffer sb = new StringBuffer();
        ArrayList<String> list = new ArrayList<>();
        boolean hasSelect = false;

        for (int i = 0; i < getCount(); i++) {
            LanguageItem combinationItem = (LanguageItem) getItem(i);

            if (combinationItem.isChecked) {
                hasSelect = true;
                list.add(combinationItem.value);
                sb.append(combinationItem.value);
                sb.append(";");
            }
        }

        if (!hasSelect) {
            String locale = getFirstLang();
            sb.append(locale);
            list.add(locale);
            ((LanguageItem) getItem(0)).isChecked = true;

            notifyDataSetChanged();
        }

        saveInputLanguages(sb.toString(), list);
    }

    String getFirstLang() {
        return ((LanguageItem) getItem(0)).value;
    }

    /**
     * The string goes under "prefLocaleList". localesListTypes is rebuilt in the same order as
     * localesList, so index i of each describes the same locale.
     */
    void saveInputLanguages(String s, ArrayList<String> list) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefLocaleList", s).apply();

        Settings.localesList = list;

        Settings.localesListTypes.clear();
        for (String locale: Settings.localesList) {
            Settings.localesListTypes.add(LocaleHelper.getLocaleType(locale));
        }
    }

    /**
     * hasDictionary starts false and is set afterwards with setHasDictionary. All fields are
     * changed in place by the adapter and the fragment.
     */
    public static class LanguageItem {
        boolean isChecked;
        String name;
        String value;
        boolean hasDictionary;

        public LanguageItem(String name, String value, boolean isChecked) {
            this.name = name;
            this.value = value;
            this.isChecked = isChecked;
            hasDictionary = false;
        }

        public void setHasDictionary(boolean hasDictionary) {
            this.hasDictionary = hasDictionary;
        }
    }

    public interface onLanguageClickListener {
        void onClick(String lang, boolean isChecked);
    }
}

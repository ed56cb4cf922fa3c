/*
 * Lists the languages of the localeList resources, minus those in extraDictionaries, each marked
 * installed or to download. Tapping one downloads "<lang>.zip" from the server in preferences into
 * the cache directory, unpacks it into Dict/<lang>, deletes the zip and redraws the list. Only one
 * download runs at a time, tracked by downloading. The progress bar shows download percent, then
 * unpack percent. A language passed in the "lang" argument is scrolled to and downloaded when the
 * view is created.
 */
package com.galsatix.keyboard.material_design.language;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.server.DownloadFileFromURL;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The languages' suggestion dictionaries: which are installed, and a download for the others. A
 * dictionary is the zip "<language>.zip" of the dictionary server, unpacked into the folder
 * Dict/<language> of the app's files, where findDictionary finds it.
 */
public class DictionaryListFragment extends Fragment {

    /** Set before showing the list when suggestions were turned on without a dictionary. */
    public static boolean ShowHint = false;

    /** Setting holding the dictionary server's address, e.g. "http://host:port/dictionaries/". */
    public static final String prefDictionaryServer = "prefDictionaryServer";

    // these come with the keyboard (locale.zip), so they are not listed
    private static final List<String> extraDictionaries = Arrays.asList("ja-ko", "ja-kk", "zh-tw-ci", "zh-cn-ci");

    /**
     * Taken from the inflated view and used by the adapter and the download callbacks.
     */
    private Context context;
    private ProgressBar progressBar;
    private ArrayAdapter<String> adapter;
    /**
     * names and values are parallel: position i shows names[i] and stands for language code
     * values[i].
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    /**
     * Code being fetched, or null; while set, further taps are ignored.
     */
    private String downloading = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dictionary_list_fragment, container, false);
        context = view.getContext();

        View hint = view.findViewById(R.id.dictionaryHint);
        hint.setVisibility(ShowHint ? View.VISIBLE : View.GONE);
        // Shown once only: reset so the next opening hides it unless it is set again.
        ShowHint = false;

        progressBar = view.findViewById(R.id.dictionaryProgress);

        String[] list = getResources().getStringArray(R.array.localeList);
        String[] listValues = getResources().getStringArray(R.array.localeListValues);
        // localeListValues must have at least as many entries as localeList, or indexing throws.
        for (int i = 0; i < list.length; i++) {
            if (extraDictionaries.contains(listValues[i])) continue;
            names.add(list[i]);
            values.add(listValues[i]);
        }

        adapter = new ArrayAdapter<String>(context, R.layout.dictionary_list_item, R.id.dictionaryName, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView state = row.findViewById(R.id.dictionaryState);
                // Checked again for every row drawn, so notifyDataSetChanged after a download
                // updates the labels.
                if (isInstalled(values.get(position))) {
                    state.setText(R.string.dictionary_list_installed);
                    state.setTextColor(0xFF2E7D32);
                } else {
                    state.setText(R.string.dictionary_list_download);
                    state.setTextColor(0xFF1565C0);
                }
                return row;
            }
        };
        ListView listView = view.findViewById(R.id.dictionaryListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                download(values.get(position));
            }
        });

        // a language chosen elsewhere is downloaded at once; one given without its suffix ("zh")
        // is the first entry that it names ("zh-pn")
        String lang = getArguments() != null ? getArguments().getString("lang") : null;
        for (String value : values) {
            // For lang "zh" and values "zh-pn", "zh-tw", lang becomes "zh-pn" and then
            // values.contains stops later replacements; a code already in values stays unchanged.
            if (lang != null && !values.contains(lang) && value.startsWith(lang + "-")) lang = value;
        }
        // A code that matches nothing is ignored: no scroll, no download.
        if (lang != null && values.contains(lang)) {
            listView.setSelection(values.indexOf(lang));
            download(lang);
        }
        return view;
    }

    boolean isInstalled(String lang) {
        return SoftKeyboardSuggesion.findDictionary(context, lang) != null;
    }

    void download(final String lang) {
        // Already installed, or another download running: nothing happens, not even a message.
        if (downloading != null || isInstalled(lang)) return;
        downloading = lang;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        // The file name is appended with no separator, so the address needs its own trailing
        // slash, as in the setting's example.
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString(prefDictionaryServer, "");
        final File zip = new File(context.getCacheDir(), lang + ".zip");
        new DownloadFileFromURL(new DownloadFileFromURL.CompleteListener() {
            @Override
            public void onProgress(int percent) {
                progressBar.setProgress(percent);
            }

            @Override
            public void onComplete() {
                // A missing zip skips unpacking; the install check below then decides whether the
                // failure toast shows.
                if (zip.exists()) {
                    // The target ends in a separator, giving files/Dict/<lang>/ as the unpack
                    // folder.
                    new Decompress(zip.getAbsolutePath(), new File(new File(context.getFilesDir(), "Dict"), lang).getAbsolutePath() + File.separator,
                            new DownloadFileFromURL.CompleteListener() {
                                @Override
                                public void onProgress(int percent) {
                                    progressBar.setProgress(percent);
                                }

                                @Override
                                public void onComplete() {
                                }
                            }).unzip();
                    // The zip is removed once unzip returns, whatever the result.
                    zip.delete();
                }
                // Cleared on every completion so another download can start.
                downloading = null;
                progressBar.setVisibility(View.GONE);
                // Success is judged only by findDictionary finding the dictionary afterwards.
                if (!isInstalled(lang)) {
                    Toast.makeText(context, R.string.dictionary_list_failed, Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        }).execute(server + lang + ".zip", zip.getAbsolutePath());
    }
}

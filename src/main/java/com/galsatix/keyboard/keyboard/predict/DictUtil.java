/*
 * Moves keyboard word dictionaries between gzipped assets, files in app storage, and in-memory
 * WordInfo lists or string-to-character maps. loadWordsAndUnpack first indexes the Dict_en and
 * Dict_ru asset folders into the shared static listDictionary and mapDictionary. It then calls
 * firstLoadWords, which unpacks each asset once into the files directory; getDictionaryName later
 * reads mapDictionary to choose a file for a typed prefix. Files start with the five bytes "words"
 * and a two-byte locale, followed by records led by a one-byte length: word records end in a
 * four-byte big-endian weight, and prew records hold a second length-prefixed string. Assets and
 * history files are gzipped; the unpacked copies are not.
 */
package com.galsatix.keyboard.keyboard.predict;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.Util;
import com.galsatix.keyboard.keyboard.lemmas.Translit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DictUtil {
    /**
     * Asset file names per locale, filled by createListDicitonaries: index 0 holds the Dict_en
     * listing and index 1 the Dict_ru listing, matching getLocale. firstLoadWords iterates it, so
     * it must be set before that call.
     */
    static List<String[]> listDictionary;
    /**
     * One map per locale, or per downloaded folder after loadMapDownloadList. Each map goes from a
     * group key to every file name in that group; the key is the first two parts of a file name,
     * split on underscore, space or dot, joined together. getDictionaryName looks typed prefixes
     * up here.
     */
    static List<Map<String, List<String>>> mapDictionary;
    /**
     * History file path relative to the files directory; "**" is replaced by the language, so "en"
     * gives "/words_en.txt".
     */
    private static final String configFile = "/words_**.txt";
    /**
     * Indexing must run before unpacking because firstLoadWords walks listDictionary. Any
     * exception from either step, such as listDictionary still being null, turns lemmas off in
     * Settings instead of propagating.
     */
    public static void loadWordsAndUnpack(Context context) {
        try {
            DictUtil.createListDicitonaries(context);
            DictUtil.firstLoadWords(context);
        } catch (Exception e) {
            Settings.lemmaOn = false;
            Log.e("main", "Failed load asset: ");
        }
    }
    /**
     * Maps the current locale to a mapDictionary index: "ru" gives 1 and every other locale gives
     * 0, mirroring getLocale.
     */
    public static int getIndexLocale() {
        if(Settings.locale.equals("ru"))
            return 1;
        return 0;
    }
    /**
     * Replaces mapDictionary with one group map per subdirectory of the private "Dict" directory
     * whose name contains filter. The maps follow the order listFiles returns the directories, so
     * the indices need not follow the en/ru order used for the assets.
     */
    public static void loadMapDownloadList(Context context, String filter) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("Dict", Context.MODE_PRIVATE);
        File[] listDictionary = directory.listFiles();
        DictUtil.mapDictionary = new ArrayList<>();
        Translit translit = new Translit();
        boolean changeTranscrip = filter.contains("ru");
        for (File where : listDictionary) {
            if (!where.isDirectory()) {
                // Plain files at the top level of the Dict directory are deleted as they are met;
                // only subdirectories are kept.
                boolean deleted = where.delete();
                Log.i("main", where.getName() + " deleted " + deleted);
            }
            if (where.isDirectory() && where.getName().contains(filter)) {
                Map<String, List<String>> map = new HashMap<>();
                for (String dic : where.list()) {
                    // prew files hold the character-list dictionary, not word lists, so they are
                    // left out of the groups.
                    if (dic.contains("prew"))
                        continue;
                    String[] mass = dic.split("[_ .]");
                    // With a "ru" filter both parts are transliterated to Russian before joining,
                    // so keys match letters typed in that locale. For example, "a_b_c.bb" splits
                    // into a, b, c, bb and yields key "ab" before any transliteration.
                    String groupName = (changeTranscrip ? translit.TranslitEngToRu(mass[0]) : mass[0]) + (changeTranscrip ? translit.TranslitEngToRu(mass[1]) : mass[1]);
                    if (groupName.length() > 0) {
                        List<String> listMap = map.get(groupName);
                        if (listMap == null) {
                            listMap = new ArrayList<>();
                            map.put(groupName, listMap);
                        }
                        listMap.add(dic);
                    }
                }
                DictUtil.mapDictionary.add(map);
            }
        }
    }
    /**
     * Runs only while the Settings flag is unset; the flag set at the end skips all unpacking on
     * later calls. For each locale index it gunzips each asset word file and writes it
     * uncompressed as files/<locale>/<name>. It then converts the locale's prew asset into
     * files/prew_<locale>.bb.
     */
    public static void firstLoadWords(Context context) {
        if(!Settings.loadedPrewDictionary) {
            for(int dict = 0; dict < listDictionary.size(); dict ++) {
                for(String file : listDictionary.get(dict)) {
                    // The asset is read before the prew check, so prew files are loaded here but
                    // discarded; loadPrewDictionary parses them separately below.
                    byte[] raw = Util.loadFromAsset(context, "Dict_" + getLocale(dict) + "/" + file);
                    if (file.equals("prew_en.bb")||file.equals("prew_ru.bb"))
                        continue;
                    List<WordInfo> listWords = DictUtil.unpackWords(raw);
                    // A null list means the asset could not be gunzipped or parsed; no copy is
                    // written for it.
                    if(listWords!= null)
                        saveUnpackedWords(context, listWords, file, getLocale(dict));
                }
                // If the prew asset is missing, the null map makes saveUnpackedPrewDictionary fail
                // inside its own catch, so no prew file is written for that locale.
                Map<String, List<Character>> mapPrewDictionary = loadPrewDictionary(context, getLocale(dict));
                saveUnpackedPrewDictionary(context, mapPrewDictionary, getLocale(dict));
            }
            Settings.setLoadedPrewDictionary(context);
        }
    }
    public static void createListDicitonaries(Context context) {
        // Rebuilds only when fewer than two locale maps exist. The names come from the asset
        // folders, which firstLoadWords reads and unpacks under the same names. An exception is
        // swallowed, leaving the maps partially built.
        if (DictUtil.mapDictionary == null || DictUtil.mapDictionary.size() < 2) {
            try {
                DictUtil.listDictionary = new ArrayList<>();
                DictUtil.listDictionary.add(context.getAssets().list("Dict_en"));
                DictUtil.listDictionary.add(context.getAssets().list("Dict_ru"));
                DictUtil.mapDictionary = new ArrayList<>();
                Translit translit = new Translit();
                for (int i = 0; i < DictUtil.listDictionary.size(); i++) {
                    Map<String, List<String>> map = new HashMap<>();
                    for (String dic : DictUtil.listDictionary.get(i)) {
                        String[] mass = dic.split("[_ .]");
                        // Only index 1, the Russian listing, gets transliterated keys; English
                        // keys stay as the raw file-name parts.
                        String groupName = (i == 0 ? mass[0] : translit.TranslitEngToRu(mass[0])) + (i == 0 ? mass[1] : translit.TranslitEngToRu(mass[1]));
                        if (groupName.length() > 0) {
                            List<String> listMap = map.get(groupName);
                            if (listMap == null) {
                                listMap = new ArrayList<>();
                                map.put(groupName, listMap);
                            }
                            listMap.add(dic);
                        }
                    }
                    DictUtil.mapDictionary.add(map);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Picks the dictionary file for a typed word. The first two characters of tmp form the group
     * key in the current locale's map. An unknown key gives "", and a single-file group is
     * returned whatever the rest of tmp is. Otherwise the third character decides: after sorting,
     * the first file whose third name part starts with a character not below it wins, or "" if
     * none does. Example: tmp "abd" with a_b_c.bb and a_b_f.bb gives key "ab"; 'c' is below 'd',
     * so a_b_f.bb is returned.
     */
    public static String getDictionaryName(String tmp) {
        String fileName = "";
        Translit translit = new Translit();
        String hashNameMap = tmp.substring(0, Math.min(2, tmp.length()));
        List<String> dictTmp = DictUtil.mapDictionary.get(getIndexLocale()).get(hashNameMap);
        if(dictTmp == null)
            return "";
        if(dictTmp.size() == 1)
            return dictTmp.get(0);
        if(Settings.locale.equals("ru")) {
            List<String> listDictEngChar = new ArrayList<>();
            for(String word : dictTmp)
                listDictEngChar.add(translit.TranslitEngToRu(word));
            // Names are transliterated to Russian before sorting and comparing, so both follow
            // Russian letters. The chosen name is transliterated back to recover the stored file
            // name.
            String fileTemp = tmp.substring(2);
            // With only the two key characters typed, a multi-file group cannot be narrowed down,
            // so "" is returned.
            if (fileTemp.length() == 0)
                return "";
            Collections.sort(listDictEngChar);
            for(String dict : listDictEngChar) {
                String fileWord = dict.split("[_ .]")[2].toCharArray()[0] + "";
                if(fileWord.toCharArray()[0] >= fileTemp.toCharArray()[0]) {
                    fileName = translit.TranslitRuToEng(dict);
                    break;
                }
            }
        }
        else {
            String fileTemp = tmp.substring(2);
            if (fileTemp.length() == 0)
                return "";
            // The sort acts on the list stored inside mapDictionary, so that group stays sorted
            // for later calls.
            Collections.sort(dictTmp);
            for(String dict : dictTmp) {
                String fileWord = dict.split("[_ .]")[2].toCharArray()[0] + "";
                if(fileWord.toCharArray()[0] >= fileTemp.toCharArray()[0]) {
                    fileName = dict;
                    break;
                }
            }
        }
        return fileName;
    }

    /**
     * Looks only in the Dict_ru asset folder for an exact file name match; a listing failure is
     * logged and treated as not found.
     */
    public static boolean haveDicitonary(Context context, String name) {
        try {
            String[] dictionary = context.getAssets().list("Dict_ru");
            for (String line : dictionary) if(line.equals(name)) return true;
        } catch (Exception e) {
            Log.e("main", "Failed load asset: ");
        }

        return false;
    }

    /**
     * Save unpacked dictionary words.
     * The file is located in the internal memory of the application.
     */
    public static void saveUnpackedWords(Context context, List<WordInfo> map,String  filename, String locale) {
        try {
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator;

            // The locale subfolder is created on first use so the stream below can open
            // files/<locale>/<filename>.
            File file = new File(filePath + locale);
            if(!file.exists())
                file.mkdirs();

            ByteArrayOutputStream baos = new ByteArrayOutputStream( );
            byte[] header = ("words").getBytes("UTF-8");
            baos.write(header, 0, header.length);
            // Readers skip a fixed seven bytes before the records, so the locale must encode to
            // exactly two UTF-8 bytes.
            byte[] bLocale = locale.getBytes("UTF-8");
            baos.write(bLocale, 0, bLocale.length);

            for (WordInfo word : map) {
                byte[] bWord = word.getWordString().getBytes("UTF-8");
                // The word length is stored in a single byte, followed by the UTF-8 bytes and then
                // the weight as four big-endian bytes; weight 258, for example, becomes 00 00 01
                // 02.
                baos.write((byte)bWord.length);
                baos.write(bWord, 0, bWord.length);
                baos.write(intToByteArray((int)word.getWeight()), 0, 4);
            }

            // The buffer is stored without packRaw, so getUnpackedWords reads it back with
            // readWords rather than unpackWords.
            byte[] words = baos.toByteArray();

            file = new File(filePath + locale + "/" + filename);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(words);
            fos.close();
        } catch (IOException e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "File write failed", e);
        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "writeHistory exception", e);
        }
    }

    /**
     * Writes the prew map to files/prew_<locale>.bb uncompressed, as pairs of length-prefixed
     * strings: the key, then its characters joined into one UTF-8 string.
     * getUnpackedPrewDictionary reads this layout back.
     */
    public static void saveUnpackedPrewDictionary(Context context, Map<String, List<Character>> map, String locale) {
        try {
            String filename = "prew_" + locale + ".bb";
            String filePath = context.getFilesDir().getAbsolutePath();

            ByteArrayOutputStream baos = new ByteArrayOutputStream( );
            byte[] header = ("words").getBytes("UTF-8");
            baos.write(header, 0, header.length);
            byte[] bLocale = locale.getBytes("UTF-8");
            baos.write(bLocale, 0, bLocale.length);

            for(String key : map.keySet()) {
                byte[] bWord = key.getBytes("UTF-8");
                baos.write((byte)bWord.length);
                baos.write(bWord, 0, bWord.length);
                // The character list is flattened into one string, so a list [a, b] is stored as
                // "ab" after its byte length.
                StringBuilder builder = new StringBuilder(map.get(key).size());
                for(Character ch: map.get(key)) {
                    builder.append(ch);
                }
                String stringVar = builder.toString();
                bWord = stringVar.getBytes("UTF-8");
                baos.write((byte)bWord.length);
                baos.write(bWord, 0, bWord.length);
            }

            byte[] words = baos.toByteArray();

            File file = new File(filePath + "/" + filename);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(words);
            fos.close();
        } catch (IOException e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "File write failed", e);
        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "writeHistory exception", e);
        }
    }


    /**
     * Prefixes already serialized record bytes with the header and a fixed "ru" locale, then
     * stores them uncompressed at files/<filename>; the words bytes are written as given.
     */
    public static void saveUnpackedData(Context context, byte[] words, String filename) {
        try {
            String filePath = context.getFilesDir().getAbsolutePath();

            String locale = "ru";

            ByteArrayOutputStream baos = new ByteArrayOutputStream( );
            byte[] header = ("words").getBytes("UTF-8");
            baos.write(header, 0, header.length);
            byte[] bLocale = locale.getBytes("UTF-8");
            baos.write(bLocale, 0, bLocale.length);

            baos.write(words);

            byte[] all = baos.toByteArray();

            File file = new File(filePath + "/" + filename);

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(all);
            fos.close();
        } catch (IOException e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "File write failed", e);
        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "writeHistory exception", e);
        }
    }
    /**
     * Read unpacked dictionary words.
     * The file is located in the internal memory of the application.
     */
    public static List<WordInfo> getUnpackedWords(Context context, String filename, String locale) {
        // Reads files/<locale>/<filename> as written by saveUnpackedWords. An empty file yields
        // null, and so does a missing or unreadable one, since each exception is logged and falls
        // through to the final return.
        try {
            String filePath = context.getFilesDir().getAbsolutePath() + File.separator + locale;

            File intFile = new File(filePath + "/" + filename);

            FileInputStream fis = new FileInputStream(intFile);
            // The whole file is taken with a single read into a buffer sized from File.length.
            byte [] words = new byte[ (int)intFile.length() ];
            fis.read(words);

            if(words.length == 0) return null;

            return readWords(words);
        } catch (FileNotFoundException e) {
            Log.e(MainActivity.TAG, "File not found", e);
        } catch (IOException e) {
            Log.e(MainActivity.TAG, "Can not read file", e);
        } catch (Exception e) {
            Log.e(MainActivity.TAG, "readFromFile exception", e);
        }

        return null;
    }
    /**
     * Parses files/prew_<locale>.bb without gunzipping. It returns null for an empty or missing
     * file and for any parse error.
     */
    public static Map<String, List<Character>> getUnpackedPrewDictionary(Context context, String locale) {
        try {
            Map<String, List<Character>> map = new HashMap<>();
            String filename = "prew_" + locale + ".bb";
            String filePath = context.getFilesDir().getAbsolutePath();

            File intFile = new File(filePath + "/" + filename);

            FileInputStream fis = new FileInputStream(intFile);
            byte [] words = new byte[ (int)intFile.length() ];

            fis.read(words);

            if(words.length == 0) return null;
            // The header and locale are read but never checked; parsing always starts at offset
            // seven.
            String start = new String(words, 0, 5);
            String lemmaLocale = new String(words, 5, 2);
            int i = 7;
            while (i < words.length) {
                // Each record is key length, key bytes, list length and list bytes; the list
                // string is split back into one Character per char.
                byte size = words[i++];
                String word = new String(words, i, size);
                i += size;
                size = words[i++];
                String list = new String(words, i, size);
                i += size;
                List<Character> chars = new ArrayList<>();
                for(char ch : list.toCharArray())
                    chars.add(ch);
                map.put(word, chars);
            }
            return map;

        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "loadWords error", e);
        }
        return null;
    }
    //todo запаковать
    private static List<WordInfo> readWords(byte[] words) {
        if (words == null) return null;

        try {
            String start = new String(words, 0, 5);
            String lemmaLocale = new String(words, 5, 2);
            int i = 7;
            List<WordInfo> listWords = new ArrayList<>();
            while (i < words.length) {
                byte size = words[i++];
                String word = new String(words, i, size);
                i += size;
                int weight = byteArrayToInt(words, i);
                // A stored weight of zero is raised to one, so bytes 00 00 00 00 give weight 1
                // while 00 00 01 02 give 258.
                if(weight == 0) weight = 1;
                i += 4;
                listWords.add(new WordInfo(word, weight));
            }
            return listWords;
        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "loadWords error", e);
        }
        return null;
    }

    /**
     * Load file with words from the application assets.
     */
    public static List<WordInfo> loadWords(Context context, String filename) {
        // The asset path is used as given; the bytes are gunzipped and parsed, and a missing asset
        // or bad data gives null.
        byte[] raw = Util.loadFromAsset(context, filename);

        return unpackWords(raw);
    }
    /**
     * Uses the same prew layout as loadPrewDictionary, but the gzipped bytes come from
     * Util.loadFromFolder with the given folder and file name.
     */
    public static Map<String, List<Character>> loadPrewDictionaryFolder(Context context, String folder, String filename) {
        byte[] raw = Util.loadFromFolder(context, folder, filename);
        if (raw == null) return null;

        try {
            Map<String, List<Character>> map = new HashMap<>();
            byte[] words = unpackRaw(raw);
            String start = new String(words, 0, 5);
            String lemmaLocale = new String(words, 5, 2);
            int i = 7;
            while (i < words.length) {
                byte size = words[i++];
                String word = new String(words, i, size);
                i += size;
                size = words[i++];
                String list = new String(words, i, size);
                i += size;
                List<Character> chars = new ArrayList<>();
                for(char ch : list.toCharArray())
                    chars.add(ch);
                map.put(word, chars);
            }
            return map;

        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "loadWords error", e);
        }
        return null;
    }

    /**
     * Gunzips Dict_<locale>/prew_<locale>.bb from the assets and maps each key string to its
     * characters. A missing asset or any parse error gives null.
     */
    public static Map<String, List<Character>> loadPrewDictionary(Context context, String locale) {
        byte[] raw;
        raw = Util.loadFromAsset(context, "Dict_" + locale + "/prew_" + locale + ".bb");

        if (raw == null) return null;

        try {
            Map<String, List<Character>> map = new HashMap<>();
            byte[] words = unpackRaw(raw);
            String start = new String(words, 0, 5);
            String lemmaLocale = new String(words, 5, 2);
            int i = 7;
             while (i < words.length) {
                 byte size = words[i++];
                 String word = new String(words, i, size);
                 i += size;
                 size = words[i++];
                 String list = new String(words, i, size);
                 i += size;
                 List<Character> chars = new ArrayList<>();
                 for(char ch : list.toCharArray())
                     chars.add(ch);
                 map.put(word, chars);
             }
             return map;

        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "loadWords error", e);
        }
        return null;
    }

    /**
     * Gunzips raw and parses word records into WordInfo objects in file order. Any failure,
     * including a record cut short at the end, returns null rather than a partial list.
     */
    public static List<WordInfo> unpackWords(byte[] raw) {
        if (raw == null) return null;

        try {
            byte[] words = unpackRaw(raw);
            String start = new String(words, 0, 5);
            String lemmaLocale = new String(words, 5, 2);
            int i = 7;
            List<WordInfo> listWords = new ArrayList<>();
            while (i < words.length) {
                byte size = words[i++];
                String word = new String(words, i, size);
                i += size;
                int weight = byteArrayToInt(words, i);
                if(weight == 0) weight = 1;
                i += 4;
                listWords.add(new WordInfo(word, weight));
            }
            return listWords;
        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "loadWords error", e);
        }
        return null;
    }

    /**
     * Load file with history words.
     * The file is located in the internal memory of the application.
     */
    public static List<WordInfo> loadHistoryWords(Context context, String lang) {
        // Reads files/words_<lang>.txt as written by saveHistoryWords. Because that file is
        // gzipped it goes through unpackWords, and an empty, missing or unreadable file gives
        // null.
        try {
            String filePath = context.getFilesDir().getAbsolutePath();

            File intFile = new File(filePath + configFile.replace("**", lang));

            FileInputStream fis = new FileInputStream(intFile);
            byte [] words = new byte[ (int)intFile.length() ];
            fis.read(words);

            if(words.length == 0) return null;

            return unpackWords(words);
        } catch (FileNotFoundException e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "File not found", e);
        } catch (IOException e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "Can not read file", e);
        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "readFromFile exception", e);
        }

        return null;
    }

    /**
     * Update info about history words.
     * The file is located in the internal memory of the application.
     */
    public static void saveHistoryWords(Context context, Map<String, WordInfo> map, String lang) {
        // Writes each entry as a word record, gzips the whole buffer and overwrites
        // files/words_<lang>.txt. Records follow the map's iteration order.
        try {
            String filePath = context.getFilesDir().getAbsolutePath();

            ByteArrayOutputStream baos = new ByteArrayOutputStream( );
            byte[] header = ("words").getBytes("UTF-8");
            baos.write(header, 0, header.length);
            byte[] bLang = lang.getBytes("UTF-8");
            baos.write(bLang, 0, bLang.length);

            for (Map.Entry<String, WordInfo> entry : map.entrySet()) {
                byte[] bWord = entry.getKey().getBytes("UTF-8");
                baos.write((byte)bWord.length);
                baos.write(bWord, 0, bWord.length);
                baos.write(intToByteArray((int)entry.getValue().getWeight()), 0, 4);

                if (MainActivity.TRACE) Log.d(MainActivity.TAG, "save history: " + entry.getValue());
            }
            byte[] all = packRaw(baos.toByteArray());
            File file = new File(filePath + configFile.replace("**", lang));

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(all);
            fos.close();
        } catch (IOException e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "File write failed", e);
        } catch (Exception e) {
            if (MainActivity.TRACE) Log.e(MainActivity.TAG, "writeHistory exception", e);
        }
    }
    //todo to util
    static int byteArrayToInt(byte[] b, int offset)
    {
        // Decodes four bytes at offset, highest byte first, and the array must hold offset + 4
        // bytes. Only the top byte keeps its sign, so 80 00 00 00 gives Integer.MIN_VALUE. The
        // lower bytes are masked, so 00 00 00 FF gives 255, not -1.
        return b[0 + offset] << 24
                | (b[1 + offset] & 0xff) << 16
                | (b[2 + offset] & 0xff) << 8
                | (b[3 + offset] & 0xff);
    }
    /**
     * Gzips input in memory; closing the stream writes the gzip trailer before the bytes are
     * taken.
     */
    public static byte[] packRaw(byte[] input) throws IOException {
        ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
        GZIPOutputStream zos = new GZIPOutputStream(rstBao);
        zos.write(input);
        zos.close();
        return rstBao.toByteArray();
    }
    /**
     * Inverse of packRaw: reads 256-byte chunks until read returns -1. Input that is not in gzip
     * format throws IOException.
     */
    public static byte[] unpackRaw(byte[] input) throws IOException {
        ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(input);
        GZIPInputStream zis = new GZIPInputStream(bais);
        byte[] tmp = new byte[256];
        while(true){
            int size = zis.read(tmp);
            if( size < 0)
            {
                break;
            }
            rstBao.write(tmp, 0, size);
        }
        zis.close();
        return rstBao.toByteArray();
    }
    /**
     * XORs each byte with the key, restarting the key when it runs out; with a three-byte key,
     * byte 4 uses key[1]. An empty key makes the modulo throw ArithmeticException.
     */
    public static byte[] encryptRaw(byte[] key, byte[] input) throws IOException {
        ByteArrayOutputStream rstBao = new ByteArrayOutputStream();
        for (int i = 0; i < input.length; i++)
            rstBao.write(input[i] ^ key[i % key.length]);
        return rstBao.toByteArray();
    }
    /**
     * Inverse of byteArrayToInt, highest byte first, so readers restore the same int.
     */
    static byte[] intToByteArray(int a)
    {
        return new byte[] {
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }
    public static byte[] decryptRaw(byte[] key, byte[] subject) throws IOException {
        // XOR applied twice with the same key restores the input, so decryption reuses encryptRaw.
        return encryptRaw(key, subject);
    }
    static String getLocale(int index) {
        // Index 1 is Russian and every other index English, matching the folder order in
        // listDictionary.
        return index == 1 ? "ru" : "en";
    }

}

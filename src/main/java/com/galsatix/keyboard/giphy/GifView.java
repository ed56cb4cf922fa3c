/*
 * Keyboard panel with three pickers: GIFs, a second GIF-style mode behind the image button (both
 * fetched through GiphyHelper into a staggered RecyclerView backed by the static
 * GridViewAdapter.data list), and an emoji grid filled from EmojiHelper. show() builds the widgets
 * lazily on first use, sizes every grid to the keyboard height, then opens either the emoji picker
 * or GIF mode. GIF mode first shows the saved usage history, or trending results when the history
 * is empty. Tag buttons, search and scroll-driven paging all route their GiphyHelper responses
 * into processOnComplete or processOnFail, which share requestOffset, currentOffset and totalGifs
 * to page in blocks of CountGifs. A held delete key repeats through pressHandler with a shrinking
 * delay until a touch-up stops it.
 */
package com.galsatix.keyboard.giphy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.SoftKeyboard;
import com.galsatix.keyboard.SoftKeyboardSuggesion;
import com.galsatix.keyboard.Util;
import com.galsatix.keyboard.ads.FirebaseSettinsItem;
import com.galsatix.keyboard.keyboard.KbData;
import com.galsatix.keyboard.keyboard.symbols.EmInfo;
import com.galsatix.keyboard.keyboard.symbols.EmojiHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MyAdapter.GetNextListener so the GIF adapter, which receives this view in
 * initGifView, can ask for the next page through getNextImages.
 */
public class GifView extends LinearLayout implements MyAdapter.GetNextListener{
    public static String TAG = MainActivity.TAG + "_em";

    private final boolean UseGiphlySticers = true;

    /**
     * Page size: every GiphyHelper request asks for 9 items, and paging offsets advance in steps
     * of 9.
     */
    private final int CountGifs = 9;
    /**
     * Offset reported by the pagination of the latest response; getNextImages compares it with
     * requestOffset to tell whether the last requested page has arrived.
     */
    private int currentOffset;

    private RecyclerView gridView;
    private GridViewAdapterImg gridViewAdapterImg;
    private GridView gridViewImg;
    private GridViewAdapterEmoji gridViewAdapterEmoji;
    private GridView gridViewEmoji;
    private RecyclerView.Adapter gridAdapter;
    private ImageButton buttonSearch;
    /**
     * Keyed by the localized tag text, which is also the search term sent for that button; the
     * firstGifTag entry requests trending results instead of a tag search.
     */
    final private Map<String, Button> tagButtons = new HashMap<>();
    /**
     * Keyed by emoji category number 1 to 8; the key is matched against EmInfo.emojiType in
     * openEmojiType.
     */
    final private Map<Integer, ImageButton> tagButtonsEmoji = new HashMap<>();

    private View gifTopView;
    private View gifTopViewEmoji;
    private TextView emptyList;

    private ImageButton buttonShowGif, buttonShowImg,buttonShowEmoji;

    private String firstGifTag;

    private int textColor, textColorSel;

    final private String prefLastOpenedGifView = "prefLastOpenedGifView";

    /**
     * Offset of the most recently requested page; every fresh request resets it to 0, and only
     * getNextImages advances it.
     */
    private int requestOffset;

    /**
     * Total result count from the latest response; getNextImages stops paging once the next page
     * would pass it.
     */
    private int totalGifs;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Mode that was active when search was opened, so openSearch can restore GIF or image mode
     * after the search UI returns.
     */
    private boolean isGifSearch = true;

    /**
     * Only inflates the layout; widget lookup and listeners wait for initGifView on the first
     * show(), which needs the SoftKeyboard instance.
     */
    public GifView(Context context){
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gifs_view, this, true);

        firstGifTag = context.getString(R.string.gif_tag_1);
    }

    /**
     * Runs on every show(), so theme changes in Settings take effect on each opening; it also
     * refreshes textColor and textColorSel, which the tag click listeners read later.
     */
    private void setColors(){
        textColor = Settings.sysBackColor;
        textColorSel = Settings.keyColor;

        findViewById(R.id.gifTopView1).setBackgroundColor(Settings.backgroundColor);
        ((ImageButton)findViewById(R.id.gifAbc)).setColorFilter(Settings.sysBackColor);
        buttonShowGif.setColorFilter(Settings.sysBackColor);
        buttonShowImg.setColorFilter(Settings.sysBackColor);
        buttonShowEmoji.setColorFilter(Settings.sysBackColor);
        buttonSearch.setColorFilter(Settings.sysBackColor);
        ((ImageButton)findViewById(R.id.gifDelete)).setColorFilter(Settings.sysBackColor);
        emptyList.setTextColor(Settings.keyColor);
        for (Map.Entry<String, Button> entry : tagButtons.entrySet()) {
            entry.getValue().setTextColor(textColor);
        }
    }

    /**
     * Called once from show() while gridView is still null; every other method that touches the
     * widgets relies on it having run, and closeGif checks buttonShowImg for null to detect the
     * case where it has not.
     */
    private void initGifView(final SoftKeyboard context){
        GiphyHelper.Instance.start();
        gridView = (RecyclerView) findViewById(R.id.gridView);
        // Three columns in landscape and two in portrait; show() reapplies the span count on each
        // opening in case the orientation changed.
        mLayoutManager = new StaggeredGridLayoutManager(Settings.isLanscape ? 3: 2, RecyclerView.VERTICAL);
        gridView.setLayoutManager(mLayoutManager);
        gridAdapter = new GifRecyclerViewAdapter(context, R.layout.grid_item_layout, this);
        gridView.setAdapter((GifRecyclerViewAdapter)gridAdapter);

        gridViewImg = (GridView) findViewById(R.id.gridViewImg);
        gridViewAdapterImg = new GridViewAdapterImg(context, R.layout.grid_item2_layout, this);
        gridViewImg.setAdapter(gridViewAdapterImg);

        gridViewEmoji = (GridView) findViewById(R.id.gridViewEmoji);
        gridViewAdapterEmoji = new GridViewAdapterEmoji(context, R.layout.grid_item_emoji);
        gridViewEmoji.setAdapter(gridViewAdapterEmoji);

        emptyList = (TextView)findViewById(R.id.empty_view);
        emptyList.setVisibility(View.GONE);

        ((ImageButton)findViewById(R.id.gifAbc)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View e) {
                SoftKeyboard instance = SoftKeyboard.getInstance();
                if (instance != null) {
                    instance.onPressKey();
                    instance.showGifView(false);
                    instance.showGifViewFalseEnd();
                }
            }
        });

        buttonSearch = ((ImageButton)findViewById(R.id.gifSearch));
        buttonSearch.setColorFilter(Settings.sysBackColor);
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            // open search
            public void onClick(View e) {
                // Records the mode now, before the search UI takes over, so openSearch can restore
                // it.
                isGifSearch = buttonShowGif.isActivated();
                SoftKeyboardSuggesion instance = SoftKeyboardSuggesion.getInstance();
                if (instance != null) {
                    instance.onPressKey();
                    instance.startSearchGif();
                }
            }
        });
        gifTopView = findViewById(R.id.gifTopView);
        gifTopViewEmoji = findViewById(R.id.gifTopViewEmoji);

        textColor = Settings.sysBackColor;
        textColorSel = Settings.keyColor;

        tagButtons.put(firstGifTag, ((Button)findViewById(R.id.gifTag1))); //trends
        tagButtons.put(context.getString(R.string.gif_tag_2), ((Button)findViewById(R.id.gifTag2)));
        tagButtons.put(context.getString(R.string.gif_tag_3), ((Button)findViewById(R.id.gifTag3)));
        tagButtons.put(context.getString(R.string.gif_tag_4), ((Button)findViewById(R.id.gifTag4)));
        tagButtons.put(context.getString(R.string.gif_tag_5), ((Button)findViewById(R.id.gifTag5)));
        tagButtons.put(context.getString(R.string.gif_tag_6), ((Button)findViewById(R.id.gifTag6)));
        tagButtons.put(context.getString(R.string.gif_tag_7), ((Button)findViewById(R.id.gifTag7)));
        tagButtons.put(context.getString(R.string.gif_tag_8), ((Button)findViewById(R.id.gifTag8)));
        tagButtons.put(context.getString(R.string.gif_tag_9), ((Button)findViewById(R.id.gifTag9)));
        tagButtons.put(context.getString(R.string.gif_tag_10), ((Button)findViewById(R.id.gifTag10)));

        // Text size is 40% of the strip height in pixels times 160/densityDpi, which turns pixels
        // into density-independent units; a 100 px strip at 320 dpi gives 40 × 0.5 = 20.
        final float viewHeight = context.getResources().getDimensionPixelSize(R.dimen.candidate_strip_height)*0.4f;
        final int fontHeight = context.getResources().getDimensionPixelSize(R.dimen.candidate_font_height);
        final float metrics = 160f/context.getResources().getDisplayMetrics().densityDpi;

        for (Map.Entry<String, Button> entry : tagButtons.entrySet()) {
            final String text = entry.getKey();
            final Button button = entry.getValue();

            button.setText(text);
            button.setTextColor(textColor);
            button.setTextSize(viewHeight*metrics);

            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // showGif runs first and resets the mode and the grid; the tag request below
                    // then replaces that content when it completes, because it passes clearAll as
                    // true.
                    context.onPressKey();
                    showGif(buttonShowGif.isActivated(), context);

                    for (Map.Entry<String, Button> entry : tagButtons.entrySet()) {
                        entry.getValue().setTextColor(textColor);
                    }
                    ((Button)view).setTextColor(textColorSel);
                    // A tag click starts paging again from the first page.
                    requestOffset = 0;
                    // The first tag button means trending, so its results carry a null tag, and
                    // getNextImages then pages trending rather than a tag search.
                    if (button.getId() == R.id.gifTag1) {
                        GiphyHelper.Instance.getTrending(CountGifs, requestOffset, buttonShowGif.isActivated(), new GiphyHelper.GetResponseListner(){
                            @Override
                            public void onComplete(TrendingList gifsList) {
                                processOnComplete(gifsList, true, null);
                            }
                            @Override
                            public void onFail() {
                                processOnFail();
                            }
                        });
                    } else {
                        GiphyHelper.Instance.getByTag(text, CountGifs, requestOffset, buttonShowGif.isActivated(), new GiphyHelper.GetResponseListner(){
                                    @Override
                                    public void onComplete(TrendingList gifsList) {
                                        processOnComplete(gifsList, true, text);
                                    }
                                    @Override
                                    public void onFail() {
                                        processOnFail();
                                    }
                                });
                    }
                }
            });
        }
        ((ImageButton)findViewById(R.id.gifDelete)).setOnTouchListener(new OnTouchListener() {
            // Every event is consumed so that the up and cancel events still arrive here; any down
            // starts a delete, and any up or cancel stops the repeat.
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        onDelete();
                        return true;
                    case MotionEvent.ACTION_UP:
                        stopAllActions();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        stopAllActions();
                        return true;
                    case MotionEvent.ACTION_POINTER_UP:
                        stopAllActions();
                        return true;
                    default:
                        return true;
                }
            }
        });

        buttonShowGif = ((ImageButton)findViewById(R.id.gifSelGif));
        buttonShowImg = ((ImageButton)findViewById(R.id.gifSelImg));
        buttonShowImg.setVisibility(View.VISIBLE);
        buttonShowEmoji = ((ImageButton)findViewById(R.id.gifSelEmoji));
        buttonShowEmoji.setVisibility(View.VISIBLE);
        buttonShowGif.setActivated(true);
        // Both mode buttons reload through showGif, which reopens history or trending for the
        // chosen mode.
        buttonShowGif.setOnClickListener((View view) -> {
            context.onPressKey();
            showGif(true, context);
        });
        buttonShowImg.setOnClickListener((View view) -> {
            context.onPressKey();
            showGif(false, context);
        });
        buttonShowEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.onPressKey();
                // Emoji mode does not go through showGif, so the three mode buttons are activated
                // and tinted by hand here.
                buttonShowGif.setActivated(false);
                buttonShowImg.setActivated(false);
                buttonShowEmoji.setActivated(true);
                buttonShowGif.setColorFilter(Settings.sysBackColor);
                buttonShowImg.setColorFilter(Settings.sysBackColor);
                buttonShowEmoji.setColorFilter(Settings.keyColor);

                showEmoji(true);
            }
        });

        tagButtonsEmoji.put(1, ((ImageButton)findViewById(R.id.gifTag1Emoji)));
        tagButtonsEmoji.put(2, ((ImageButton)findViewById(R.id.gifTag2Emoji)));
        tagButtonsEmoji.put(3, ((ImageButton)findViewById(R.id.gifTag3Emoji)));
        tagButtonsEmoji.put(4, ((ImageButton)findViewById(R.id.gifTag4Emoji)));
        tagButtonsEmoji.put(5, ((ImageButton)findViewById(R.id.gifTag5Emoji)));
        tagButtonsEmoji.put(6, ((ImageButton)findViewById(R.id.gifTag6Emoji)));
        tagButtonsEmoji.put(7, ((ImageButton)findViewById(R.id.gifTag7Emoji)));
        tagButtonsEmoji.put(8, ((ImageButton)findViewById(R.id.gifTag8Emoji)));

        for (Map.Entry<Integer, ImageButton> entry : tagButtonsEmoji.entrySet()) {
            entry.getValue().setColorFilter(Settings.sysBackColor);
            entry.getValue().setActivated(false);
            entry.getValue().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.onPressKey();

                    for (Map.Entry<Integer, ImageButton> entry : tagButtonsEmoji.entrySet()) {
                        // This loop clears every category highlight; after it, entry refers to the
                        // outer loop variable captured for this button, so openEmojiType receives
                        // the clicked category.
                        entry.getValue().setColorFilter(textColor);
                        entry.getValue().setActivated(false);
                    }
                    ((ImageButton)view).setColorFilter(textColorSel);
                    ((ImageButton)view).setActivated(true);

                    openEmojiType(entry.getKey());
                }
            });
        }

        // When the ShowGif setting reads 0, both GIF mode buttons are hidden and only the emoji
        // picker stays reachable.
        if (FirebaseSettinsItem.ShowGif.getValueLong(getContext()) == 0){
            buttonShowGif.setVisibility(GONE);
            buttonShowImg.setVisibility(GONE);
        }
    }

    /**
     * Counts the delete events of the current hold: 1 on the press, plus one per repeat;
     * stopAllActions resets it.
     */
    public static int deleteCounter = 0;
    /**
     * Delay in seconds before the next repeated delete.
     */
    private double deleteTimeTimer;
    /**
     * The first delete happens at once, and the first repeat is scheduled 500 ms later.
     */
    private void onDelete(){
        deleteCounter = 1;
        SoftKeyboardSuggesion instance = SoftKeyboardSuggesion.getInstance();
        if (instance != null){
            instance.putChar(-1);
            instance.onPressKeyDelete();
        }
        pressHandler.sendMessageDelayed(getMessage(MESSAGE_DOWN_DELETE), 500);
        deleteTimeTimer = 0.5;
    }

    private Message getMessage(int MESSAGE_DOWN) {
        Message message = Message.obtain();
        message.what = MESSAGE_DOWN;
        return message;
    }

    private final static int MESSAGE_DOWN_DELETE = 2;
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the view.
     */
    Handler pressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MESSAGE_DOWN_DELETE) {
                doProcessDeleteAction();
            }
            return true;
        }
    });
    /**
     * Cancels a pending repeat; the counter is reset only when a repeat was still pending.
     */
    public void stopAllActions(){
        if(pressHandler.hasMessages(MESSAGE_DOWN_DELETE)) {
            pressHandler.removeMessages(MESSAGE_DOWN_DELETE);
            deleteCounter = 0;
        }
    }

    // repeats delete while the key is held, shortening the delay each time
    private void doProcessDeleteAction(){
        deleteCounter++;
        SoftKeyboardSuggesion instance = SoftKeyboardSuggesion.getInstance();
        if (instance != null){
            // deleteCounter is 1 after the press, so the tenth repeat raises it to 11, and from
            // then on -2 is passed to putChar instead of -1.
            instance.putChar(deleteCounter > 10 ? -2 : -1);
            instance.onPressKeyDelete();
        }
        try{
            // Schedules the next repeat with the current delay and then shortens it by 0.1 s: the
            // first repeat schedules the second 500 ms later and lowers the delay to 0.4 s, so the
            // following gaps are 400, 300, 200 and 100 ms.
            pressHandler.sendMessageDelayed(getMessage(MESSAGE_DOWN_DELETE), (int)(deleteTimeTimer * 1000));
            if (deleteTimeTimer > 0.1){
                deleteTimeTimer = deleteTimeTimer - 0.1;
            }else{
                deleteTimeTimer = 0.1;
            }
        }catch (Exception e){
        }
    }

    /**
     * Fills the grid from the stored history, sorted most-used first; with no history it
     * highlights the trending tag and requests trending results for the given mode instead.
     */
    private void openHistory(Context context, boolean isGif){
        requestOffset = 0;
        for (Map.Entry<String, Button> entry : tagButtons.entrySet()) {
            entry.getValue().setTextColor(textColor);
        }

        GifHistrory histrory = GifHistrory.get(context);

        Log.i("main", "history: " + histrory.items.size());

        if (histrory.items.size() == 0) {
            Button button = tagButtons.get(firstGifTag);
            if (button != null) {
                button.setTextColor(Settings.keyColor);
            }

            GiphyHelper.Instance.getTrending(CountGifs, requestOffset, isGif, new GiphyHelper.GetResponseListner(){
                @Override
                public void onComplete(TrendingList gifsList) {
                    processOnComplete(gifsList, true, null);
                }
                @Override
                public void onFail() {
                    processOnFail();
                }
            });
        }else {
            Log.i("main", "Load history");
            // GridViewAdapter.data is a static list shared with the adapter, so it is cleared
            // before the history is copied in.
            GridViewAdapter.data.clear();
            gridView.smoothScrollToPosition(0);

            Collections.sort(histrory.items, new Comparator<GifHistrory.GifItemHistory>() {
                @Override
                public int compare(GifHistrory.GifItemHistory first, GifHistrory.GifItemHistory second) {
                    // Sorts by count descending, with ties broken by lastClick descending: counts
                    // 5 and 3 put the 5 first, and with equal counts a lastClick of 200 comes
                    // before 100.
                    int countDiff = second.count - first.count;
                    if (countDiff == 0) {
                        return second.lastClick - first.lastClick;
                    } else {
                        return countDiff;
                    }
                }
            });

            for (GifHistrory.GifItemHistory item : histrory.items) {
                // History entries keep their stored aspect ratio, so the staggered grid can size
                // cells before any image loads.
                ImageItem imageItem = new ImageItem(item.previewUrl, item.id, item.url, item.gifInfo);
                imageItem.imageRatio = (float)item.imageRatio;
                GridViewAdapter.data.add(imageItem);
            }

            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs a tag search for free text in the mode saved in isGifSearch; showGif first restores
     * that mode and loads history, and the search result then replaces it.
     */
    public void openSearch(final String text, Context context){
        requestOffset = 0;
        for (Map.Entry<String, Button> entry : tagButtons.entrySet()) {
            entry.getValue().setTextColor(textColor);
        }

        showGif(isGifSearch, context);

        GiphyHelper.Instance.getByTag(text, CountGifs, requestOffset, buttonShowGif.isActivated(), new GiphyHelper.GetResponseListner(){
                    @Override
                    public void onComplete(TrendingList gifsList) {
                        processOnComplete(gifsList, true, text);
                    }
                    @Override
                    public void onFail() {
                        processOnFail();
                    }
                });
    }

    /**
     * Switches to GIF mode when modeGif is true, otherwise to image mode: it loads history or
     * trending, shows the tag row and the GIF grid, hides the emoji and image grids, and tints the
     * active mode button.
     */
    public void showGif(boolean modeGif, Context context) {
        boolean modeImg = !modeGif;
        buttonSearch.setVisibility(View.VISIBLE);
        gridView.smoothScrollToPosition(0);

        // openHistory receives the mode directly, because the mode buttons are activated only
        // after this call.
        openHistory(context, modeGif);
        for (Map.Entry<String, Button> entry : tagButtons.entrySet()) {
            entry.getValue().setVisibility(VISIBLE);
        }
        buttonShowGif.setActivated(modeGif);
        buttonShowImg.setActivated(modeImg);
        buttonShowEmoji.setActivated(false);
        buttonShowGif.setColorFilter(modeGif ? Settings.keyColor : Settings.sysBackColor);
        buttonShowImg.setColorFilter(modeImg ? Settings.keyColor : Settings.sysBackColor);
        buttonShowEmoji.setColorFilter(Settings.sysBackColor);

        gifTopView.setVisibility(View.VISIBLE);
        gifTopViewEmoji.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        emptyList.setVisibility(View.GONE);
        gridViewImg.setVisibility(View.GONE);
        gridViewEmoji.setVisibility(View.GONE);
        SoftKeyboardSuggesion instance = SoftKeyboardSuggesion.getInstance();
        if (instance != null){
            instance.updateSuggesionShow();
        }
    }

    /**
     * True in either GIF or image mode and false in emoji mode.
     */
    public boolean isGif(){
        return buttonShowGif.isActivated() || buttonShowImg.isActivated();
    }

    private void showEmoji(boolean modeEm) {
        // Search and the GIF tag row are hidden while the emoji picker is shown.
        buttonSearch.setVisibility(!modeEm ? View.VISIBLE : View.GONE);

        gifTopView.setVisibility(!modeEm ? View.VISIBLE : View.GONE);
        gifTopViewEmoji.setVisibility(modeEm ? View.VISIBLE : View.GONE);
        gridViewEmoji.setVisibility(!modeEm ? View.GONE : View.VISIBLE);
        gridViewImg.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        emptyList.setVisibility(View.GONE);
        showLastEmoji(true);

        if (modeEm) {
            SoftKeyboardSuggesion instance = SoftKeyboardSuggesion.getInstance();
            if (instance != null) {
                instance.updateSuggesionShow();
            }
        }
    }

    /**
     * Fills the emoji grid from the emoji history; if the history is empty and clickIt is set, it
     * selects category 1 instead, so the grid is not left empty.
     */
    private void showLastEmoji(boolean clickIt) {
        ImageButton button;
        for (Map.Entry<Integer, ImageButton> entry : tagButtonsEmoji.entrySet()) {
            entry.getValue().setColorFilter(textColor);
            entry.getValue().setActivated(false);
        }
        GridViewAdapterEmoji.data.clear();

        List<EmInfo> emojis = EmojiHelper.getInstance().getHistory();
        if (emojis.size() > 0){
            for (EmInfo item : emojis)  {
                EmojiItem imageItem = new EmojiItem(item.em);
                GridViewAdapterEmoji.data.add(imageItem);
            }
            gridViewAdapterEmoji.notifyDataSetChanged();
        }else if(clickIt){
            button = (ImageButton) findViewById(R.id.gifTag1Emoji);
            button.setActivated(true);
            button.setColorFilter(Settings.keyColor);
            openEmojiType(1);
        }else{
            gridViewAdapterEmoji.notifyDataSetChanged();
        }
    }

    private void openEmojiType(int type) {
        gridViewEmoji.smoothScrollToPosition(0);
        // The scroll position is reset both before and after refilling, so the new category starts
        // at its top.
        gridViewEmoji.setSelection(0);
        gridViewEmoji.scrollTo(0,0);
        GridViewAdapterEmoji.data.clear();
        List<EmInfo> emojis = EmojiHelper.getInstance().getAll();
        for (EmInfo item : emojis)  {
            // Null entries from getAll are skipped; only emojis whose emojiType equals the
            // requested category are kept.
            if (item == null){
                continue;
            }
            if (item.emojiType == type) {
                EmojiItem imageItem = new EmojiItem(item.em);
                GridViewAdapterEmoji.data.add(imageItem);
            }
        }
        gridViewAdapterEmoji.notifyDataSetChanged();
        gridViewEmoji.setSelection(0);
        gridViewEmoji.smoothScrollToPosition(0);
    }

    public void closeGif(Context context){
        if (buttonShowImg == null){
            return;
        }
        // Stores 0 for GIF mode, 1 for image mode and 2 for emoji mode; emoji mode takes priority.
        int mode = buttonShowImg.isActivated() ? 1 : 0;
        if (buttonShowEmoji.isActivated()) mode = 2;

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(prefLastOpenedGifView, mode).apply();

        Log.i("main", "Save lastView=" + mode);
    }

    public void show(SoftKeyboard context){
        show(context, null);
    }

    /**
     * Only whether emoj is null matters: any non-null value, even false, opens the emoji picker.
     */
    public void show(final SoftKeyboard context, Boolean emoj) {
        if (gridView == null) {
            initGifView(context);
        }

        setColors();

        gridViewImg.setNumColumns(Settings.isLanscape ? 4 : 3);
        mLayoutManager.setSpanCount(Settings.isLanscape ? 3 : 2);
        gridViewEmoji.setNumColumns(Settings.isLanscape ? GridViewAdapterEmoji.COUNT_L : GridViewAdapterEmoji.COUNT_P);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // Every grid, and the empty-list text, gets the keyboard height minus 50 dp for the top
        // bar and the ads suggestion height.
        final int lgap = Util.convertDpToPixel(50, context) + SoftKeyboard.adsHeightSug;
        param.height = KbData.sheight - lgap;

        // The scroll container is given the same height as the grid.
        LinearLayout.LayoutParams paramGifScroll = (LinearLayout.LayoutParams)findViewById(R.id.gifScroll).getLayoutParams();
        paramGifScroll.height = param.height;

        param = (RelativeLayout.LayoutParams) gridViewImg.getLayoutParams();
        param.height = KbData.sheight - lgap;
        param = (RelativeLayout.LayoutParams) emptyList.getLayoutParams();
        param.height = KbData.sheight - lgap;
        param = (RelativeLayout.LayoutParams) gridViewEmoji.getLayoutParams();
        param.height = KbData.sheight - lgap;

        if (emoj != null){
            buttonSearch.setVisibility(GONE);
            buttonShowGif.setActivated(false);
            buttonShowImg.setActivated(false);
            buttonShowEmoji.setActivated(true);
            buttonShowEmoji.setColorFilter(Settings.keyColor);
            showEmoji(true);
            return;
        }

        buttonShowImg.setVisibility(View.VISIBLE);
        buttonShowGif.setVisibility(View.VISIBLE);
        buttonShowEmoji.setVisibility(View.VISIBLE);
        buttonSearch.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        showGif(true, context);
    }

    @Override
    public void getNextImages(final String tag) {
        Log.i("main", "getNextImages, currentOffset=" + currentOffset + ", requestOffset=" + requestOffset);
        if (requestOffset != currentOffset)
            return;

        requestOffset = requestOffset + CountGifs;
        if (requestOffset + CountGifs > totalGifs)
            return;

        if (tag== null) {
            GiphyHelper.Instance.getTrending(CountGifs, requestOffset, buttonShowGif.isActivated(), new GiphyHelper.GetResponseListner(){
                @Override
                public void onComplete(TrendingList gifsList) {
                    processOnComplete(gifsList, false, tag);
                }
                @Override
                public void onFail() {
                    processOnFail();
                }
            });
        } else {
            GiphyHelper.Instance.getByTag(tag, CountGifs, requestOffset, buttonShowGif.isActivated(),
                    new GiphyHelper.GetResponseListner(){
                        @Override
                        public void onComplete(TrendingList gifsList) {
                            processOnComplete(gifsList, false, tag);
                        }
                        @Override
                        public void onFail() {
                            processOnFail();
                        }
                    });
        }
    }

    public void reset(Context context, boolean start){
    }

    private void processOnFail(){
        // Acts only while the GIF grid is visible; it swaps the grid for the empty view, whose
        // text depends on whether the device is online.
        if (gridView.getVisibility() == View.VISIBLE) {
            emptyList.setVisibility(View.VISIBLE);
            emptyList.setText(SoftKeyboardSuggesion.isOnline(AppApplication.getInstance()) ? R.string.no_data_available : R.string.gif_no_internet);
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a GiphyHelper response to the shared grid: clearAll replaces the grid contents for a
     * fresh request, and false appends a page.
     */
    private void processOnComplete(final TrendingList gifsList, boolean clearAll, final String tag){
        Log.i("main", "processOnComplete");
        if (gifsList == null || gifsList.getPagination() == null) {
            return;
        }
        // A response that arrives after switching to emoji mode, when the GIF grid and the empty
        // view are both hidden, is dropped.
        if (gridView.getVisibility() != View.VISIBLE && emptyList.getVisibility() != View.VISIBLE){
            return;
        }
        emptyList.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        if (gifsList.getPagination() == null)
            processOnFail();


        // These values drive the next getNextImages decision and the loading placeholder below.
        totalGifs = gifsList.getPagination().getTotal_count();
        currentOffset = gifsList.getPagination().getOffset();

        // Records the tag the current results belong to, null for trending.
        GridViewAdapter.tag = tag;

        if (clearAll) {
            GridViewAdapter.data.clear();
            gridView.smoothScrollToPosition(0);
        }

        // drop the trailing "loading" placeholder before appending
        if(GridViewAdapter.data.size() > 0)
            GridViewAdapter.data.remove(GridViewAdapter.data.size() - 1);

        for (GifInfo item : gifsList.getData()) {

            String w = item.images.getPreview().getWidth();
            String h = item.images.getPreview().getHeight();
            // When the preview lacks a size, the ratio defaults to 1.33; a 200 by 150 preview
            // gives 1.333.
            float stickerRatio = 1.33f;

            if (w != null && h != null) {
                int width = Integer.parseInt(w);
                int height = Integer.parseInt(h);

                stickerRatio = (float) width / (float) height;
            }

            // Falls back to the fixed_height image when the preview has no URL; items with neither
            // URL are skipped.
            String imgUrl = item.images.getPreview().getUrl();
            if (imgUrl == null || imgUrl.isEmpty()){
                Log.e("main", "Url=null for: " + item);
                imgUrl = item.images.fixed_height.url;
                if (imgUrl == null || imgUrl.isEmpty()){
                    Log.e("main", "Url=null continue!");
                    continue;
                }
            }

            ImageItem imageItem = new ImageItem(imgUrl, item.id, item);
            imageItem.imageRatio = stickerRatio;
            GridViewAdapter.data.add(imageItem);
        }

        if (GridViewAdapter.data.size() > 0) {
            // A placeholder item is appended only when more results remain: offset 0 with a total
            // of 20 gives 9 < 20, so one is added; the next response removes it before appending.
            if (currentOffset + CountGifs < totalGifs) {
                GridViewAdapter.data.add(new ImageItem(null, "loading", "", null));
            }
        }else {
            // With no usable items, the grid is replaced by the empty-list view.
            gridView.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
        }

        gridAdapter.notifyDataSetChanged();
    }

}

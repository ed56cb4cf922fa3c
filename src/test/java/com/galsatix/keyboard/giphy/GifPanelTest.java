/*
 * Exercises the keyboard's GIF and emoji panel against a local GiphyServer serving files from
 * stubs/localserver/giphy, started once for the class. Each test writes a server address into the
 * GiphyHelper preference and sets a fresh GiphyHelper.Instance. It then builds a KeyboardHost,
 * opens the panel through the cursor page's menu and finds the GifView among the input view's
 * children. Server replies arrive off the main thread, so the tests poll. They lay out or idle the
 * host and sleep in 20 ms steps, up to 250 times, until the grid or the empty view shows the
 * expected state.
 */
package com.galsatix.keyboard.giphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.keyboard.Settings;
import com.galsatix.keyboard.keyboard.KeyInfo;
import com.galsatix.keyboard.keyboard.KeyboardHost;
import com.galsatix.keyboard.keyboard.suggesion.SearchViewGif;
import com.obnevik.keyboard.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import localserver.GiphyServer;

/**
 * The GIF and emoji panel of the running keyboard, with the GIF server replaced by the local one.
 */
@RunWith(RobolectricTestRunner.class)
public class GifPanelTest {
    private static GiphyServer server;
    /**
     * Base URL returned by start; expected GIF links are built from it, e.g. base plus
     * media/g01.gif.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GiphyServer(new File("stubs/localserver/giphy"));
        base = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private KeyboardHost host;
    private GifView panel;

    private void openPanel() {
        openPanel(base);
    }

    private void openPanel(String server) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(GiphyHelper.prefGiphyServer, server).commit();
        // A new helper for each test, so the helper an earlier test used is not reused.
        GiphyHelper.Instance = new GiphyHelper();
        host = new KeyboardHost();
        // shift held: the cursor page, its menu key, the menu's smile key
        host.hold(host.key(KeyInfo.KeyType.Cap), Settings.LongPressTime + 100);
        host.tap(host.key(KeyInfo.KeyType.MenuKeyboard));
        host.tap(host.key(KeyInfo.KeyType.Smile));
        // Lays the host out so the panel and its children have sizes before they are searched and
        // clicked.
        host.layout();
        ViewGroup inputView = (ViewGroup) host.inputView;
        // Keeps the last GifView child of the input view as the panel.
        for (int i = 0; i < inputView.getChildCount(); i++) {
            if (inputView.getChildAt(i) instanceof GifView) panel = (GifView) inputView.getChildAt(i);
        }
        // Opening the panel replaces the keys: the panel is visible and the key view is gone.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, host.keys.getVisibility());
    }

    /** Lets the replies of the local server reach the main thread until the grid holds size cells starting with firstId. */
    private void awaitGifs(int size, String firstId) throws InterruptedException {
        // 250 tries with a 20 ms sleep give the reply about 5 seconds before the test fails with
        // the cell count it saw.
        for (int i = 0; i < 250; i++) {
            host.layout();
            // GridViewAdapter.data is static and read directly; both the count and the first id
            // are checked, so a new list of the same size is told apart from the previous one.
            if (GridViewAdapter.data.size() == size && firstId.equals(GridViewAdapter.data.get(0).getId())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("grid: " + GridViewAdapter.data.size() + " cells");
    }

    private View gifCell(int position) {
        RecyclerView grid = panel.findViewById(R.id.gridView);
        // findViewHolderForAdapterPosition finds only holders the RecyclerView has laid out, so
        // the position must be on screen after the last layout.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image);
    }

    @Test
    public void trendingTapInsertsGifThenTagSearchLoadsNextPage() throws Exception {
        openPanel();
        // no history yet: trending, a page of 9 and the "loading" cell
        awaitGifs(10, "g01");

        // Tapping the first cell commits the GIF's link to the editor and puts its id first in the
        // GIF history.
        gifCell(0).performClick();
        assertEquals(base + "media/g01.gif", host.text());
        assertEquals("g01", GifHistrory.get(host.ime).items.get(0).id);

        // the panel's Delete deletes from the editor
        View delete = panel.findViewById(R.id.gifDelete);
        // A down and an up at the same time and at point 1,1 inside the view make a tap through
        // the view's touch handling rather than performClick.
        long t = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // One character is removed: the link ending in g01.gif now ends in g01.gi.
        assertEquals(base + "media/g01.gi", host.text());

        // the "cat" tag: the matching GIFs (g03..g22), then the next page when the grid reaches its end
        panel.findViewById(R.id.gifTag5).performClick();
        // The tag's first page is 9 GIFs plus the loading cell, starting at g03.
        awaitGifs(10, "g03");
        RecyclerView grid = panel.findViewById(R.id.gridView);
        // Scrolling to the loading cell brings the next page: 9 more GIFs plus a new loading cell
        // make 19 cells.
        grid.scrollToPosition(GridViewAdapter.data.size() - 1);
        awaitGifs(19, "g03");
        // g03 to g11 fill indices 0 to 8, so the second page starts with g12 at index 9, where the
        // loading cell was.
        assertEquals("g12", GridViewAdapter.data.get(9).getId());

        // the Trending tag pages on through trending, not a search for its label
        panel.findViewById(R.id.gifTag1).performClick();
        awaitGifs(10, "g01");
        grid.scrollToPosition(GridViewAdapter.data.size() - 1);
        awaitGifs(19, "g01");
        // The same count for trending: g01 to g09 fill indices 0 to 8 and g10 begins the second
        // page.
        assertEquals("g10", GridViewAdapter.data.get(9).getId());
    }

    @Test
    public void loadingCellTapPicksNothing() throws Exception {
        openPanel();
        awaitGifs(10, "g01");
        RecyclerView grid = panel.findViewById(R.id.gridView);
        // laid out without running the main looper, so the next page's reply waits
        grid.scrollToPosition(9);
        // Measuring and laying the grid out by hand makes it bind position 9 without idling the
        // looper, so the cell is still the loading cell when it is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        gifCell(9).performClick();
        // Nothing was picked, so the GIF history stays empty.
        assertTrue(GifHistrory.get(host.ime).items.isEmpty());
    }

    @Test
    public void emojiTapTypesItKeepsItInHistoryAndAbcReturnsToKeys() {
        openPanel();
        // Switches the panel to emoji and opens its first emoji tag.
        panel.findViewById(R.id.gifSelEmoji).performClick();
        panel.findViewById(R.id.gifTag1Emoji).performClick();
        host.layout();
        GridView grid = panel.findViewById(R.id.gridViewEmoji);
        // The second cell is taken so that the history check below can show the tapped emoji moved
        // to the front at index 0.
        TextView cell = grid.getChildAt(1).findViewById(R.id.grid_item_emoji);
        String emoji = cell.getText().toString();
        cell.performClick();
        assertEquals(emoji, host.text());

        // the emoji page opens on the history, the last one first
        panel.findViewById(R.id.gifSelEmoji).performClick();
        host.layout();
        assertEquals(emoji, ((TextView) grid.getChildAt(0).findViewById(R.id.grid_item_emoji)).getText().toString());

        // Abc hides the panel and shows the keys again.
        panel.findViewById(R.id.gifAbc).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(host.keys.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchWithoutResultsSaysNothingFound() throws Exception {
        openPanel();
        // Search opens a SearchViewGif that receives the typed text.
        panel.findViewById(R.id.gifSearch).performClick();
        host.type("zebra");
        ViewGroup inputView = (ViewGroup) host.inputView;
        for (int i = 0; i < inputView.getChildCount(); i++) {
            // Clicks the search icon of the SearchViewGif child, which sends the typed word.
            if (inputView.getChildAt(i) instanceof SearchViewGif) inputView.getChildAt(i).findViewById(R.id.imageViewSearch).performClick();
        }
        TextView empty = panel.findViewById(R.id.empty_view);
        // Polls up to 250 times, 20 ms apart, running the host's pending work each time, until the
        // empty view shows.
        for (int i = 0; i < 250 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            host.idle();
        }
        // The local server has no GIF for zebra, so the empty view shows the no_data_available
        // text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data_available), empty.getText().toString());
    }

    @Test
    public void offlineShowsNoConnection() throws Exception {
        // Starting a server and stopping it at once gives an address nothing listens on.
        GiphyServer gone = new GiphyServer(new File("stubs/localserver/giphy"));
        String address = gone.start();
        gone.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // ConnectivityManager also reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null);

        openPanel(address);
        TextView empty = panel.findViewById(R.id.empty_view);
        for (int i = 0; i < 250 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            host.idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view then shows the gif_no_internet text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gif_no_internet), empty.getText().toString());
    }
}

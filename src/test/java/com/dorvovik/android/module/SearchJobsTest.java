/*
 * Drives the app's search screen and its scan button under Robolectric against the stub server.
 * The tests check which rows each keyword, type and typed text bring, and which screen a row
 * opens. openSearch starts the app and waits for the search screen to fill. open and waitForRows
 * read rows as Search beans through the list's adapter. pickUnanswered swaps the static server URL
 * for an unreachable one around a single type pick, and scan renders a QR code to a PNG whose path
 * the scan button reads from a system property.
 */
package com.dorvovik.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.bean.base.Search;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private static SearchActivity openSearch() throws Exception {
        AppHarness.startApp(MainActivity.class);
        AppHarness.click(R.id.actionbar_main_search);
        final SearchActivity search = AppHarness.waitFor(SearchActivity.class);
        // waitFor hands back the search screen; the wait on its expected label then makes sure the
        // spinner and grid are filled before any test touches them.
        AppHarness.runUntil(() -> AppHarness.texts(search).contains("故事"));
        return search;
    }

    /** Taps a result row, waits for the screen it opens to show the text, and comes back. */
    private static void open(ListView list, Class<?> screen, String text) throws Exception {
        int row = 0;
        // The row with the wanted text must be in the list, since the loop has no other stop;
        // position 0 is tried first.
        while (!text.equals(((Search) list.getItemAtPosition(row)).getText())) {
            row++;
        }
        // The click passes no view and uses the position as the row id as well.
        list.performItemClick(null, row, row);
        // Some screens show the text in a view and others only in the action bar title, so either
        // one ends the wait.
        AppHarness.runUntil(() -> screen.isInstance(AppHarness.top())
                && (AppHarness.texts(AppHarness.top()).contains(text) || text.equals(AppHarness.top().getActionBar().getTitle())));
        // Finishing the opened screen and settling brings the search screen back on top for the
        // test's next step.
        AppHarness.top().finish();
        AppHarness.settle();
    }

    /** Waits until the result rows hold the one text and not the other. */
    private static void waitForRows(ListView list, String shown, String notShown) throws Exception {
        // The rows are read afresh on every check, so the wait also covers a reply that clears or
        // replaces the list.
        AppHarness.runUntil(() -> {
            List<String> rows = new ArrayList<String>();
            for (int i = 0; i < list.getCount(); i++) {
                rows.add(((Search) list.getItemAtPosition(i)).getText());
            }
            return rows.contains(shown) && !rows.contains(notShown);
        });
    }

    @Test
    public void keywordsTypesAndResultsOpenTheirScreens() throws Exception {
        SearchActivity search = openSearch();
        GridView keywords = (GridView) search.findViewById(R.id.activity_search_key_gridView);
        ListView list = (ListView) search.findViewById(R.id.lstv);
        Spinner types = (Spinner) search.findViewById(R.id.search_type);
        // Position 0 of the keyword grid brings the anchor rows: one name is shown and the other
        // is absent.
        keywords.performItemClick(null, 0, 0);
        waitForRows(list, "小明", "小红");
        open(list, AnchorHomeActivity.class, "小明");
        AppHarness.click(R.id.search_empty);
        // Each type change first clears the text with search_empty, so the new type starts from
        // its unfiltered rows; typing then narrows them, for example keeping the second song and
        // dropping the other one.
        types.setSelection(1);
        waitForRows(list, "随便唱唱", "小明");
        AppHarness.type(R.id.search_editText, "歌");
        waitForRows(list, "第二首歌", "随便唱唱");
        open(list, PlayActivity.class, "第二首歌");
        // Opening the song row also makes it the player's current record, id 1005.
        assertEquals(1005, PlayService.getCurrentRecordInfo().getRecord().getId());
        AppHarness.click(R.id.search_empty);
        types.setSelection(2);
        waitForRows(list, "大森林", "随便唱唱");
        AppHarness.type(R.id.search_editText, "小狐");
        waitForRows(list, "小狐狸", "大森林");
        open(list, StoryDetailActivity.class, "小狐狸");
    }

    /** Picks a type on the spinner while the server can't be reached, so that its search fails. */
    private static void pickUnanswered(Spinner types, int position) throws Exception {
        String server = AppPaths.SERVER_URL;
        // Port 1 on the loopback address stands for the unreachable server; the pick only fails if
        // the search reads SERVER_URL while onItemSelected runs, because the old value is put back
        // right after.
        AppPaths.SERVER_URL = "http://127.0.0.1:1";
        // The listener is called directly so that it fires even when the position equals the
        // spinner's current one, which setSelection alone does not do.
        types.getOnItemSelectedListener().onItemSelected(types, null, position, position);
        AppPaths.SERVER_URL = server;
    }

    @Test
    public void rowsAreReadAndOpenedAsTheTypeTheyWereAskedWith() throws Exception {
        SearchActivity search = openSearch();
        ListView list = (ListView) search.findViewById(R.id.lstv);
        Spinner types = (Spinner) search.findViewById(R.id.search_type);
        ((GridView) search.findViewById(R.id.activity_search_key_gridView)).performItemClick(null, 0, 0);
        waitForRows(list, "小明", "随便唱唱");
        // Records are asked for, then, before their reply, anchors again, whose search fails.
        types.getOnItemSelectedListener().onItemSelected(types, null, 1, 1);
        pickUnanswered(types, 0);
        // The sleep gives the records reply, which travels on real threads, time to arrive, so the
        // check below can show it did not replace the anchor rows.
        Thread.sleep(1000);
        AppHarness.settle();
        waitForRows(list, "小明", "随便唱唱");
        // The anchors still shown open as anchors while records are asked for in vain.
        pickUnanswered(types, 1);
        AppHarness.settle();
        open(list, AnchorHomeActivity.class, "小明");
    }

    @Test
    public void aQuoteInsideTheTextSendsNoSearch() throws Exception {
        SearchActivity search = openSearch();
        ListView list = (ListView) search.findViewById(R.id.lstv);
        // A quote at the start of the text still searches, matching the one name and not the
        // other.
        AppHarness.type(R.id.search_editText, "'小明");
        waitForRows(list, "小明", "小红");
        AppHarness.type(R.id.search_editText, "小'明");
        // Two settles give any request the text might start time to finish; a row count of 0
        // afterwards shows the old rows were dropped and nothing replaced them.
        AppHarness.settle();
        AppHarness.settle();
        assertEquals(0, list.getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedLinkOpensItsScreen() throws Exception {
        AppHarness.startApp(MainActivity.class);
        // The story link must open the story screen for story 1011 with its opening text, while
        // the apply page link opens the web screen carrying that exact URL as its url extra.
        scan("http://www.campusradio.example/story/1011/index.htm");
        StoryDetailActivity story = AppHarness.waitFor(StoryDetailActivity.class);
        AppHarness.runUntil(() -> AppHarness.texts(story).contains("从前有一只小狐狸……"));
        story.finish();
        AppHarness.settle();
        scan("http://www.campusradio.example/usercenter/apply_web.htm");
        WebViewActivity web = AppHarness.waitFor(WebViewActivity.class);
        assertEquals("http://www.campusradio.example/usercenter/apply_web.htm", web.getIntent().getStringExtra("url"));
    }

    private static void scan(String text) throws Exception {
        // The 200 by 200 matrix is copied pixel by pixel: each set module becomes black (0) and
        // each unset one white (0xFFFFFF).
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File png = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", png);
        // The path has to be in place before the click, since the scan button takes its image from
        // the stub.scan.image property.
        System.setProperty("stub.scan.image", png.getPath());
        AppHarness.click(R.id.actionbar_main_scan);
    }
}

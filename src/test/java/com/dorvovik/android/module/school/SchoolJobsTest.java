/*
 * Covers the school screens against the stub server. The first test opens the contacts list from
 * the Find tab, filtered by the city code in a system property and by a search box, and then opens
 * a school's home. The second picks a school from the registration form, where the name filter
 * skips quotes, and fills the form with the choice. The third filters the people directory by
 * pinyin, then checks that the card's header follows the content as it scrolls and snaps back on
 * release.
 */
package com.dorvovik.android.module.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovik.android.AppHarness;
import com.dorvovik.android.R;
import com.dorvovik.android.module.ChooseSchoolActivity;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.userinfo.RegisterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {

    @Test
    public void contactsFilterByCityAndNameAndOpenTheSchoolHome() throws Exception {
        // The old value is saved and put back, or cleared, in finally, so other tests see the
        // property as before. With 010 the list shows 北方大学 and hides 东海大学.
        String city = System.getProperty("stub.location.citycode");
        System.setProperty("stub.location.citycode", "010");
        try {
            MainActivity main = AppHarness.startApp(MainActivity.class);
            AppHarness.click(R.id.main_tab_find);
            View tile = (View) AppHarness.withText(main.getWindow().getDecorView(), "各大院校电台联系人").getParent();
            // The tile is tapped with raw DOWN and UP events rather than performClick.
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            final SchoolContactListActivity contacts = AppHarness.waitFor(SchoolContactListActivity.class);
            AppHarness.settle();
            List<String> texts = AppHarness.texts(contacts);
            assertTrue(texts.contains("北方大学"));
            assertFalse(texts.contains("东海大学"));
            // Searching by name replaces the city filter's list. Clearing the box with the delete
            // icon brings 北方大学 back.
            AppHarness.type(R.id.etSearch, "东海");
            AppHarness.settle();
            assertFalse(AppHarness.texts(contacts).contains("北方大学"));
            AppHarness.click(R.id.ivDeleteText);
            assertTrue(AppHarness.texts(contacts).contains("北方大学"));
            ListView list = ((PullToRefreshListView) contacts.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // Skips the header rows, so this is the first school, and it opens the home of 北方大学电台.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            AnchorHomeActivity home = AppHarness.waitFor(AnchorHomeActivity.class);
            AppHarness.settle();
            assertTrue(AppHarness.texts(home).contains("北方大学电台"));
        } finally {
            System.clearProperty("stub.location.citycode");
            if (city != null) {
                System.setProperty("stub.location.citycode", city);
            }
        }
    }

    @Test
    public void chooseSchoolFromRegistrationFiltersByNameAndSkipsQuotes() throws Exception {
        MainActivity main = AppHarness.startApp(MainActivity.class);
        main.getSlidingMenu().toggle();
        // Reaches school choice the way a user would: side menu, then login, then register, then
        // the school field.
        AppHarness.click(R.id.main_leftmenu_gologinbtn);
        AppHarness.click(R.id.login_register);
        AppHarness.click(R.id.text_register_school);
        ChooseSchoolActivity choose = AppHarness.waitFor(ChooseSchoolActivity.class);
        AppHarness.settle();
        assertTrue(AppHarness.texts(choose).containsAll(Arrays.asList("北方大学", "东海大学", "西湖学院")));
        AppHarness.type(R.id.search_text, "西湖");
        AppHarness.settle();
        // The quote in 西' is ignored, so the query still matches 西湖学院 only.
        AppHarness.type(R.id.search_text, "西'");
        AppHarness.settle();
        List<String> texts = AppHarness.texts(choose);
        assertTrue(texts.contains("西湖学院"));
        assertFalse(texts.contains("北方大学"));
        ListView list = (ListView) choose.findViewById(R.id.activity_choose_school_listView);
        // Row 0 of the filtered list is 西湖学院, and choosing it fills the registration form's school
        // field.
        list.performItemClick(null, 0, 0);
        RegisterActivity register = AppHarness.waitFor(RegisterActivity.class);
        assertEquals("西湖学院", ((TextView) register.findViewById(R.id.text_register_school)).getText().toString());
    }

    @Test
    public void peopleDirectoryFiltersByPinyinAndOpensTheCard() throws Exception {
        AppHarness.startApp(MainActivity.class);
        SchoolPeopleActivity people = (SchoolPeopleActivity) AppHarness.launch(
                new Intent(AppHarness.app(), SchoolPeopleActivity.class).putExtra("id", "1"));
        AppHarness.settle();
        assertTrue(AppHarness.texts(people).containsAll(Arrays.asList("中国", "爱你")));
        EditText search = (EditText) people.findViewById(R.id.layout_search_editText);
        // No name's pinyin matches zz, so 爱你 disappears, while ai brings it back.
        search.setText("zz");
        AppHarness.settle();
        assertFalse(AppHarness.texts(people).contains("爱你"));
        search.setText("ai");
        AppHarness.settle();
        assertTrue(AppHarness.texts(people).contains("爱你"));
        ListView list = (ListView) people.findViewById(R.id.pinnedListView);
        // Row 2 of the pinned list opens that person's card.
        list.performItemClick(null, 2, 0);
        SchoolPeopleDetailActivity card = AppHarness.waitFor(SchoolPeopleDetailActivity.class);
        assertEquals("Ta的名片", card.getActionBar().getTitle().toString());
        View content = card.findViewById(R.id.school_peopledetai_mscrollview);
        View header = card.findViewById(R.id.header);
        for (int i = 0; i < 3; i++) {
            // Sends a DOWN at y 400 and then MOVEs to 300 and 200. After 200 px of upward drag the
            // header must sit translated by -100.
            content.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 400 - i * 100, 0));
        }
        AppHarness.settle();
        assertEquals(-100, header.getTranslationY(), 0);
        // Releasing the touch must return the header to its resting place.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 200, 0));
        AppHarness.settle();
        assertEquals(0, header.getTranslationY(), 0);
    }

}

/*
 * Robolectric tests open News_Rules from MainActivity and move through its viewPager: news, tips
 * and laws lists sit on pages 0 to 2 and any item's details on page 3. Back returns from details
 * to the list page the item came from. open waits until all three lists hold two rows, and tap and
 * shows add a fixed Run.pass after each action so views can settle. The laws test walks down
 * categories by tapping rows and filters with the SearchView.
 */
package com.ixdenix.newsRules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News, tips and laws from the home screen, one item's details, laws by level and search. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

    private static News_Rules open() {
        Run.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnNewsRules).performClick();
        News_Rules screen = Run.next(main);
        // All three lists load when the screen opens; the tests tap rows only after each list
        // holds its two rows.
        Run.waitFor(() -> screen.newsList.recyList.getAdapter().getItemCount() == 2
                && screen.nokteList.recyList.getAdapter().getItemCount() == 2
                && screen.rulesList.recyList.getAdapter().getItemCount() == 2);
        Run.pass(100);
        return screen;
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must already be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Run.pass(100);
    }

    /** Waits for a level's reply and the stored rows' refresh to show {@code count} rows. */
    private static void shows(News_Rules screen, RecyclerView list, int count) {
        // Waits for the refresh to stop as well as for the count, since a count can match briefly
        // before the refreshed rows replace the old ones.
        Run.waitFor(() -> !screen.rulesList.swipe.isRefreshing() && list.getAdapter().getItemCount() == count);
        Run.pass(100);
    }

    private static String detailTitle(News_Rules screen) {
        // The detail page is the newsDetails fragment, and its txtSubject shows the opened item's
        // title.
        return ((TextView) screen.newsDetails.getView().findViewById(R.id.txtSubject)).getText().toString();
    }

    @Test
    public void newsAndTipsListOpenTheirDetails() {
        News_Rules screen = open();
        tap(screen.newsList.recyList, 0);
        // Tapping a news row moves the pager to the detail page, item 3.
        assertEquals(3, screen.viewPager.getCurrentItem());
        assertEquals("افزایش هزینه دادرسی", detailTitle(screen));

        screen.onBackPressed();
        // Back from details returns to the news page, 0; from a tip below it returns to page 1.
        assertEquals(0, screen.viewPager.getCurrentItem());
        screen.findViewById(R.id.btnNokte).performClick();
        tap(screen.nokteList.recyList, 1);
        assertEquals(3, screen.viewPager.getCurrentItem());
        assertEquals("رسید پرداخت را نگه دارید", detailTitle(screen));
        screen.onBackPressed();
        assertEquals(1, screen.viewPager.getCurrentItem());
    }

    @Test
    public void lawsGoDownByCategoryToAClauseAndTheSearchFindsClauses() {
        News_Rules screen = open();
        screen.findViewById(R.id.btnRules).performClick();
        RecyclerView laws = screen.rulesList.recyList;
        SearchView search = screen.findViewById(R.id.searchView);
        search.setQuery("ورشکستگی", true);   // no law holds it: no row stays as a result
        shows(screen, laws, 0);
        search.setQuery("", false);         // leaves the search
        shows(screen, laws, 2);
        tap(laws, 1);                       // قانون مدنی
        shows(screen, laws, 1);
        tap(laws, 0);                       // در اموال
        shows(screen, laws, 2);
        tap(laws, 1);                       // ماده ۱۱, a clause
        // A clause, unlike a category, opens the detail page instead of another level of rows.
        assertEquals(3, screen.viewPager.getCurrentItem());
        assertEquals("ماده ۱۱", detailTitle(screen));
        screen.onBackPressed();

        // After back, a search for this word finds exactly one clause.
        search.setQuery("جرم", true);
        shows(screen, laws, 1);
        tap(laws, 0);
        assertEquals("ماده ۲", detailTitle(screen));
    }
}

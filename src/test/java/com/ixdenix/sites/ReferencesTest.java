/*
 * Robolectric tests reach the references screens from MainActivity: ReferencesAddressMain leads to
 * ReferencesAddress, whose spinners (spinner1 to spinner5) and SearchView lead to AddressList and
 * then RefrencesDetails. openAddresses first clears the stored addresses, address types and
 * cities, so every test sees the first-run load from the server. pick selects one spinner entry by
 * its title. One test builds RefrencesDetails directly from App.currentAddress to check the
 * message shown when an address has no coordinates.
 */
package com.ixdenix.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.App;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;
import com.ixdenix.videoSite.AddressList;

import dao.DaadporsDao;
import dao.RoomDB;
import dao.entity.modelAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Legal addresses found by the filters or by text, and one shown on the map. */
@RunWith(RobolectricTestRunner.class)
public class ReferencesTest {

    /**
     * Home → references → addresses, opened as the first time (nothing stored), once the
     * server's addresses, types and cities are shown.
     */
    private static ReferencesAddress openAddresses() {
        // Signs in before the stored tables are cleared and MainActivity is built.
        Run.signIn();
        DaadporsDao stored = RoomDB.getDatabase(App.currentApp).daadporsDao();
        // Clearing the three tables forces the screen to fetch them again instead of showing rows
        // left by another test in the same JVM.
        stored.deleteAllAddress();
        stored.deleteAllAddressType();
        stored.deleteAllCity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnReferences).performClick();
        ReferencesAddressMain menu = Run.next(main);
        menu.findViewById(R.id.linAddress).performClick();
        ReferencesAddress screen = Run.next(menu);
        Spinner provinces = screen.findViewById(R.id.spinner1);
        Spinner types = screen.findViewById(R.id.spinner5);
        // The test treats a single spinner entry as not loaded yet; more than one in both spinners
        // means the fetched entries are in.
        Run.waitFor(() -> provinces.getAdapter().getCount() > 1 && types.getAdapter().getCount() > 1);
        return screen;
    }

    private static void pick(ReferencesAddress screen, int spinnerId, String title) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Matches with equals against getItem, so the adapter's items must be the plain title
            // strings.
            if (title.equals(spinner.getAdapter().getItem(i))) {
                // The pause after setSelection lets the selection listener run before the next
                // pick reads its spinner.
                spinner.setSelection(i);
                Run.pass(100);
                return;
            }
        }
        // Fails the test with the missing title rather than silently leaving the spinner as it
        // was.
        throw new AssertionError(title + " is not offered");
    }

    private static RecyclerView rows(AddressList list) {
        return list.findViewById(R.id.recyWebsites);
    }

    @Test
    public void filtersDownToTheDistrictFindTheCourtAndItsMapOpensInAMapApp() {
        ReferencesAddress screen = openAddresses();
        // The picks go in spinner order, one level after another, down to the district in
        // spinner4.
        pick(screen, R.id.spinner1, "تهران");
        pick(screen, R.id.spinner2, "تهران");
        pick(screen, R.id.spinner3, "تهران");
        pick(screen, R.id.spinner4, "بخش مرکزی");
        screen.findViewById(R.id.btnContact).performClick();

        AddressList list = Run.next(screen);
        // Exactly one address matches all four choices.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        rows(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relMain).performClick();

        RefrencesDetails details = Run.next(list);
        Run.pass(100);
        assertTrue(Run.texts(details).contains("تهران، خیابان بهشتی، پلاک ۱۰"));
        details.findViewById(R.id.btnExtend).performClick();
        // getNextStartedActivity takes the intent the map button started.
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries the address's latitude and longitude.
        assertEquals("geo:35.7300,51.4200", map.getDataString());
    }

    @Test
    public void anAddressWithEmptyCoordinatesSaysItHasNone() {
        Run.signIn();
        // RefrencesDetails shows App.currentAddress, so setting it directly is enough to open the
        // screen without a list.
        App.currentAddress = new modelAddress();
        App.currentAddress.setTitle("دفتر بی‌نشان");
        App.currentAddress.setName("تهران");
        // Empty latitude and longitude strings lead to the no-coordinates message.
        App.currentAddress.setLat("");
        App.currentAddress.setLang("");
        RefrencesDetails details = Robolectric.buildActivity(RefrencesDetails.class).setup().get();
        Run.pass(100);
        assertTrue(Run.texts(details).contains("مختصات مکانی برای این آدرس وجود ندارد."));
    }

    @Test
    public void textSearchNeedsThreeLettersAndFindsByAddress() {
        ReferencesAddress screen = openAddresses();
        SearchView search = screen.findViewById(R.id.searchView);
        // Two letters are below the three-letter minimum, so the screen shows a message and stays
        // open.
        search.setQuery("ان", true);
        Run.pass(100);
        assertTrue(Run.texts(screen).contains("لطفا عبارت طولانی تری برای جستجو وارد کنید."));

        // Six letters pass, and the search opens AddressList with the single matching address.
        search.setQuery("انقلاب", true);
        AddressList list = Run.next(screen);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertTrue(Run.texts(list).contains("دفترخانه اسناد رسمی شماره ۵"));
    }
}

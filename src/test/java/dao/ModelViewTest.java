/*
 * Robolectric tests check daadporsModelView against the app's Room database: address filtering,
 * banners and their links drawn from settings, the version fallback, the seen state of
 * notifications and deleted-data markers. open builds a fresh daadporsModelView for each test, but
 * the database itself outlives the test. leaveNothing therefore empties settings, addresses and
 * notifications after every test. Tests that read settings also clear them first, since rows left
 * from elsewhere would change what they read.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.App;
import com.ixdenix.Run;

import dao.entity.modelAddress;
import dao.entity.modelNotification;
import dao.entity.modelSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of daadporsModelView that the jobs rest on, on the app's Room database. */
@RunWith(RobolectricTestRunner.class)
public class ModelViewTest {

    private daadporsModelView db;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment.getApplication returns Robolectric's application for the model view
        // to open the database with.
        db = new daadporsModelView(app);
    }

    /** The database outlives a test in this JVM: leave no rows that other tests would show. */
    @After
    public void leaveNothing() {
        // Settings are cleared through the DAO; addresses are cleared by storing an empty list,
        // which the test relies on setAllAddress to replace the stored rows with.
        RoomDB.getDatabase(App.currentApp).daadporsDao().deleteAllSettings();
        db.setAllAddress(new ArrayList<>());
        db.deletAllNotification();
    }

    private static String ids(List<modelAddress> addresses) {
        StringBuilder out = new StringBuilder();
        for (modelAddress a : addresses) {
            out.append(a.getId()).append(' ');
        }
        // trim drops the trailing space, so an empty list gives "" and three rows give "3 2 1".
        return out.toString().trim();
    }

    private static modelSetting setting(String name, String value) {
        modelSetting s = new modelSetting();
        s.setName(name);
        s.setValue(value);
        return s;
    }

    private static ArrayList<modelSetting> settings(modelSetting... s) {
        ArrayList<modelSetting> list = new ArrayList<>();
        java.util.Collections.addAll(list, s);
        return list;
    }

    @Test
    public void addressFiltersNarrowByEachLevelAndTypeWithMinusOneAsAll() {
        // As the server sends them (Gson), so address_type is the nested {id, title}.
        ArrayList<modelAddress> addresses = new Gson().fromJson("["
                + "{id:'1',title:'a',name:'x',province:'1',county:'11',city:'111',address_type:{id:'1',title:'t1'}},"
                + "{id:'2',title:'b',name:'y',province:'1',county:'12',city:'121',address_type:{id:'2',title:'t2'}},"
                + "{id:'3',title:'c',name:'z',province:'2',county:'21',city:'211',address_type:{id:'1',title:'t1'}}]",
                new TypeToken<ArrayList<modelAddress>>() { }.getType());
        db.setAllAddress(addresses);

        // "-1" in every position keeps all three rows, which come back in descending id order.
        assertEquals("3 2 1", ids(db.getAddress("-1", "-1", "-1", "-1", "-1")));
        // Province "1" keeps addresses 1 and 2 and drops address 3, which is in province "2".
        assertEquals("2 1", ids(db.getAddress("1", "-1", "-1", "-1", "-1")));
        // Adding county "11" narrows that to address 1 alone.
        assertEquals("1", ids(db.getAddress("1", "11", "-1", "-1", "-1")));
        // The third argument matches the city: only address 3 is in "211".
        assertEquals("3", ids(db.getAddress("-1", "-1", "211", "-1", "-1")));
        // The fifth argument matches the id inside the nested address_type, which is "1" for
        // addresses 1 and 3.
        assertEquals("3 1", ids(db.getAddress("-1", "-1", "-1", "-1", "1")));
        assertEquals("2", ids(db.getAddress("1", "-1", "-1", "-1", "2")));
        // Province "2" holds only address 3, whose type is "1", so with type "2" nothing is left.
        assertEquals("", ids(db.getAddress("2", "-1", "-1", "-1", "2")));
    }

    @Test
    public void bannersAreTheGifBannerKeysAndTheirLinksAreTheirOwnSettings() {
        RoomDB.getDatabase(App.currentApp).daadporsDao().deleteAllSettings();
        // Of the four settings, only banner7 is a banner key with a .gif value: banner8's value is
        // .png, logo is not a banner key, and banner7-link holds a link.
        db.setAllSetting(settings(setting("banner7", "b7.gif"), setting("banner7-link", "http://127.0.0.1/p"),
                setting("banner8", "b8.png"), setting("logo", "l.gif")));

        List<modelSetting> banners = db.getBanner();
        assertEquals(1, banners.size());
        assertEquals("banner7", banners.get(0).getName());
        assertEquals("http://127.0.0.1/p", db.getBannerLink("banner7").getValue());
        // banner8 has no banner8-link setting, so its link lookup returns null.
        assertNull(db.getBannerLink("banner8"));
    }

    @Test
    public void versionFallsBackUntilSyncedAndFollowsTheLatestSync() {
        RoomDB.getDatabase(App.currentApp).daadporsDao().deleteAllSettings();
        // With no version setting stored, getVersionName falls back to "2.5.5".
        assertEquals("2.5.5", db.getVersionName());
        db.setAllSetting(settings(setting("version", "2.6.0")));
        // Every start syncs the settings again; the newest value wins and nothing breaks.
        db.setAllSetting(settings(setting("version", "2.7.1")));
        assertEquals("2.7.1", db.getVersionName());
    }

    @Test
    public void unseenNotificationsAndMarkingOneSeen() {
        db.deletAllNotification();
        // Status "0" is unseen and "1" is seen, so two of the three start unseen.
        for (String[] n : new String[][]{{"n1", "0"}, {"n2", "0"}, {"n3", "1"}}) {
            modelNotification m = new modelNotification();
            m.setId(n[0]);
            m.setStatus(n[1]);
            m.setTitle(n[0]);
            db.setNotification(m);
        }
        assertEquals(2, db.getAllNotSeenNotification().size());

        // A tap in NotificationList stores the loaded row again with status "1".
        modelNotification tapped = db.getAllNotSeenNotification().get(0);
        // The notification is stored again under the same id with the new status, so the unseen
        // count drops by one instead of a row being added.
        tapped.setStatus("1");
        db.setNotification(tapped);
        assertEquals(1, db.getAllNotSeenNotification().size());
        LiveData<List<modelNotification>> all = db.getAllLiveNotification();
        // Room fills a LiveData only while it is observed; the empty observer keeps it active
        // until the value arrives.
        all.observeForever(list -> { });
        Run.waitFor(() -> all.getValue() != null);
        // The live list holds every notification, seen or not.
        assertEquals(3, all.getValue().size());

        // Opened from a push: marked seen by the server's id.
        App.setSeenNotif(db.getAllNotSeenNotification().get(0).getId());
        // Both of the notifications that started unseen are now seen.
        assertTrue(db.getAllNotSeenNotification().isEmpty());
    }

    @Test
    public void deletedDataMarkersAreKeptPerTableAndRecord() {
        // isDeletedData is keyed by the table name and the record id together.
        assertFalse(db.isDeletedData("ofc", "x70"));
        db.insertDeletedData("ofc", "x70");
        // Deleting the same row again must not break.
        db.insertDeletedData("ofc", "x70");
        assertTrue(db.isDeletedData("ofc", "x70"));
        // The same id under another table is not marked, nor is another id under the same table.
        assertFalse(db.isDeletedData("ptt", "x70"));
        assertFalse(db.isDeletedData("ofc", "x71"));
    }
}

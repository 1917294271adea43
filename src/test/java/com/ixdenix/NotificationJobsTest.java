/*
 * Covers pushed messages from arrival to the list screen. MessagingService stores each push,
 * raises the badge and posts a system notification. NotificationList shows the stored rows, opens
 * each type's target, marks rows seen, and deletes one row or all rows after a confirmation. The
 * helpers build messages either straight into the database or as RemoteMessage pushes, find a row
 * by its title, and read its seen label. Each test empties the store first because the messages
 * persist in the app's database.
 */
package com.ixdenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.advise.AdviceList;

import dao.daadporsModelView;
import dao.entity.modelNotification;
import helper.HelperSharedPrefrences;
import helper.MessagingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pushed messages are stored and shown; the list opens, marks, deletes, clears. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /** The stored messages, emptied, for a test that counts them. */
    static daadporsModelView emptyStore() {
        // A new daadporsModelView over the application context reads the same stored messages the
        // app's screens use.
        daadporsModelView store = new daadporsModelView(RuntimeEnvironment.getApplication());
        store.deletAllNotification();
        return store;
    }

    static modelNotification message(String id, String type, String extra, String status) {
        modelNotification n = new modelNotification();
        n.setId(id);
        // Titles are "پیام " plus the id; row() below finds a row by exactly this text.
        n.setTitle("پیام " + id);
        n.setTickerText("متن " + id);
        n.setTstamp("1700000000");
        n.setNotifType(type);
        n.setExtraData(extra);
        n.setStatus(status);
        return n;
    }

    private static RemoteMessage push(String id, String type, String extra) {
        // Data keys mirror the fields that message() sets, so the service stores the same shape;
        // the message id is prefixed with m-.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-" + id)
                .addData("id", id).addData("title", "پیام " + id).addData("tickerText", "متن " + id)
                .addData("notifType", type).addData("extraData", extra).build();
    }

    private static List<String> unseen(daadporsModelView store) {
        List<String> ids = new ArrayList<>();
        for (modelNotification n : store.getAllNotSeenNotification()) {
            ids.add(n.getId());
        }
        return ids;
    }

    private static NotificationList openList(int rows) {
        // A tall screen lets RecyclerView attach every row, because getChildCount counts only
        // attached rows and row() could otherwise miss one.
        RuntimeEnvironment.setQualifiers("+h2000dp"); // a screen tall enough for every row
        NotificationList list = Robolectric.buildActivity(NotificationList.class).setup().get();
        // The rows can appear after a later looper pass, so the count is waited for instead of
        // read once.
        Run.waitFor(() -> list.rcList.getChildCount() == rows);
        return list;
    }

    /** The row whose title is the message's. */
    private static View row(NotificationList list, String id) {
        for (int i = 0; i < list.rcList.getChildCount(); i++) {
            View row = list.rcList.getChildAt(i);
            if (("پیام " + id).contentEquals(((TextView) row.findViewById(R.id.txtNameA)).getText())) {
                return row;
            }
        }
        // Failing with the id names the message whose row was expected.
        throw new AssertionError("no row for " + id);
    }

    private static String state(NotificationList list, String id) {
        return ((TextView) row(list, id).findViewById(R.id.txtSituation)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pushIsStoredNotifiedCountedAndItsTapMarksItSeen() {
        Run.signIn();
        daadporsModelView store = emptyStore();
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // Types 8 and 1; only the type-1 push's notification is tapped below.
        service.onMessageReceived(push("j54-a", "8", "متن کامل"));
        service.onMessageReceived(push("j54-b", "1", ""));

        // Both pushes raise the badge, giving 2.
        assertEquals(2, HelperSharedPrefrences.LoadInt("badge", 0));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The system notification's id is the message id's hashCode, so it can be looked up from
        // the id.
        Notification shown = shadowOf(manager).getNotification("j54-b".hashCode());
        assertEquals("پیام j54-b", shown.extras.getString(Notification.EXTRA_TITLE));

        NotificationList list = openList(2);
        assertEquals("دیده نشده", state(list, "j54-a"));
        assertEquals("دیده نشده", state(list, "j54-b"));

        // The saved intent shows what a tap on the notification would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AdviceList.class.getName(), tap.getComponent().getClassName());
        // Starting the tapped activity marks j54-b seen and sets the offline_consultation
        // category, while j54-a stays unseen.
        Robolectric.buildActivity(AdviceList.class, tap).setup();
        assertEquals("offline_consultation", App.CURRENT_FILE_CATEGORY);
        assertEquals(List.of("j54-a"), unseen(store));
    }

    @Test
    public void listOpensEachTypesTargetAndMarksItRead() {
        Run.signIn();
        daadporsModelView store = emptyStore();
        // One message for each type whose target is checked below: 5 with no extra, 7 with a link,
        // 8 with full text, 9 with a phone number.
        store.setNotification(message("t5", "5", "", "0"));
        store.setNotification(message("t7", "7", "https://example.org/news", "0"));
        store.setNotification(message("t8", "8", "متن کامل پیام", "0"));
        store.setNotification(message("t9", "9", "02100000000", "0"));
        NotificationList list = openList(4);

        // Type 5 opens AdviceList in the consultation_time category and marks its row seen.
        row(list, "t5").performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AdviceList.class.getName(), started.getComponent().getClassName());
        assertEquals("consultation_time", App.CURRENT_FILE_CATEGORY);
        Run.waitFor(() -> state(list, "t5").equals("دیده شده"));
        // Marking a row seen keeps it in the list; all four rows remain.
        assertEquals(4, list.rcList.getChildCount());
        assertFalse(unseen(store).contains("t5"));

        row(list, "t7").performClick();
        started = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/news", started.getDataString());

        // Type 8 starts no screen; its extra text is shown as the message of a dialog.
        row(list, "t8").performClick();
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text.isShowing());
        assertEquals("متن کامل پیام", ((TextView) text.findViewById(android.R.id.message)).getText().toString());

        // Type 9 dials its extra data as a tel: Uri.
        row(list, "t9").performClick();
        started = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:02100000000", started.getDataString());
        // By the end every tapped row, including t7, t8 and t9, has been marked seen.
        Run.waitFor(() -> unseen(store).isEmpty());
    }

    @Test
    public void deleteOneThenClearAll() {
        Run.signIn();
        daadporsModelView store = emptyStore();
        // d1 is unseen and d2 seen, so deletion is checked on rows with both statuses.
        store.setNotification(message("d1", "0", "", "0"));
        store.setNotification(message("d2", "0", "", "1"));
        NotificationList list = openList(2);

        // A row's menu icon asks to delete that row, and confirm() accepts.
        row(list, "d1").findViewById(R.id.imgMenu).performClick();
        confirm();
        Run.waitFor(() -> list.rcList.getChildCount() == 1);
        // row() throws if d2 was the row removed instead of d1.
        row(list, "d2");

        // The clear button asks once for the whole list; after confirming, the list empties and
        // the button is hidden.
        list.findViewById(R.id.fabClear).performClick();
        confirm();
        Run.waitFor(() -> list.rcList.getChildCount() == 0);
        Run.waitFor(() -> list.fabClear.getVisibility() != View.VISIBLE);
    }
}

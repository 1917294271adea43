/*
 * Walks one chat end to end on consultation 1 of user 1, which is first marked paid so the detail
 * screen offers the chat. It sends a text, then a PDF picked through AttachFiles. It then checks
 * that the file comes back as a row whose tap fills App.selectedFiles and opens DownloadFiles. The
 * downloaded copy must match the picked bytes exactly, which proves the upload and download round
 * trip.
 */
package com.ixdenix.advise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.App;
import com.ixdenix.DownloadFiles;
import com.ixdenix.R;
import com.ixdenix.Run;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Chat on a paid offline consultation, a message and one file each way. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void messageAndFileEachWay() throws Exception {
        Run.signIn();
        Run.server().markPaid("ofc", "1", "1");
        Activity list = Run.consulting(R.id.listOffline);
        MyRequestsTest.row(list, "موجر ودیعه را پس نمی‌دهد، چه کنم؟").findViewById(R.id.relMain).performClick();
        MyRequestsTest.started(list);
        Activity detail = Run.next(list);
        detail.findViewById(R.id.btnShowChat).performClick();
        // The chat is built from the intent the detail started, not through Run.next, so the test
        // keeps its controller for the pause and resume below.
        ActivityController<ActivityChat> controller = Robolectric.buildActivity(ActivityChat.class, shadowOf(detail).getNextStartedActivity()).setup();
        ActivityChat chat = controller.get();
        RecyclerView rc = chat.findViewById(R.id.rcChats);
        Run.row(rc, "سلام، پاسخ شما ثبت شد. اگر پرسشی دارید بنویسید.");
        // The bottom input card is visible only while the consultation accepts messages.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.crdBottom).getVisibility());

        String text = "پیام " + MyRequestsTest.unique();
        ((EditText) chat.findViewById(R.id.edtChat)).setText(text);
        chat.findViewById(R.id.tvSend).performClick();
        Run.row(rc, text);

        // One file, picked through AttachFiles; the text box is closed while it waits.
        File picked = new File(App.AppContext.getCacheDir(), "note.pdf");
        // Putting the text inside the file makes its bytes unique to this run, so the final byte
        // comparison cannot match a file left by an earlier run.
        Files.write(picked.toPath(), ("%PDF-1.4 " + text).getBytes("UTF-8"));
        chat.findViewById(R.id.imgPic).performClick();
        Activity attach = Run.next(chat);
        attach.findViewById(R.id.linSelectFile).performClick();
        // Answers the file picker that the screen launched for a result, passing the picked file's
        // Uri as a real picker would.
        shadowOf(attach).receiveResult(shadowOf(attach).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        attach.findViewById(R.id.btnDone).performClick();
        // After this pause and resume, the chat shows the attachment badge and disables the text
        // box while the file waits to be sent.
        controller.pause().resume();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ntvBBadge).getVisibility());
        assertFalse(chat.findViewById(R.id.edtChat).isEnabled());
        int before = rc.getAdapter().getItemCount();
        chat.findViewById(R.id.tvSend).performClick();
        // Waits until the sent file has added exactly one row.
        Run.waitFor(() -> rc.getAdapter().getItemCount() == before + 1);
        // Lets the chat's delayed scroll to its end run.
        Run.pass(600);

        // The file comes back from the server: tapping it downloads it in DownloadFiles.
        Run.row(rc, text);
        // The new row sits at the old item count: with three rows before, it is at position 3.
        View sent = rc.findViewHolderForAdapterPosition(before).itemView;
        assertEquals(View.VISIBLE, sent.findViewById(R.id.imgFile).getVisibility());
        sent.findViewById(R.id.crdMain).performClick();
        // peek leaves the intent queued, so Run.next can still open DownloadFiles.
        assertEquals(DownloadFiles.class.getName(), shadowOf(chat).peekNextStartedActivity().getComponent().getClassName());
        String name = App.selectedFiles.get(0).getFileName();
        assertEquals(App.MAIN_URL_HTTP_FILES + "ofc/chat/" + name, App.selectedFiles.get(0).getUrl());
        Activity files = Run.next(chat);
        Run.row(files.findViewById(R.id.rcFiles), name).findViewById(R.id.btnShow).performClick();
        // Downloads are saved in DAADPORS_FILE_LOCATION, with the offline_consultation_ prefix
        // before the server's file name.
        File got = new File(App.DAADPORS_FILE_LOCATION, "offline_consultation_" + name);
        Run.waitFor(got::exists);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(got.toPath()));
    }
}

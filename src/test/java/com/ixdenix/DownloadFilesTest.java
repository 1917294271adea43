/*
 * Walks the attachment path end to end. After sign-in it opens the petition list from
 * ConsultingServices and the detail of the row with the given title, then starts DownloadFiles
 * with the intent the detail screen queued. The same row's show button first downloads, with the
 * progress dialog up until the file is written, and then, once the file is local, opens it with
 * ACTION_VIEW. Share sends the file's Uri, and a confirmed delete removes the file and hides
 * share. Each step depends on the state the previous one left, so the order matters.
 */
package com.ixdenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The answer's attachment of petition 1, downloaded through PRDownloader from
 * the server, then opened, shared and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFilesTest {

    @Test
    public void downloadOpenShareAndDelete() throws Exception {
        Run.signIn();
        // Only CAMERA is granted up front, so the screen's permission request must still include
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity list = Run.consulting(R.id.btnPetitionList);
        Run.row(list.findViewById(R.id.rcList), "تنظیم دادخواست مطالبه وجه").findViewById(R.id.relMain).performClick();
        Activity detail = Run.next(list);
        detail.findViewById(R.id.btnAttachServer).performClick();
        // The intent comes from the detail screen's queue instead of being built here, so whatever
        // that screen put in it reaches DownloadFiles unchanged.
        ActivityController<DownloadFiles> controller = Robolectric.buildActivity(DownloadFiles.class, shadowOf(detail).getNextStartedActivity()).setup();
        DownloadFiles files = controller.get();
        // Camera alone is not enough: storage is asked for as well.
        assertTrue(Arrays.asList(shadowOf(files).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        RecyclerView rc = files.findViewById(R.id.rcFiles);

        Run.row(rc, "petition1.pdf").findViewById(R.id.btnShow).performClick();
        // Checked right after the click, before any looper idling can let the download finish.
        assertTrue(files.pgDownload.isShowing());
        // The expected copy is petition_ plus the listed name under App.DAADPORS_FILE_LOCATION,
        // the same naming AttachFiles uses.
        File local = new File(App.DAADPORS_FILE_LOCATION, "petition_petition1.pdf");
        Run.waitFor(() -> !files.pgDownload.isShowing());
        // The PDF header at the start proves that real server content was written, not an empty
        // file.
        assertTrue(new String(Files.readAllBytes(local.toPath()), "US-ASCII").startsWith("%PDF-1.4"));

        // A second tap on the same button now opens the file instead of downloading it, because
        // the file exists locally.
        Run.row(rc, "petition1.pdf").findViewById(R.id.btnShow).performClick();
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(local), open.getData());
        assertEquals("application/pdf", open.getType());
        // Back from the viewer, the file is still listed.
        controller.pause().stop().restart().start().resume();

        Run.row(rc, "petition1.pdf").findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(local), share.getParcelableExtra(Intent.EXTRA_STREAM));

        Run.row(rc, "petition1.pdf").findViewById(R.id.btnSelectFiles).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("فایل مورد نظر حذف شد.", Run.toast());
        assertFalse(local.exists());
        // The row stays in the list after deletion, but its share button is hidden because there
        // is no local file left to share.
        assertEquals(View.GONE, Run.row(rc, "petition1.pdf").findViewById(R.id.btnShare).getVisibility());
    }
}

/*
 * Drives AttachFiles through Robolectric with the cap set to two files. A three-file pick keeps
 * the first two and shows the limit toast. Each kept entry carries its name, a lower-cased type
 * and a copy under App.DAADPORS_FILE_LOCATION, and the picker stays shut until a row's button
 * frees a slot. The shared App statics are set first and the cap is put back in finally, because
 * other tests read the same fields.
 */
package com.ixdenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dao.entity.ModelFile;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking files in AttachFiles, no more than App.maxFileUpload. */
@RunWith(RobolectricTestRunner.class)
public class AttachFilesTest {

    @Test
    public void keepsPickedFilesUpToMaxFileUpload() {
        // App.selectedFiles is static and survives between tests, so it is emptied before the
        // count below.
        App.selectedFiles.clear();
        // The category becomes the prefix of the stored copy's name, which gives
        // petition_gharar.pdf below.
        App.CURRENT_FILE_CATEGORY = "petition";
        App.maxFileUpload = 2;
        try {
            AttachFiles attach = Robolectric.buildActivity(AttachFiles.class).setup().get();
            // Three files against a cap of 2, so only the first two, in pick order, are expected
            // to remain.
            Run.pickFiles(attach, "gharar.pdf", "aks.JPG", "sevom.png");
            // Idling the main looper lets the posted toast show before its text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("حداکثر 2 فایل قابل انتخاب است.", toast());
            assertEquals(2, App.selectedFiles.size());
            ModelFile pdf = App.selectedFiles.get(0);
            assertEquals("gharar.pdf", pdf.getFileName());
            assertEquals("pdf", pdf.getFileType());
            assertEquals("jpg", App.selectedFiles.get(1).getFileType());
            assertEquals(new File(App.DAADPORS_FILE_LOCATION, "petition_gharar.pdf").getAbsolutePath(), pdf.getPath());
            // Run.pickFiles writes each picked file as 4096 zero bytes, so this length shows the
            // whole content was copied and not just an empty file made.
            assertEquals(4096, new File(pdf.getPath()).length());

            // Full: the picker does not open until a file is removed.
            attach.findViewById(R.id.linSelectFile).performClick();
            // With two files held, the click starts nothing for a result, so nothing is queued.
            assertNull(shadowOf(attach).getNextStartedActivityForResult());
            RecyclerView rows = attach.findViewById(R.id.rcFiles);
            // In a row, btnSelectFiles removes that row's file; row 0 holds gharar.pdf, leaving
            // one file and a free slot.
            rows.getChildAt(0).findViewById(R.id.btnSelectFiles).performClick();
            assertEquals(1, App.selectedFiles.size());
            Run.pickFiles(attach, "sevom.png");
            assertEquals(2, App.selectedFiles.size());
        } finally {
            // The cap goes back to Integer.MAX_VALUE even when an assertion fails, so later tests
            // are not limited to two files.
            App.maxFileUpload = Integer.MAX_VALUE;
        }
    }

    /**
     * Reads App.toast's custom view directly; unlike Run.toast it neither idles the looper first
     * nor handles a null toast.
     */
    private static String toast() {
        return ((TextView) App.toast.getView().findViewById(R.id.txtToast)).getText().toString();
    }
}

package com.ixdenix;

import Adapters.AdapterFiles;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import dao.entity.ModelFile;

import helper.RtlGridLayoutManager;
import helper.Utiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import widget.NumTextView;

/**
 * Picks local files for a form or a chat and hands them back in App.selectedFiles, which it never
 * clears: entries the caller put there are shown and can be removed. Each picked file is copied to
 * App.DAADPORS_FILE_LOCATION as "<CURRENT_FILE_CATEGORY>_<name>", the path DownloadFiles and
 * AdapterFiles use, because the uploads read it with new File(getPath()). No more than
 * App.maxFileUpload files are kept.
 */
public class AttachFiles extends AppCompatActivity {

    /**
     * onActivityResult ignores any result whose request code is not this one.
     */
    static final int REQUEST_PICK_FILE = 1;

    ImageView btnBack;
    RecyclerView rcFiles;
    NumTextView btnDone;
    View linSelectFile;

    AdapterFiles adapterFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attach_files);
        // As in DownloadFiles, the layout manager below is created from App.context.
        App.context = this;

        btnBack = findViewById(R.id.btnBack);
        rcFiles = findViewById(R.id.rcFiles);
        btnDone = findViewById(R.id.btnDone);
        linSelectFile = findViewById(R.id.linSelectFile);
        linSelectFile.setVisibility(View.VISIBLE);

        // default VM policy, so file:// URIs can be passed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The adapter is given App.selectedFiles itself, so changes to that list show after a
        // notify call.
        adapterFiles = new AdapterFiles(false, this, App.selectedFiles, new AdapterFiles.Delegate() {
            @Override
            public void onClick(ModelFile file) {
                openFile(new File(file.getPath()));
            }

            @Override
            public void onDelete(ModelFile file) {
                // Only the selection changes; the copy on disk is left as it is.
                App.selectedFiles.remove(file);
                adapterFiles.notifyDataSetChanged();
            }

            @Override
            public void onShare(ModelFile file) {
                shareFile(new File(file.getPath()));
            }
        });
        rcFiles.setHasFixedSize(true);
        rcFiles.setLayoutManager(new RtlGridLayoutManager(App.context, 1));
        rcFiles.setAdapter(adapterFiles);

        linSelectFile.setOnClickListener(view -> {
            // Opening the picker is refused once the selection is full. A pick can still bring
            // more, which onActivityResult cuts off.
            if (App.selectedFiles.size() >= App.maxFileUpload) {
                showMaxFileToast();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Several files at once only where more than one may be kept.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, App.maxFileUpload > 1);
            try {
                // Throws when no app handles ACTION_GET_CONTENT. That case only shows a toast.
                startActivityForResult(intent, REQUEST_PICK_FILE);
            } catch (Exception e) {
                Utiles.Toast("هیچ برنامه ای برای انتخاب فایل پیدا نشد.");
                Utiles.LogTest(e.getMessage());
            }
        });

        btnDone.setOnClickListener(view -> onBackPressed());
        btnBack.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the selection unchanged.
        if (requestCode != REQUEST_PICK_FILE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A multiple pick comes as ClipData, a single one as the intent's data.
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // The limit is checked again for each Uri, because a multiple pick can exceed the room
            // left. With maxFileUpload 5 and 3 kept, picking 4 adds the first 2 and then shows the
            // toast.
            if (App.selectedFiles.size() >= App.maxFileUpload) {
                showMaxFileToast();
                break;
            }
            ModelFile file = copyToLocalFile(uri);
            if (file != null) {
                App.selectedFiles.add(file);
            }
        }
        // One refresh after all copies, even when nothing was added.
        adapterFiles.notifyDataSetChanged();
    }

    /**
     * Copies the picked content to DAADPORS_FILE_LOCATION/<category>_<name> and describes it.
     * Returns null, after a Toast, when the content cannot be read or written.
     */
    ModelFile copyToLocalFile(Uri uri) {
        String fileName = getFileName(uri);
        String fileType = "";
        // Any dot counts, so "a.b.PDF" gives "pdf" and a name ending in "." gives an empty type.
        if (fileName.lastIndexOf(".") >= 0) {
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(Locale.US);
        } else {
            // A name without an extension takes the one its MIME type gives, e.g. image/jpeg.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            if (extension != null) {
                fileType = extension.toLowerCase(Locale.US);
                fileName = fileName + "." + fileType;
            }
        }
        // The same name in the same category gives the same path, so a second pick truncates and
        // rewrites the earlier copy. Both entries in selectedFiles then point to that one file.
        File localFile = new File(App.DAADPORS_FILE_LOCATION + "/" + App.CURRENT_FILE_CATEGORY + "_" + fileName);
        // Any failure (no stream, a read error, a write error) returns null. A partly written copy
        // may stay on disk but is not added to the selection.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(localFile)) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the count just read is written, since the last chunk is usually shorter than
            // the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Utiles.Toast("امکان خواندن این فایل وجود ندارد.");
            Utiles.LogTest(e.getMessage());
            return null;
        }
        ModelFile file = new ModelFile();
        file.setLocalFile(true);
        file.setPath(localFile.getAbsolutePath());
        file.setFileName(fileName);
        file.setFileType(fileType);
        return file;
    }

    /**
     * The display name the provider gives, else the last segment of the Uri.
     */
    String getFileName(Uri uri) {
        String name = null;
        // Only a content Uri has a provider to ask for OpenableColumns. Other schemes go straight
        // to the last path segment.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                Utiles.LogTest(e.getMessage());
            }
        }
        // With no usable name the copy is called "<category>_file".
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
        }
        // A name is one path segment, so it cannot leave the files folder.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    void showMaxFileToast() {
        Utiles.Toast("حداکثر " + App.maxFileUpload + " فایل قابل انتخاب است.");
    }

    private void openFile(File f) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            intent.setDataAndType(Uri.fromFile(f), type);
            startActivity(intent);
        } catch (Exception e) {
            Utiles.Toast("هیچ برنامه ای برای بازکردن این فایل پیدا نشد.");
            Utiles.LogTest(e.getMessage());
        }
    }

    /**
     * A failure here shows the same toast text as openFile.
     */
    private void shareFile(File f) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
            i.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            startActivity(i);
        } catch (Exception e) {
            Utiles.Toast("هیچ برنامه ای برای بازکردن این فایل پیدا نشد.");
            Utiles.LogTest(e.getMessage());
        }
    }
}

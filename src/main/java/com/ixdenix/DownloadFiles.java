/*
 * Shows the files in App.selectedFiles as a one-column list and lets the user open, download,
 * share or delete each one. Every action builds the same local path from
 * App.DAADPORS_FILE_LOCATION, "/", App.CURRENT_FILE_CATEGORY, "_" and the file name, and the
 * download writes to that path, so these pieces must change together. Tapping a file for which
 * isExist is false starts a PRDownloader download behind a non-cancelable progress dialog, and the
 * adapter is refreshed when it completes. Static state in App is read here, and the selection is
 * cleared when the activity finishes.
 */
package com.ixdenix;

import Adapters.AdapterFiles;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

import dao.entity.ModelFile;

import helper.Info;
import helper.RtlGridLayoutManager;
import helper.Utiles;

import java.io.File;

import widget.NumTextView;

/**
 * Its view fields are null until ButterKnife.bind runs in onCreate.
 */
public class DownloadFiles extends AppCompatActivity {

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.rcFiles)
    RecyclerView rcFiles;
    @BindView(R.id.btnDone)
    NumTextView btnDone;
    Info info;

    AdapterFiles adapterFiles;

    /**
     * One dialog serves every download; it is built once in onCreate and stays up until the
     * download completes or fails.
     */
    ProgressDialog pgDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attach_files);
        // Publishes this activity as the static App context; the layout manager below is built
        // from it, so this assignment must come first.
        App.context = this;
        // Fills rcFiles, btnDone and btnBack, which are used from here on, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        info = new Info(this);
        // CAMERA and WRITE_EXTERNAL_STORAGE are checked here and requested together in
        // getPermission. Below Android M, checkPermission always reports true, so nothing is
        // requested there.
        if (!checkPermission()) {
            getPermission();
        }

        pgDownload = new ProgressDialog(this);
        pgDownload.setCancelable(false);
        pgDownload.setTitle("در حال دانلود");


        // The layout is shared, and this screen hides its file-selection row.
        findViewById(R.id.linSelectFile).setVisibility(View.GONE);
        // default VM policy, so file:// URIs can be passed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The adapter reads App.selectedFiles directly, and its delegate sends taps to open or
        // download, share and delete.
        adapterFiles = new AdapterFiles(true,this, App.selectedFiles, new AdapterFiles.Delegate() {
            @Override
            public void onClick(ModelFile file) {
                // isExist decides between opening the local copy and downloading it first.
                if (file.isExist()) {
                    openFile(new File(App.DAADPORS_FILE_LOCATION + "/" + App.CURRENT_FILE_CATEGORY + "_" + file.getFileName()));
                } else {
                    pgDownload.show();
                    pgDownload.setMessage("کمی صبر کنید...");


                    // The library is initialized again on each download tap; the database setting
                    // lets it keep the state of partial downloads so they can resume.
                    PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                            .setDatabaseEnabled(true)
                            .build();
                    PRDownloader.initialize(getApplicationContext(), config);

                    // Only spaces in the URL are encoded, so "my file.pdf" becomes
                    // "my%20file.pdf". The target directory and name match the path that open,
                    // share and delete rebuild.
                    PRDownloader.download(file.getUrl().replace(" ", "%20"), App.DAADPORS_FILE_LOCATION + "/", App.CURRENT_FILE_CATEGORY + "_" + file.getFileName())
                            .build()
                            .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                @Override
                                public void onStartOrResume() {
                                    Utiles.LogTest("onStartOrResume");
                                }
                            })
                            .setOnPauseListener(new OnPauseListener() {
                                @Override
                                public void onPause() {
                                    Utiles.LogTest("onPause");

                                }
                            })
                            .setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    Utiles.LogTest("onCancel");

                                }
                            })
                            .setOnProgressListener(new OnProgressListener() {
                                @Override
                                public void onProgress(Progress progress) {
                                    // The percentage uses integer division after multiplying by
                                    // 100. For example, 512 of 2048 bytes gives 25. An unknown or
                                    // zero total leaves the message as it is.
                                    if (progress.totalBytes > 0)
                                        pgDownload.setMessage("در حال دانلود" + (progress.currentBytes * 100) / progress.totalBytes + "%");

                                }
                            })
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    // Redraws the rows so the list reflects the newly written file
                                    // before the dialog closes.
                                    adapterFiles.notifyDataSetChanged();
                                    pgDownload.dismiss();
                                    Utiles.LogTest("onDownloadComplete");
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    // The library's error text is appended to the toast and the
                                    // log.
                                    Utiles.Toast("امکان دانلود این فایل وجود ندارد." + error.toString());
                                    pgDownload.dismiss();
                                    Utiles.LogTest("onError " + error.toString());
                                }
                            });



                }


            }

            @Override
            public void onShare(ModelFile file) {
                // No existence check is made here; the path is handed to shareFile as is.
                shareFile(new File(App.DAADPORS_FILE_LOCATION + "/" + App.CURRENT_FILE_CATEGORY + "_" + file.getFileName()));
            }

            @Override
            public void onDelete(ModelFile file) {
                AlertDialog ad = new AlertDialog.Builder(DownloadFiles.this).create();
                ad.setTitle("حذف فایل");
                ad.setMessage("آیا فایل " + file.getFileName() + " حذف شود؟");

                // Deletes the local copy only when isExist reports it; File.delete returns false
                // when the file cannot be removed.
                ad.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialogInterface, i) -> {
                    if (file.isExist()) {
                        File fileToDelete = new File(App.DAADPORS_FILE_LOCATION + "/" + App.CURRENT_FILE_CATEGORY + "_" + file.getFileName());
                        if (fileToDelete.delete()) {
                            Utiles.Toast("فایل مورد نظر حذف شد.");

                        } else {
                            Utiles.Toast("امکان حذف فایل مورد نظر وجود ندارد.");
                        }
                    } else {
                        Utiles.Toast("فایل مورد نظر روی حافظه وجود ندارد.");
                    }
                    // The list is refreshed in all three outcomes so each row matches what is on
                    // disk.
                    adapterFiles.notifyDataSetChanged();
                    dialogInterface.dismiss();
                });

                ad.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialogInterface, i) -> dialogInterface.dismiss());
                ad.show();
            }


        });
        rcFiles.setHasFixedSize(true);
        // A span count of 1 gives a single column.
        rcFiles.setLayoutManager(new RtlGridLayoutManager(App.context, 1));
        rcFiles.setAdapter(adapterFiles);



        // Both buttons leave through onBackPressed, which finishes the activity, so onStop then
        // clears the selection.
        btnDone.setOnClickListener(view -> onBackPressed());
        btnBack.setOnClickListener(view -> onBackPressed());
    }

    private void openFile(File f) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
            String type = mime.getMimeTypeFromExtension(ext);
            intent.setDataAndType(Uri.fromFile(f), type);
            startActivity(intent);
        } catch (Exception e) {
            Utiles.Toast("هیچ برنامه ای برای بازکردن این فایل پیدا نشد.");
            Utiles.LogTest(e.getMessage());

        }

    }

    private void shareFile(File f) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
            String type = mime.getMimeTypeFromExtension(ext);
            i.setType(type);
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + f.getAbsolutePath()));
            startActivity(i);
        } catch (Exception e) {
            Utiles.Toast("هیچ برنامه ای برای بازکردن این فایل پیدا نشد.");
            Utiles.LogTest(e.getMessage());

        }

    }

    /**
     * Returns null when the URL has no extension or the extension has no known type.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        }
        return type;
    }

    /**
     * True only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted on Android M and above.
     */
    boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shared selection is cleared only when the screen closes, so the list is still there
        // when the user comes back from the app that opened or shared a file.
        if (isFinishing())
            App.selectedFiles.clear();
    }

    /**
     * Asks for both permissions in one request with request code 0, the code
     * onRequestPermissionsResult checks.
     */
    void getPermission() {
        if (checkPermission()) {

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on request code 0 from getPermission when the first result is granted.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int storageResult = grantResults[1];
        }
    }


}

/*
 * Lists the videos under one category, whose id arrives as the "parent" Intent extra, and lets the
 * user open details or download a video. Rows come from a LiveData query on the view model and are
 * refilled in place whenever the data changes. A download first runs a purchase check for priced
 * videos. It then turns the video's file name into a ModelFile in App.selectedFiles and opens
 * DownloadFiles.
 */
package com.ixdenix.videoSite;

import Adapters.AdapterVideos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.HelperWebinarVideoRules;

import com.ixdenix.App;
import com.ixdenix.DownloadFiles;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.ModelFile;
import dao.entity.modelVideo;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;

public class VideoList extends AppCompatActivity {
    RecyclerView recyList2;
    AdapterVideos adapterVideos;
    /**
     * This is the same list instance handed to AdapterVideos; loadVideos refills it rather than
     * replacing it.
     */
    ArrayList<modelVideo> videos = new ArrayList<>();
    /**
     * Reused buffer of file names passed to showAttachment. It is cleared before each download, so
     * it holds one name.
     */
    ArrayList<String> files = new ArrayList<>();
    daadporsModelView daadporsModelView;
    Info info;
    ImageView btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list2);

        info = new Info(this);
        recyList2 = findViewById(R.id.recyList2);
        btnBack = findViewById(R.id.btnBack);

        daadporsModelView = App.getViewModel(this);

        adapterVideos = new AdapterVideos(this, videos, new AdapterVideos.onListDelegate() {
            @Override
            public void onClick(modelVideo modelVideo) {
                App.currentVideo = modelVideo;
                startActivity(new Intent(VideoList.this, VideoDetails.class));
            }

            @Override
            public void onDownload(modelVideo data) {
                checkVideoAndDownload(data);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyList2.setHasFixedSize(true);
        recyList2.setLayoutManager(linearLayoutManager);
        recyList2.setAdapter(adapterVideos);

        // Falls back to "0" when the extras carry no "parent" key.
        String parent = getIntent().getExtras().getString("parent","0");

        loadVideos(parent);

        btnBack.setOnClickListener(view -> finish());

    }

    void checkVideoAndDownload(modelVideo data) {
        if(data.getPrice()!=null&&data.getPrice().length()>0) {
            if (Utiles.isNetworkConnected()) {
                Utiles.showLoadingDialog(this);
                HelperWebinarVideoRules helperWebinarVideoRules = new HelperWebinarVideoRules();
                helperWebinarVideoRules.checkVideoIsBuy(App.sharedPrefs.getUserCode(), data.getId(), new HelperWebinarVideoRules.onCheckVideo() {
                    @Override
                    public void onMustBuy(String url) {
                        Utiles.hideDialogLoading();
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        customTabsIntent.launchUrl(VideoList.this, Uri.parse(url));
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Utiles.Toast(msg);
                        Utiles.hideDialogLoading();
                        // After a successful check the file name must still be non-empty.
                        // Otherwise only a message is shown and nothing downloads.
                        if (data.getFile() != null && data.getFile().length() > 0) {
                            files.clear();
                            files.add(data.getFile());
                            showAttachment(files);
                        } else {
                            info.showMassage(recyList2, "فایل ویدئو وجود ندارد.", R.color.colorRedLight);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        Utiles.hideDialogLoading();
                        info.showMassage(recyList2, error, R.color.colorRedLight);
                    }
                });
            } else {
                info.showMassage(recyList2, "اتصال اینترنت برای مشاهده و دانلود ویدیو نیاز است.", R.color.colorRedLight);
            }
        }else {
            if (data.getFile() != null && data.getFile().length() > 0) {
                files.clear();
                files.add(data.getFile());
                showAttachment(files);
            } else {
                info.showMassage(recyList2, "فایل ویدئو وجود ندارد.", R.color.colorRedLight);
            }
        }
    }

    void showAttachment(ArrayList<String> files){
        // Selections from an earlier download are dropped first, so only the files passed in end
        // up in App.selectedFiles.
        App.selectedFiles.clear();
        for (String att : files) {
            ModelFile modelFile = new ModelFile();
            modelFile.setLocalFile(false);
            // The file name is joined to the base URL and the category folder, the same scheme
            // used for images and playback.
            modelFile.setUrl(App.MAIN_URL_HTTP_FILES + App.CURRENT_FILE_CATEGORY + "/" + att);
            String fileName = "";
            // Everything after the last dot becomes the type, and everything after the last slash
            // becomes the name. For example, "a/clip.mp4" gives type "mp4" and name "clip.mp4".
            // With no dot or slash, lastIndexOf returns -1 and the whole string is used.
            String filetype = att.substring(att.lastIndexOf(".") + 1);
            fileName = att.substring(att.lastIndexOf('/') + 1);
            modelFile.setFileName(fileName);
            // The checks run in order using contains, so "docx" is caught by the "doc" test. A
            // type matching none of them leaves the file type unset.
            if (filetype.contains("jpg"))
                modelFile.setFileType("jpg");
            else if (filetype.contains("jpeg"))
                modelFile.setFileType("jpeg");
            else if (filetype.contains("tiff"))
                modelFile.setFileType("tiff");
            else if (filetype.contains("png"))
                modelFile.setFileType("png");
            else if (filetype.contains("pdf"))
                modelFile.setFileType("pdf");
            else if (filetype.contains("mp4"))
                modelFile.setFileType("mp4");
            else if (filetype.contains("doc") || filetype.contains("word")|| filetype.contains("docx"))
                modelFile.setFileType("doc");
            App.selectedFiles.add(modelFile);
            // DownloadFiles is started once per loop pass. Callers here pass a list holding a
            // single name, so one activity opens.
            startActivity(new Intent(VideoList.this,DownloadFiles.class));
        }
    }

    void loadVideos(String parent){
        // Observing with this activity as owner ties the subscription to its lifecycle. Each
        // emission clears and refills videos, then tells the adapter to redraw every row.
        daadporsModelView.getAllLiveVideo(parent).observe(this, newData -> {
            videos.clear();
            videos.addAll(newData);
            adapterVideos.notifyDataSetChanged();
        });
    }
}

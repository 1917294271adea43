/*
 * Shows the title, description and cover image of the video in App.currentVideo, and starts
 * playback when the video area is tapped. Free videos open VideoPlayer at once. Videos with a
 * price first go through a server purchase check, which either opens a purchase page, opens the
 * player or shows an error. The image URL and the player both depend on App.CURRENT_FILE_CATEGORY,
 * which VideoListCategory sets to "video".
 */
package com.ixdenix.videoSite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import api.HelperWebinarVideoRules;

import com.bumptech.glide.Glide;
import com.ixdenix.App;
import com.ixdenix.R;

import dao.entity.modelVideo;

import helper.FontsOverride;
import helper.Info;
import helper.Utiles;

import widget.NumTextView;

public class VideoDetails extends AppCompatActivity {
    ImageView btnBack;
    NumTextView txtSubject;
    NumTextView txtDescription;
    NumTextView title;
    ImageView imgVideo;
    RelativeLayout relVideo;
    Info info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);

        info = new Info(this);
        btnBack = findViewById(R.id.btnBack);
        txtDescription = findViewById(R.id.txtDescription);
        txtSubject = findViewById(R.id.txtSubject);
        title = findViewById(R.id.title);
        imgVideo = findViewById(R.id.imgVideo);
        relVideo = findViewById(R.id.relVideo);

        // The URL is the files base URL, then the category folder, then the image name. For an
        // image named cover.jpg under category video, it ends in video/cover.jpg.
        String addUrl = App.MAIN_URL_HTTP_FILES+App.CURRENT_FILE_CATEGORY+"/"+App.currentVideo.getImage();

        txtSubject.setTypeface(FontsOverride.GetTypeface());
        txtDescription.setTypeface(FontsOverride.GetTypeface());

        // Both text views use the font size stored in shared preferences, in scaled pixels, so
        // they follow the user's size setting.
        txtSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.sharedPrefs.getFontSize());
        txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.sharedPrefs.getFontSize());

        title.setText("دادپُرس - "+App.currentVideo.getTitle());
        txtSubject.setText(Utiles.getHtmlText(App.currentVideo.getTitle()), TextView.BufferType.SPANNABLE);
        txtDescription.setText(Utiles.getHtmlText(App.currentVideo.getDesc()), TextView.BufferType.SPANNABLE);

        // The image is fetched with Glide only when a name is present; otherwise imgVideo keeps
        // whatever the layout gives it.
        if(App.currentVideo.getImage()!=null&&App.currentVideo.getImage().length()>0)
            Glide.with(this).load(addUrl).into(imgVideo);

        relVideo.setOnClickListener(view -> checkVideoAndDownload(App.currentVideo));

        btnBack.setOnClickListener(view -> finish());

    }

    void checkVideoAndDownload(modelVideo data) {
        // A non-empty price marks a paid video that must be checked with the server. A null or
        // empty price skips straight to the player.
        if(data.getPrice()!=null&&data.getPrice().length()>0) {
            if (Utiles.isNetworkConnected()) {
                Utiles.showLoadingDialog(this);
                HelperWebinarVideoRules helperWebinarVideoRules = new HelperWebinarVideoRules();
                // Each of the three callbacks hides the loading dialog shown just above, so the
                // dialog closes whatever the server answers.
                helperWebinarVideoRules.checkVideoIsBuy(App.sharedPrefs.getUserCode(), data.getId(), new HelperWebinarVideoRules.onCheckVideo() {
                    @Override
                    public void onMustBuy(String url) {
                        Utiles.hideDialogLoading();
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        customTabsIntent.launchUrl(VideoDetails.this, Uri.parse(url));
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Utiles.Toast(msg);
                        Utiles.hideDialogLoading();
                        startActivity(new Intent(VideoDetails.this, VideoPlayer.class));
                    }

                    @Override
                    public void onFailed(String error) {
                        Utiles.hideDialogLoading();
                        info.showMassage(relVideo, error, R.color.colorRedLight);
                    }
                });
            } else {
                info.showMassage(relVideo, "اتصال اینترنت برای مشاهده و دانلود ویدیو نیاز است.", R.color.colorRedLight);
            }
        }else {
            startActivity(new Intent(this, VideoPlayer.class));
        }
    }

}

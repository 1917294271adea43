/*
 * Plays the file of App.currentVideo in a JzvdStd view, with a back button that closes the screen.
 */
package com.ixdenix.videoSite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ixdenix.App;
import com.ixdenix.R;

public class VideoPlayer extends AppCompatActivity {
    JzvdStd jzvdStd;
    ImageView btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jzvdStd = findViewById(R.id.videoplayer);

        initializePlayer();

    }

    private void initializePlayer() {
        // The URL is built from the base files address, the shared category folder and the video's
        // file name. Spaces are then encoded, so "my clip.mp4" becomes "my%20clip.mp4".
        String url = App.MAIN_URL_HTTP_FILES+App.CURRENT_FILE_CATEGORY+"/"+App.currentVideo.getFile();
        // last argument is the player's screen mode
        jzvdStd.setUp(url.replace(" ","%20"),
                App.currentVideo.getTitle(), Jzvd.SCREEN_TINY);
    }
}

/*
 * Menu screen with two buttons: one opens the webinar list and the other opens the video category
 * browser, VideoListCategory. Neither button passes Intent extras or touches shared App state.
 */
package com.ixdenix.videoSite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.R;

public class Webinar extends AppCompatActivity {
    TextView btnGetWebinar,btnVideos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbinar);

        btnGetWebinar = findViewById(R.id.btnGetWebinar);
        btnVideos = findViewById(R.id.btnVideos);

        // Each button only starts its target activity, leaving this screen on the back stack
        // beneath it.
        btnGetWebinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Webinar.this,WebinarList.class));
            }
        });

        btnVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Webinar.this,VideoListCategory.class));
            }
        });
    }
}

/*
 * Entry menu with three tap targets: the title goes back, linAddress opens ReferencesAddress and
 * linSite opens WebsitesList, each through a plain Intent with no extras.
 */
package com.ixdenix.sites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.R;
import com.ixdenix.videoSite.WebsitesList;

import widget.NumTextView;

public class ReferencesAddressMain extends AppCompatActivity {
    LinearLayout linAddress, linSite;
    NumTextView nTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_references_address_main);
        linSite = findViewById(R.id.linSite);
        linAddress = findViewById(R.id.linAddress);
        nTvTitle = findViewById(R.id.nTvTitle);
        // Tapping the title acts like the back button and closes this screen.
        nTvTitle.setOnClickListener(view -> onBackPressed());
        linAddress.setOnClickListener(view -> startActivity(new Intent(ReferencesAddressMain.this, ReferencesAddress.class)));
        linSite.setOnClickListener(view -> startActivity(new Intent(ReferencesAddressMain.this, WebsitesList.class)));
    }
}

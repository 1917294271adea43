/*
 * Shows the addresses held in App.CurrentAddresses as a vertical list and hands the chosen one on
 * to RefrencesDetails. The list comes straight from shared App state rather than from a fresh
 * query. The selection reaches the next screen through App.currentAddress instead of Intent
 * extras.
 */
package com.ixdenix.videoSite;

import Adapters.AdapterAddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.sites.RefrencesDetails;

import dao.daadporsModelView;
import dao.entity.modelAddress;

import helper.Info;

import widget.NumTextView;

public class AddressList extends AppCompatActivity {
    RecyclerView recyWebsites;
    NumTextView ntvTitle;
    ImageView btnBack;
    AdapterAddress adapterAddress;
    Info info;
    daadporsModelView daadporsModelView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        this.daadporsModelView = App.getViewModel(this);

        info = new Info(this);

        recyWebsites = findViewById(R.id.recyWebsites);
        ntvTitle  = findViewById(R.id.ntvTitle);
        ntvTitle.setText("دادپُرس - آدرس ها");

        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both delegate callbacks do the same thing. Each stores the tapped address in
        // App.currentAddress before starting RefrencesDetails, so the static field is already set
        // when the next activity is created.
        adapterAddress = new AdapterAddress(this, App.CurrentAddresses, new AdapterAddress.onSiteDelegate() {
            @Override
            public void onClick(modelAddress modelAddress) {
                App.currentAddress = modelAddress;
                startActivity(new Intent(AddressList.this, RefrencesDetails.class));
            }

            @Override
            public void onOpenAddress(modelAddress modelAddress) {
                App.currentAddress = modelAddress;
                startActivity(new Intent(AddressList.this, RefrencesDetails.class));
            }
        });

        // RecyclerView draws no rows without a layout manager; the linear one stacks them
        // vertically.
        recyWebsites.setLayoutManager(new LinearLayoutManager(this));
        recyWebsites.setAdapter(adapterAddress);

    }



}

/*
 * Lists website addresses from the view model's observed LiveData and opens a chosen one in an
 * external viewer. onCreate registers the adapter and observer first. getData runs on start when a
 * connection exists and on each pull-to-refresh, and it sends the HelperAuth response to
 * setAllWebSite. The observer then refills webSiteAddresses in place and redraws.
 */
package com.ixdenix.videoSite;

import Adapters.AdapterWebsite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.HelperApi;
import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.modelWebSiteAddress;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;

public class WebsitesList extends AppCompatActivity
{
    ImageView btnBack;
    RecyclerView recyWebsites;
    SwipeRefreshLayout swipe;
    Info info;
    daadporsModelView daadporsModelView;

    AdapterWebsite adapterWebsite;

    ArrayList<modelWebSiteAddress> webSiteAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_websites_list);

        daadporsModelView = App.getViewModel(WebsitesList.this);
        info = new Info(WebsitesList.this);

        recyWebsites = findViewById(R.id.recyWebsites);
        swipe = findViewById(R.id.swipe);
        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes the activity directly instead of going through onBackPressed.
                finish();
            }
        });

        adapterWebsite = new AdapterWebsite(this, webSiteAddresses, new AdapterWebsite.onSiteDelegate()
        {
            @Override
            public void onOpenUrl(modelWebSiteAddress website)
            {
                // ACTION_VIEW with the parsed address lets the system pick an app that handles
                // that URI, such as a browser for http or https addresses.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(website.getWebsite()));
                startActivity(intent);
            }

            @Override
            public void onClick(modelWebSiteAddress website)
            {

            }
        });

        recyWebsites.setLayoutManager(new LinearLayoutManager(WebsitesList.this));
        recyWebsites.setAdapter(adapterWebsite);

        daadporsModelView.getAllWebsites().observe(WebsitesList.this, (daadpors) ->
        {
            // Refilled in place so the adapter keeps the same list instance it received in its
            // constructor.
            webSiteAddresses.clear();
            webSiteAddresses.addAll(daadpors);
            adapterWebsite.notifyDataSetChanged();
        });

        swipe.setOnRefreshListener(this::getData);

        // Offline, no request is sent and the list shows only what the observer delivers.
        if (Utiles.isNetworkConnected())
            getData();

    }

    void getData()
    {
        swipe.setRefreshing(true);

        HelperAuth helperAuth = new HelperAuth();

        helperAuth.getWebSiteAddress(new HelperAuth.onWebSiteAddress()
        {
            @Override
            public void onSuccess(HelperAuth.lgwMainResponse lgwMainResponse)
            {
                daadporsModelView.setAllWebSite(lgwMainResponse.getData());
                swipe.setRefreshing(false);
                // On success the server message is shown in blue and on failure the raw message in
                // red, both anchored to the list view.
                info.showMassage(recyWebsites, HelperApi.getStringErrorFromMessage(lgwMainResponse.getMsg()), R.color.colorBlue);
            }

            @Override
            public void onFailed(String message)
            {
                swipe.setRefreshing(false);
                info.showMassage(recyWebsites, message, R.color.colorRed);
            }
        });

    }
}

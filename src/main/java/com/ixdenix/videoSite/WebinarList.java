/*
 * Shows a scrollable list of webinars, fed from an observed LiveData in the shared view model and
 * refreshed from the server by getData. onCreate wires the views, the adapter and the observer
 * before any fetch. Server results therefore reach the screen only through the view model: getData
 * hands the response to setAllWebinar, and the observer copies the emitted list into modelWebinars
 * and redraws. Tapping an item stores it in App.currentWebinar and opens WebinarDetails.
 */
package com.ixdenix.videoSite;

import Adapters.AdapterWebinar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.HelperApi;
import api.HelperAuth;
import api.HelperWebinarVideoRules;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.modelWebinar;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

import widget.NumTextView;

public class WebinarList extends AppCompatActivity
{
    RecyclerView
            rcList;

    SwipeRefreshLayout
            swipe;

    NumTextView
            nTvTitle;

    ImageView btnBack ;




    Info info;

    AdapterWebinar adapterWebinar;

    daadporsModelView daadporsModelView;

    /**
     * Backing list handed to the adapter; it is refilled in place and never reassigned.
     */
    ArrayList<modelWebinar> modelWebinars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_list);
        castViews();

        // Sets the app-wide static category before the screen is built; being static, the value
        // outlives this screen until something assigns it again.
        App.CURRENT_FILE_CATEGORY = "webinar";


        daadporsModelView = App.getViewModel(this);
        info = new Info(WebinarList.this);

        rcList.setLayoutManager(new LinearLayoutManager(WebinarList.this));

        nTvTitle.setText("دادپُرس - لیست وبینار ها");

        adapterWebinar = new AdapterWebinar(this, new AdapterWebinar.onListDelegate()
        {
            @Override
            public void onClick(modelWebinar modelWebinar)
            {
                // The chosen webinar is passed through the static field rather than Intent extras,
                // so it must be assigned before startActivity.
                App.currentWebinar = modelWebinar ;
                Intent intent = new Intent(WebinarList.this, WebinarDetails.class);
                startActivity(intent);
            }

        }, modelWebinars);
        rcList.setAdapter(adapterWebinar);

        daadporsModelView.getAllLiveWebinar().observe(this, new Observer<List<modelWebinar>>()
        {
            @Override
            public void onChanged(List<modelWebinar> allWebinar)
            {
                // Clear then addAll keeps the same list instance the adapter was built with;
                // notifyDataSetChanged then redraws every row.
                modelWebinars.clear();
                modelWebinars.addAll(allWebinar);
                adapterWebinar.notifyDataSetChanged();
            }
        });

        swipe.setOnRefreshListener(this::getData);

        // With no connection no request is made, and the list shows only what the observer
        // receives.
        if (Utiles.isNetworkConnected())
            getData();
    }

    void getData()
    {
        // Each callback below turns the spinner off again.
        swipe.setRefreshing(true);

        HelperWebinarVideoRules helperWebinarVideoRules = new HelperWebinarVideoRules();

        helperWebinarVideoRules.getAllWebinar(App.sharedPrefs.getUserCode(), new HelperWebinarVideoRules.onWebinar()
        {
            @Override
            public void onSuccess(HelperAuth.webinarMainResponse webinarMainResponse)
            {
                daadporsModelView.setAllWebinar(webinarMainResponse.getData());
                swipe.setRefreshing(false);
                // Success still shows the server message, passed through
                // HelperApi.getStringErrorFromMessage, in blue; the failure path shows its raw
                // message in red.
                info.showMassage(rcList, HelperApi.getStringErrorFromMessage(webinarMainResponse.getMsg()), R.color.colorBlue);
            }

            @Override
            public void onFailed(String message)
            {
                swipe.setRefreshing(false);
                info.showMassage(rcList, message, R.color.colorRed);
            }
        });
    }

    private void castViews()
    {
        rcList = findViewById(R.id.rcList);
        swipe = findViewById(R.id.swipe);
        nTvTitle = findViewById(R.id.nTvTitle);
        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener((v) -> onBackPressed());

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}

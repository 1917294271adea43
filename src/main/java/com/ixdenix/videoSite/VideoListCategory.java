/*
 * Browses the video category tree one level at a time, starting at root id 0, and opens VideoList
 * for a category with no children. currentCat holds the level on screen, and parents is a stack of
 * the levels above it: pushed when descending, popped by the back key. Rows come from one LiveData
 * query per level. getData refreshes categories and videos from the server and stores them through
 * the view model; it runs on start when online and on each swipe.
 */
package com.ixdenix.videoSite;

import Adapters.AdapterVideosCategory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.HelperApi;
import api.HelperAuth;
import api.HelperWebinarVideoRules;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.modelVideoCategory;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

public class VideoListCategory extends AppCompatActivity {
    RecyclerView recyList1;
    AdapterVideosCategory adapterVideosCategory;
    ArrayList<modelVideoCategory> videoCategories = new ArrayList<>();
    daadporsModelView daadporsModelView;
    Info info;
    ImageView btnBack;
    SwipeRefreshLayout swipe;
    /**
     * Id of the level on screen. 0 is the root, where the back key leaves the activity.
     */
    int currentCat = 0;
    ArrayList<Integer> parents = new ArrayList<>();
    /**
     * LiveData of the level being observed, kept so loadCat can detach it before switching levels.
     */
    LiveData<List<modelVideoCategory>> current;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list1);

        info = new Info(this);
        // Sets the shared folder name that the video screens use when building file URLs.
        App.CURRENT_FILE_CATEGORY = "video";
        recyList1 = findViewById(R.id.recyList1);
        btnBack = findViewById(R.id.btnBack);
        swipe = findViewById(R.id.swipe);

        daadporsModelView = App.getViewModel(this);

        adapterVideosCategory = new AdapterVideosCategory(this,videoCategories, modelVideoCategory -> {
            // Category ids arrive as strings and are parsed to int. A category with children is
            // entered in place; a leaf opens VideoList with its id as the "parent" extra.
            if(daadporsModelView.isHaveChildVideoCategory(Integer.parseInt(modelVideoCategory.getId()))) {
                parents.add(currentCat);
                currentCat = Integer.parseInt(modelVideoCategory.getId());
                loadCat();
            }else {
                startActivity(new Intent(VideoListCategory.this, VideoList.class).putExtra("parent", "" + modelVideoCategory.getId()));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyList1.setHasFixedSize(true);
        recyList1.setLayoutManager(linearLayoutManager);
        recyList1.setAdapter(adapterVideosCategory);

        currentCat = 0;
        loadCat();

        btnBack.setOnClickListener(view -> finish());

        swipe.setOnRefreshListener(this::getData);

        if(Utiles.isNetworkConnected())
            getData();

    }

    void getData(){
        // Only the category request turns the spinner off again. The video request runs alongside
        // it and does not touch the spinner.
        swipe.setRefreshing(true);
        new HelperWebinarVideoRules().getAllVideoCategory(new HelperWebinarVideoRules.onVideoCategory() {
            @Override
            public void onSuccess(HelperAuth.videoCategoryMainResponse response) {
                daadporsModelView.setAllVideoCategory(response.getData());
                swipe.setRefreshing(false);
                info.showMassage(recyList1, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
            }

            @Override
            public void onFailed(String error) {
                swipe.setRefreshing(false);
                info.showMassage(recyList1,error,R.color.colorRed);
            }
        });

        new HelperWebinarVideoRules().getAllVideo(App.sharedPrefs.getUserCode(), new HelperWebinarVideoRules.onVideo() {
            @Override
            public void onSuccess(HelperAuth.videoMainResponse videoMainResponse) {
                daadporsModelView.setAllVideo(videoMainResponse.getData());
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    void loadCat(){
        // The previous level's observer is dropped first, so only the shown level writes into
        // the list.
        if (current != null) current.removeObservers(this);
        current = daadporsModelView.getAllLiveVideoCategory(currentCat);
        current.observe(this, videoCategories -> {
            this.videoCategories.clear();
            this.videoCategories.addAll(videoCategories);
            adapterVideosCategory.notifyDataSetChanged();
        });
    }

    @Override
    public void onBackPressed() {
        if(currentCat==0)
            super.onBackPressed();
        else {
            // Pops the last pushed level. From the root, entering 5 then 12 leaves parents [0, 5]
            // with currentCat 12. One back gives currentCat 5 and parents [0]; another gives 0 and
            // an empty stack.
            currentCat = parents.get(parents.size() - 1);
            parents.remove(parents.size() - 1);
            loadCat();
        }
    }
}

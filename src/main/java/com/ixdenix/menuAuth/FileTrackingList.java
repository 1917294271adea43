/*
 * Lists the user's tracked cases. onCreate attaches an AdapterTracking to the followFiles list,
 * then calls getServerData, which fetches the list for the stored user code and refreshes the
 * adapter. Tapping an item stores it in App.currentFollowFile and opens fileTrackingDetail; the
 * delete callback does nothing.
 */
package com.ixdenix.menuAuth;

import Adapters.AdapterTracking;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.modelFollowFile;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;

import widget.NumTextView;

public class FileTrackingList extends AppCompatActivity {
    ImageView btnBack;
    RecyclerView recyWebsites;
    daadporsModelView daadporsModelView;
    Info info;
    AdapterTracking adapterTracking;
    NumTextView ntvTitle;
    ArrayList<modelFollowFile> followFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_address_list layout supplies the list and title views, and the title text
        // is replaced just below.
        setContentView(R.layout.activity_address_list);
        daadporsModelView = App.getViewModel(this);
        info = new Info(FileTrackingList.this);
        recyWebsites = findViewById(R.id.recyWebsites);
        ntvTitle = findViewById(R.id.ntvTitle);
        ntvTitle.setText("دادپُرس - لیست پیگیری ها");

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(view -> {
            finish();
        });
        // The adapter is given this same followFiles instance, so refreshes must change that list
        // in place rather than assign a new one.
        adapterTracking = new AdapterTracking(FileTrackingList.this, new AdapterTracking.onListDelegate() {
            @Override
            public void onClick(modelFollowFile followFile) {
                Utiles.hideDialogLoading();
                // The chosen item is passed through the shared App.currentFollowFile, the same way
                // FileTracking does it.
                App.currentFollowFile = followFile;
                startActivity(new Intent(FileTrackingList.this, fileTrackingDetail.class));

            }

            @Override
            public void onDelete(modelFollowFile followFile) {

            }
        }, followFiles);
        recyWebsites.setLayoutManager(new LinearLayoutManager(FileTrackingList.this));
        recyWebsites.setAdapter(adapterTracking);
        getServerData();

    }

    void getServerData() {
        if (Utiles.isNetworkConnected()) {
            Utiles.showLoadingDialog(this);
            new HelperAuth().getFollowFileList(
                    App.sharedPrefs.getUserCode(),
                    new HelperAuth.onFollowFileList() {
                        @Override
                        public void onSuccess(ArrayList<modelFollowFile> list) {
                            Utiles.hideDialogLoading();
                            // Using clear and addAll keeps the adapter's list reference; an empty
                            // result leaves the list showing nothing.
                            followFiles.clear();
                            followFiles.addAll(list);
                            adapterTracking.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(String message) {
                            Utiles.hideDialogLoading();
                            Utiles.Toast(message);
                        }

                    });
        } else {
            // Without a connection the screen closes at once, since it has nothing to load.
            Utiles.Toast("اتصال اینترنت وجود ندارد. ");
            onBackPressed();
        }
    }
}

/*
 * Shows the educational guide tree one level at a time, going down into categories and back up.
 * currentCat holds the id of the level on screen, with 0 as the root, and parents is a stack of
 * the levels above it. loadCat switches the observed live list to the current level. Tapping an
 * item with children goes down a level; tapping a leaf stores it in App.currentEdu, clears
 * App.currentJob and calls detailDelegate, which the hosting activity must set first. getData
 * refreshes the whole set through the view model.
 */
package com.ixdenix.guides;

import Adapters.AdapterEducation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.HelperApi;
import api.HelperAuth;
import api.HelperGuide;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.modelEdu;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

public class EducationalGuideList extends Fragment {

    RecyclerView recyEducational;
    AdapterEducation adapterEducation;
    ArrayList<modelEdu> edus = new ArrayList<>();
    daadporsModelView daadporsModelView;
    SwipeRefreshLayout swipe;
    Info info;
    int currentCat = 0;
    ArrayList<Integer> parents = new ArrayList<>();
    /**
     * The live list now being observed, kept so that loadCat can detach it before switching
     * levels.
     */
    LiveData<List<modelEdu>> current;

    public EducationalGuideList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_educational_guide, container, false);
        recyEducational = v.findViewById(R.id.recyEducational);
        daadporsModelView = App.getViewModel(this);
        swipe = v.findViewById(R.id.swipe);
        info = new Info(getActivity());
        adapterEducation = new AdapterEducation(getActivity(), edus, currentEdu -> {
            // Ids arrive as strings and must parse as integers, or parseInt throws.
            if (daadporsModelView.isHaveChildEdu(Integer.parseInt(currentEdu.getId()))) {
                // Example: at root 0, tapping id 5 gives parents [0] and currentCat 5; tapping id
                // 12 next gives [0, 5] and 12.
                parents.add(currentCat);
                currentCat = Integer.parseInt(currentEdu.getId());
                loadCat();
            } else {
                App.currentEdu = currentEdu;
                // App.currentJob is cleared because GuideDetails.setText checks for a job before
                // an edu.
                App.currentJob = null;
                detailDelegate.onShow();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyEducational.setHasFixedSize(true);
        recyEducational.setLayoutManager(linearLayoutManager);
        recyEducational.setAdapter(adapterEducation);
        currentCat = 0;
        loadCat();
        swipe.setOnRefreshListener(() -> {
            getData();
        });
        if (Utiles.isNetworkConnected()) {
            getData();
        }
        return v;
    }

    void getData() {
        swipe.setRefreshing(true);
        HelperGuide helperGuide = new HelperGuide();
        helperGuide.getAllEdu(new HelperGuide.onEdu() {
            @Override
            public void onSuccess(HelperAuth.eduMainResponse eduMainResponse) {
                // Only the view model is updated here; the observer from loadCat redraws the level
                // on screen.
                daadporsModelView.setAllEdu(eduMainResponse.getData());
                swipe.setRefreshing(false);
                info.showMassage(recyEducational, HelperApi.getStringErrorFromMessage(eduMainResponse.getMsg()), R.color.colorBlue);
            }

            @Override
            public void onFailed(String msg) {
                swipe.setRefreshing(false);
                info.showMassage(recyEducational, msg, R.color.colorRed);
            }
        });
    }

    void loadCat() {
        // Without removing the old observer, a previous level's list would keep overwriting edus.
        if (current != null) current.removeObservers(this);
        current = daadporsModelView.getAllLiveEdus(currentCat);
        current.observe(this, newData -> {
            edus.clear();
            edus.addAll(newData);
            adapterEducation.notifyDataSetChanged();
        });
    }

    public boolean onBackPressed() {
        // Returns true only at the root, telling the caller it may close. Otherwise the last
        // parent is popped and reloaded: from 12 with parents [0, 5], back gives currentCat 5 and
        // parents [0].
        if (currentCat == 0) {
            return true;
        } else {
            currentCat = parents.get(parents.size() - 1);
            parents.remove(parents.size() - 1);
            loadCat();
        }
        return false;
    }

    public interface onShowDetailDelegate {
        public void onShow();
    }

    public onShowDetailDelegate detailDelegate;
}

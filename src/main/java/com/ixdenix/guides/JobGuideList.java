/*
 * Shows the job guide tree one level at a time, in the same way as the educational list.
 * currentCat is the id of the level on screen, with 0 as the root, and parents stacks the levels
 * above it. loadCat moves the single observer to the live list for currentCat. Tapping an item
 * with children goes down a level; tapping a leaf stores it in App.currentJob, clears
 * App.currentEdu and calls detailDelegate, which the hosting activity must set first. getData
 * fetches all jobs into the view model.
 */
package com.ixdenix.guides;

import Adapters.AdapterJob;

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
import dao.entity.modelJob;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

public class JobGuideList extends Fragment {

    RecyclerView recyJob;
    AdapterJob adapterJob;
    ArrayList<modelJob> jobs = new ArrayList<>();
    daadporsModelView daadporsModelView;
    SwipeRefreshLayout swipe;
    Info info;
    int currentCat = 0;
    ArrayList<Integer> parents = new ArrayList<>();
    /**
     * The live list now observed; loadCat removes its observers before replacing it.
     */
    LiveData<List<modelJob>> current;

    public JobGuideList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_job_guide, container, false);
        recyJob = v.findViewById(R.id.recyJob);
        daadporsModelView = App.getViewModel(this);
        swipe = v.findViewById(R.id.swipe);
        info = new Info(getActivity());
        adapterJob = new AdapterJob(getActivity(), jobs, currentJob -> {
            // Ids are strings that must parse as integers, or parseInt throws.
            if (daadporsModelView.isHaveChildJob(Integer.parseInt(currentJob.getId()))) {
                // Example: at root 0, tapping id 3 with children gives parents [0] and currentCat
                // 3.
                parents.add(currentCat);
                currentCat = Integer.parseInt(currentJob.getId());
                loadCat();
            } else {
                App.currentJob = currentJob;
                // App.currentEdu is cleared so that the detail page and the back handler treat
                // this as a job.
                App.currentEdu = null;
                detailDelegate.onShow();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyJob.setHasFixedSize(true);
        recyJob.setLayoutManager(linearLayoutManager);
        recyJob.setAdapter(adapterJob);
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
        helperGuide.getAllJob(new HelperGuide.onJob() {
            @Override
            public void onSuccess(HelperAuth.jobMainResponse jobMainResponse) {
                // The list is redrawn by the observer in loadCat, not here.
                daadporsModelView.setAllJobs(jobMainResponse.getData());
                swipe.setRefreshing(false);
                info.showMassage(recyJob, HelperApi.getStringErrorFromMessage(jobMainResponse.getMsg()), R.color.colorBlue);
            }

            @Override
            public void onFailed(String msg) {
                swipe.setRefreshing(false);
                info.showMassage(recyJob, msg, R.color.colorRed);

            }
        });
    }

    void loadCat() {
        // Detaching first keeps a previous level's list from overwriting jobs.
        if (current != null) current.removeObservers(this);
        current = daadporsModelView.getAllLiveJobs(currentCat);
        // The lambda parameter shadows the field, so this.jobs is needed to reach the adapter's
        // list.
        current.observe(this, jobs -> {
            this.jobs.clear();
            this.jobs.addAll(jobs);
            adapterJob.notifyDataSetChanged();
        });
    }

    public boolean onBackPressed() {
        // Returns true only at the root so the activity may close. Otherwise the level is popped:
        // from 3 with parents [0], back gives 0 and an empty stack.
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

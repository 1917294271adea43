package com.ixdenix.newsRules;

import Adapters.AdapterNokte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.HelperApi;
import api.HelperAuth;
import api.HelperWebinarVideoRules;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.modelNokte;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;

/**
 * The legal tips (nokte) list: shows the stored tips at once and refreshes them from the server
 * (blog, type "3") when online and on a swipe. A tap sets App.currentNokte and asks the activity
 * for the details page.
 */
public class NokteList extends Fragment {

    /**
     * The adapter holds this same list, so the observer refills it in place instead of replacing
     * it.
     */
    RecyclerView recyList;
    AdapterNokte adapterNokte;
    ArrayList<modelNokte> nokte = new ArrayList<>();
    daadporsModelView daadporsModelView;
    SwipeRefreshLayout swipe;
    Info info;

    public NokteList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_list, container, false);
        recyList = v.findViewById(R.id.recyList);
        swipe = v.findViewById(R.id.swipe);
        daadporsModelView = App.getViewModel(this);
        info = new Info(getActivity());
        // detailDelegate must be set before the first tap, or the tap throws a
        // NullPointerException.
        adapterNokte = new AdapterNokte(getActivity(), nokte, currentNokte -> {
            // Only one of the three is set, so the details page knows what to show.
            App.currentNokte = currentNokte;
            App.currentNews = null;
            App.currentRules = null;
            detailDelegate.onShow();
        });
        recyList.setHasFixedSize(true);
        recyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyList.setAdapter(adapterNokte);

        // The observer lives as long as the fragment and gets the stored tips as soon as there are
        // any.
        daadporsModelView.getAllNokte().observe(this, newData -> {
            nokte.clear();
            nokte.addAll(newData);
            adapterNokte.notifyDataSetChanged();
        });
        swipe.setOnRefreshListener(this::getData);
        // Offline, only the stored tips show; a swipe still asks the server.
        if (Utiles.isNetworkConnected()) {
            getData();
        }
        return v;
    }

    void getData() {
        // The spinner is turned off in both callbacks.
        swipe.setRefreshing(true);
        new HelperWebinarVideoRules().getAllNokte(new HelperWebinarVideoRules.onNokte() {
            @Override
            public void onSuccess(HelperAuth.nokteMainResponse response) {
                // Writing to the table fires the observer above, which refreshes the list.
                daadporsModelView.setAllNokte(response.getData());
                swipe.setRefreshing(false);
                // The server's message is shown in blue on success, the failure text in red.
                info.showMassage(recyList, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
            }

            @Override
            public void onFailed(String msg) {
                swipe.setRefreshing(false);
                info.showMassage(recyList, msg, R.color.colorRed);
            }
        });
    }

    public interface onShowDetailDelegate {
        public void onShow();
    }

    /**
     * Set by News_Rules right after creating this fragment, before the pager builds its view.
     */
    public onShowDetailDelegate detailDelegate;
}

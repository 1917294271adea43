package com.ixdenix.newsRules;

import Adapters.AdapterRules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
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
import dao.entity.modelRules;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses the laws by category. currentCat 0 is the root and parents is the stack of categories
 * above the current one. Each level comes from the server (rules with rule_id = the category) and
 * replaces the stored rules; the server's isSecond tells that the level holds the clauses
 * themselves, whose tap opens the details. The search box searches the laws on the server, or
 * the stored ones when offline.
 */
public class RulesList extends Fragment {

    RecyclerView recyList;
    AdapterRules adapterRules;
    ArrayList<modelRules> rules = new ArrayList<>();
    daadporsModelView daadporsModelView;
    SwipeRefreshLayout swipe;
    SearchView searchView;
    Info info;
    /**
     * currentCat is the category whose children are listed. Every descent pushes onto parents, so
     * parents is non-empty whenever currentCat is not 0.
     */
    int currentCat = 0;
    ArrayList<Integer> parents = new ArrayList<>();
    /**
     * Comes from the last server reply for a level and decides whether a tap opens the details.
     */
    boolean isSecond = false;
    // While search results are shown, the stored level does not replace them.
    boolean isSearch = false;
    /**
     * Kept so that loadCat can detach the previous level's observer.
     */
    LiveData<List<modelRules>> liveRules;

    public RulesList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rules_list, container, false);
        recyList = v.findViewById(R.id.recyList);
        swipe = v.findViewById(R.id.swipe);
        searchView = v.findViewById(R.id.searchView);
        daadporsModelView = App.getViewModel(this);
        info = new Info(getActivity());
        // While searching, every tap opens the details. Otherwise a tap goes down a level unless
        // the level holds clauses; then it goes down only when the stored rules have children of
        // that id.
        adapterRules = new AdapterRules(getActivity(), rules, currentRule -> {
            // The id is parsed as an int, so a non-numeric id throws NumberFormatException.
            if (!isSearch && (!isSecond || daadporsModelView.isHaveChildRules(Integer.parseInt(currentRule.getId())))) {
                // The current category is pushed before moving down so that back can return to it.
                parents.add(currentCat);
                currentCat = Integer.parseInt(currentRule.getId());
                // Stored children show at once; the server reply replaces them when online.
                loadCat();
                if (Utiles.isNetworkConnected()) {
                    getData();
                }
            } else {
                // Same clearing as the other lists, so details and Back pick laws.
                App.currentRules = currentRule;
                App.currentNews = null;
                App.currentNokte = null;
                detailDelegate.onShow();
            }
        });
        recyList.setHasFixedSize(true);
        recyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyList.setAdapter(adapterRules);
        // Each new view starts at the root.
        currentCat = 0;
        loadCat();
        swipe.setOnRefreshListener(this::getData);
        if (Utiles.isNetworkConnected()) {
            getData();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Queries shorter than 3 characters are refused with a message, as in the address
                // search.
                if (s.length() >= 3) {
                    search(s);
                } else {
                    info.showMassage(recyList, "لطفا عبارت طولانی تری برای جستجو وارد کنید.", R.color.colorBlue);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the query leaves the search.
                if (s.length() == 0 && isSearch) {
                    closeSearch();
                }
                return false;
            }
        });
        searchView.setOnCloseListener(() -> {
            closeSearch();
            // Returning false lets the SearchView clear and collapse as usual.
            return false;
        });
        return v;
    }

    void getData() {
        swipe.setRefreshing(true);
        // The category goes as text, e.g. 12 becomes "12".
        new HelperWebinarVideoRules().getAllRules(String.valueOf(currentCat), new HelperWebinarVideoRules.onRules() {
            @Override
            public void onSuccess(HelperAuth.rulesMainResponse response, boolean isSecond) {
                // Kept for the next tap on this level.
                RulesList.this.isSecond = isSecond;
                // Writing to the table fires the loadCat observer, which refreshes the list.
                daadporsModelView.setAllRules(response.getData());
                swipe.setRefreshing(false);
            }

            @Override
            public void onFailed(String msg) {
                swipe.setRefreshing(false);
                info.showMassage(recyList, msg, R.color.colorRed);
            }
        });
    }

    void loadCat() {
        // Only the current level is observed.
        if (liveRules != null) {
            liveRules.removeObservers(this);
        }
        liveRules = daadporsModelView.getAllLiveRules(currentCat);
        // A new observer receives the current stored value at once, so changing level or leaving
        // search refills the list without a server call.
        liveRules.observe(this, newData -> {
            if (isSearch) {
                return;
            }
            rules.clear();
            rules.addAll(newData);
            adapterRules.notifyDataSetChanged();
        });
    }

    /**
     * Online, the server searches all laws; offline, the stored rules are searched.
     */
    void search(String text) {
        // Set before the request, so a table write during the wait cannot replace the results.
        isSearch = true;
        if (Utiles.isNetworkConnected()) {
            swipe.setRefreshing(true);
            new HelperWebinarVideoRules().getSearchRules(text, new HelperWebinarVideoRules.onSearchRules() {
                @Override
                public void onSuccess(HelperAuth.rulesSearchMainResponse response) {
                    swipe.setRefreshing(false);
                    showSearchResult(response.getData());
                }

                @Override
                public void onFailed(String msg) {
                    swipe.setRefreshing(false);
                    // A failed search shows an empty list, not the level underneath.
                    rules.clear();
                    adapterRules.notifyDataSetChanged();
                    info.showMassage(recyList, msg, R.color.colorRed);
                }
            });
        } else {
            // The stored rules are searched and shown right away.
            showSearchResult(daadporsModelView.getRulesByTerm(text));
        }
    }

    void showSearchResult(List<modelRules> result) {
        rules.clear();
        rules.addAll(result);
        adapterRules.notifyDataSetChanged();
        if (result.size() == 0) {
            info.showMassage(recyList, "جستجوی شما نتیجه ای در بر نداشت.", R.color.colorBlue);
        }
    }

    /**
     * Leaves the search results and shows the current level again.
     */
    void closeSearch() {
        isSearch = false;
        loadCat();
    }

    /**
     * Returns true only at the root with no search shown. Otherwise it leaves the search or pops
     * one level, reloads, and returns false so the activity stays open.
     */
    public boolean onBackPressed() {
        if (isSearch) {
            closeSearch();
            // isSearch is already false, so the text change this fires does not close the search
            // twice; false means the query is not submitted.
            searchView.setQuery("", false);
            return false;
        }
        if (currentCat == 0) {
            return true;
        } else {
            currentCat = parents.get(parents.size() - 1);
            parents.remove(parents.size() - 1);
            // The stored rules hold the level below, so the upper one is fetched again.
            isSecond = false;
            loadCat();
            if (Utiles.isNetworkConnected()) {
                getData();
            }
        }
        return false;
    }

    public interface onShowDetailDelegate {
        public void onShow();
    }

    public onShowDetailDelegate detailDelegate;
}

package com.ixdenix.newsRules;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.BottomNavigationViewPager;
import helper.Info;
import helper.ViewPagerAdapter;

/**
 * News, legal tips and laws. Hosts four pages: 0 news, 1 tips, 2 laws, 3 the details of the item
 * picked in any of them. These indexes follow the addFragments order below. The pager does not
 * swipe, so pages change only through the tabs, the lists and Back.
 */
public class News_Rules extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout btnNews, btnNokte, btnRules;
    TextView txtNews, txtNokte, txtRules;
    ViewPagerAdapter viewPagerAdapter;
    BottomNavigationViewPager viewPager;
    ImageView btnBack;
    NewsList newsList;
    NokteList nokteList;
    RulesList rulesList;
    NewsDetails newsDetails;
    Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_rules);
        castViews();
        info = new Info(this);
        newsList = new NewsList();
        nokteList = new NokteList();
        rulesList = new RulesList();
        newsDetails = new NewsDetails();
        // Jumps to a details page without animation; the tab of the list that opened it stays lit.
        newsList.detailDelegate = () -> {
            viewPager.setCurrentItem(3, false);
            // setText reads App.currentNews, currentNokte or currentRules, which the list set just
            // before calling this.
            newsDetails.setText();
        };
        nokteList.detailDelegate = () -> {
            viewPager.setCurrentItem(3, false);
            newsDetails.setText();
        };
        rulesList.detailDelegate = () -> {
            viewPager.setCurrentItem(3, false);
            newsDetails.setText();
        };

        // Adding order fixes the page indexes used in onClick, the delegates and onBackPressed;
        // keep details last at 3.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(newsList, "News");
        viewPagerAdapter.addFragments(nokteList, "Nokte");
        viewPagerAdapter.addFragments(rulesList, "Rules");
        viewPagerAdapter.addFragments(newsDetails, "NewsDetails");
        viewPager.setAdapter(viewPagerAdapter);
        // The limit is above the page count, so all fragments stay alive and their views exist
        // when setText is called.
        viewPager.setOffscreenPageLimit(10);
        // The first page shown is news, matching the tab lit next.
        viewPager.setCurrentItem(0);
        // The first text passed belongs to the selected tab, as in onClick.
        info.activeTabNews(txtNews, txtNokte, txtRules);

        btnBack.setOnClickListener(view -> finish());
    }

    private void castViews() {
        viewPager = findViewById(R.id.viewPager);
        btnNews = findViewById(R.id.btnNews);
        btnNokte = findViewById(R.id.btnNokte);
        btnRules = findViewById(R.id.btnRules);
        txtNews = findViewById(R.id.txtNews);
        txtNokte = findViewById(R.id.txtNokte);
        txtRules = findViewById(R.id.txtRules);
        btnBack = findViewById(R.id.btnBack);
        btnNews.setOnClickListener(this);
        btnNokte.setOnClickListener(this);
        btnRules.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNews:
                info.activeTabNews(txtNews, txtNokte, txtRules);
                // Tab changes skip the animation, like the jumps to details; a tab tap from the
                // details page leaves it directly.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.btnNokte:
                info.activeTabNews(txtNokte, txtNews, txtRules);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btnRules:
                info.activeTabNews(txtRules, txtNews, txtNokte);
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From details, go back to the list that opened it, judged by which item is set.
        if (viewPager.getCurrentItem() == 3) {
            // News is checked first, then tips; anything else means laws, which rests on each list
            // clearing the other two.
            if (App.currentNews != null) {
                viewPager.setCurrentItem(0, false);
            } else if (App.currentNokte != null) {
                viewPager.setCurrentItem(1, false);
            } else {
                viewPager.setCurrentItem(2, false);
            }
        } else if (viewPager.getCurrentItem() == 2) {
            // The laws list pops a level (or leaves its search) first; the screen closes at its
            // root.
            if (rulesList.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Hosts the InPerson and NonPerson fragments as two pages of a ViewPager kept in step with a
 * NavigationTabStrip, opening on page 1, NonPerson. A tab tap moves the pager and closes any open
 * top panel of NonPerson, and a swipe moves the strip. Back presses close those panels before
 * leaving. When online, advice settings are fetched once and stored in the view model from
 * App.getViewModel.
 */
package com.ixdenix.advise;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.advise.inPerson.InPerson;
import com.ixdenix.advise.nonPerson.NonPerson;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import dao.daadporsModelView;

import helper.Utiles;
import helper.ViewPagerAdapter;

public class ConsultingServices extends AppCompatActivity {

    InPerson inPerson;
    NonPerson nonPerson;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    NavigationTabStrip navigationTabStrip;
    ImageView btnBack;
    daadporsModelView daadporsModelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting_services);

        castViews();

        // The view model comes from App.getViewModel and receives the fetched advice settings
        // below.
        daadporsModelView = App.getViewModel(this);

        nonPerson = new NonPerson();
        inPerson = new InPerson();
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(inPerson, "InPerson");
        viewPagerAdapter.addFragments(nonPerson, "NonPerson");
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 3 exceeds the two pages, so both fragments stay alive and keep their state.
        viewPager.setOffscreenPageLimit(3);
        // Page 1 matches the strip index set in castViews, so both controls start on NonPerson.
        viewPager.setCurrentItem(1);


        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                viewPager.setCurrentItem(index);
                // Switching tabs closes the offline and then the online panel, each checked on its
                // own, unlike onBackPressed which closes one per press.
                if (nonPerson != null && nonPerson.isShowTopOffline)
                    nonPerson.onFragmentBackPressOffline();

                if (nonPerson != null && nonPerson.isShowTopOnline)
                    nonPerson.onFragmentBackPressOnline();
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep the strip on the same index as the visible page.
                navigationTabStrip.setTabIndex(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultingServices.this.finish();
            }
        });

        if (Utiles.isNetworkConnected())
            new HelperAuth().getSettingAdvice(new HelperAuth.onGetSettingPhone() {
                @Override
                public void onSuccess(HelperAuth.settingMainResponse response) {
                    ConsultingServices.this.daadporsModelView.setAllSetting(response.getData());
                }

                // A failed fetch is ignored, leaving whatever settings the view model already
                // holds.
                @Override
                public void onFailed(String message) {

                }
            });
    }


    @Override
    public void onBackPressed() {
        // Priority is the offline panel, then the online panel, and only then finishing the
        // activity.
        if (nonPerson != null && nonPerson.isShowTopOffline)
            nonPerson.onFragmentBackPressOffline();

        else if (nonPerson != null && nonPerson.isShowTopOnline)
            nonPerson.onFragmentBackPressOnline();

        else
            super.onBackPressed();
    }

    private void castViews() {
        navigationTabStrip = findViewById(R.id.nts);
        viewPager = findViewById(R.id.viewPager);
        // The strip is set to index 1 before the pager gets its adapter, so the later
        // setCurrentItem(1) agrees with it.
        navigationTabStrip.setTabIndex(1, true);
        btnBack = findViewById(R.id.btnBack);
    }
}

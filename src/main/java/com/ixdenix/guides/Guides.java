/*
 * Hosts the guide screens in a pager, with pages in the order they are added: job list at 0,
 * educational list at 1, books at 2 and the shared detail page at 3. Tab buttons and page changes
 * keep the highlighted tab in step with the page. The two list fragments reach the detail page
 * through delegates set here, which switch to page 3 and fill it from App.currentJob or
 * App.currentEdu. Back goes from details to a list, then up the list's levels to its root, and
 * only then closes.
 */
package com.ixdenix.guides;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.Info;
import helper.ViewPagerAdapter;

public class Guides extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout btnJob, btnEducational, btnBooks;
    TextView txtEdu, txtJob, txtBooks;
    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    ImageView btnBack;
    /**
     * Page shown at start; 1 opens the educational list.
     */
    int currentIndex = 1;
    BooksList booksList;
    EducationalGuideList educationalGuideList;
    JobGuideList jobGuideList;
    GuideDetails guideDetails;
    Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are not restored: the pager would reuse the restored fragments, which lack the
        // detail delegates set below, so each start builds them afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_guides);
        castViews();
        info = new Info(this);
        booksList = new BooksList();
        educationalGuideList = new EducationalGuideList();
        jobGuideList = new JobGuideList();
        guideDetails = new GuideDetails();
        // The page switch comes before the tab change because moving to page 3 fires
        // onPageSelected, whose last branch would mark the books tab.
        educationalGuideList.detailDelegate = () -> {
            viewPager.setCurrentItem(3, false);
            info.activeTabGuide(txtEdu, txtJob, txtBooks);
            guideDetails.setText();
        };
        jobGuideList.detailDelegate = () -> {
            viewPager.setCurrentItem(3, false);
            info.activeTabGuide(txtJob, txtEdu, txtBooks);
            guideDetails.setText();
        };

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(jobGuideList, "JobGuide");
        viewPagerAdapter.addFragments(educationalGuideList, "EducationalGuide");
        viewPagerAdapter.addFragments(booksList, "BooksList");
        viewPagerAdapter.addFragments(guideDetails, "GuideDetails");
        viewPager.setAdapter(viewPagerAdapter);
        // A limit above the page count keeps all four pages created, so guideDetails has its views
        // when setText runs.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    info.activeTabGuide(txtJob, txtEdu, txtBooks);
                } else if (position == 1) {
                    info.activeTabGuide(txtEdu, txtJob, txtBooks);
                } else {
                    info.activeTabGuide(txtBooks, txtJob, txtEdu);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void castViews() {
        viewPager = findViewById(R.id.viewPager);
        btnJob = findViewById(R.id.btnJob);
        btnEducational = findViewById(R.id.btnEducational);
        btnBooks = findViewById(R.id.btnBooks);
        txtEdu = findViewById(R.id.txtEdu);
        txtJob = findViewById(R.id.txtJob);
        btnBack = findViewById(R.id.btnBack);
        txtBooks = findViewById(R.id.txtBooks);
        btnJob.setOnClickListener(this);
        btnEducational.setOnClickListener(this);
        btnBooks.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three tab buttons are registered with this listener; currentIndex records the
        // tab chosen.
        switch (view.getId()) {
            case R.id.btnJob:
                info.activeTabGuide(txtJob, txtEdu, txtBooks);
                viewPager.setCurrentItem(0, false);
                currentIndex = 0;
                break;
            case R.id.btnEducational:
                info.activeTabGuide(txtEdu, txtJob, txtBooks);
                viewPager.setCurrentItem(1, false);
                currentIndex = 1;
                break;
            case R.id.btnBooks:
                info.activeTabGuide(txtBooks, txtJob, txtEdu);
                viewPager.setCurrentItem(2, false);
                currentIndex = 2;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From the details page, back returns to the list the item came from, told apart by
        // whether App.currentJob is set.
        if (viewPager.getCurrentItem() == 3) {
            if (App.currentJob != null) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        } else if (viewPager.getCurrentItem() == 2) {
            // From the books page, back goes to the job list.
            viewPager.setCurrentItem(0);
        } else {
            // The list on screen pops a level; the activity closes only when that list is at its
            // root.
            if (viewPager.getCurrentItem() == 0 ? jobGuideList.onBackPressed() : educationalGuideList.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }
}

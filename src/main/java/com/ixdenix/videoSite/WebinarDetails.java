/*
 * Shows the webinar in App.currentWebinar: its title and date as HTML text, and its files as
 * images in a banner slider. Previous and next buttons move the slider, and the register button
 * opens the webinar's URL in a Custom Tab. The slide URLs depend on App.CURRENT_FILE_CATEGORY,
 * which this screen sets to "webinar" before building them.
 */
package com.ixdenix.videoSite;

import Adapters.MainSliderAdapter;

import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.FontsOverride;
import helper.PicassoImageLoadingService;
import helper.Utiles;

import java.util.ArrayList;

import ss.com.bannerslider.Slider;

import widget.NumTextView;
import widget.NumTextViewBold;

public class WebinarDetails extends AppCompatActivity {
    ImageView btnNext,btnPreview;
    NumTextView description,date;
    NumTextViewBold Title;
    NumTextView btnGetWebinar;
    PicassoImageLoadingService service;
    Slider slider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_details);

        // This must be set before getFileList runs, since every slide URL includes this folder
        // name.
        App.CURRENT_FILE_CATEGORY = "webinar";

        btnNext = findViewById(R.id.btnNext);
        btnPreview = findViewById(R.id.btnPreview);
        description = findViewById(R.id.txtWebinarDescription);
        Title = findViewById(R.id.txt);
        date = findViewById(R.id.txtWebinarSubject);
        btnGetWebinar = findViewById(R.id.btnGetWebinar);

        Title.setText(Utiles.getHtmlText(App.currentWebinar.getTitle()), TextView.BufferType.SPANNABLE);
        Title.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.sharedPrefs.getFontSize());
        date.setText(Utiles.getHtmlText(App.currentWebinar.getDate()), TextView.BufferType.SPANNABLE);
        date.setTypeface(FontsOverride.GetTypeface());
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.sharedPrefs.getFontSize());
        description.setVisibility(View.INVISIBLE);

        service = new PicassoImageLoadingService(this);
        // The static Slider.init hands the library its Picasso-based image loader before the
        // slider gets an adapter.
        Slider.init(service);

        slider = findViewById(R.id.banner_slider);

        MainSliderAdapter sliderAdapter = new MainSliderAdapter(getFileList());
        slider.setAdapter(sliderAdapter);
        slider.setOnSlideClickListener(i -> {

        });

        btnGetWebinar.setOnClickListener(view -> {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(WebinarDetails.this, Uri.parse(App.currentWebinar.getUrl()));
        });

        btnNext.setOnClickListener(view -> {
            try {
                // Exceptions from the slider are caught and ignored, here and in the previous
                // button.
                slider.setSelectedSlide(slider.selectedSlidePosition);
            }catch (Exception e){}
        });

        btnPreview.setOnClickListener(view -> {
            try {
                int index = slider.selectedSlidePosition;
                // The result drops by two; when it falls below zero, the slider goes to the last
                // slide instead.
                index = index - 2;
                if(index<0)
                    index = App.currentWebinar.getFile().size() - 1;
                slider.setSelectedSlide(index );
            }catch (Exception e){}
        });
    }

    public ArrayList<String> getFileList() {

        // Each file name becomes base URL, category folder and name, kept in the order of
        // App.currentWebinar.getFile(), so slide positions match file positions.
        ArrayList<String> fileUrls = new ArrayList<>();
        fileUrls.clear();

        for (String file : App.currentWebinar.getFile()) {
            fileUrls.add(App.MAIN_URL_HTTP_FILES+App.CURRENT_FILE_CATEGORY+"/"+file);
        }
        return fileUrls;
    }
}

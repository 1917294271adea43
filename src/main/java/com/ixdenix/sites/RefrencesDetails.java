/*
 * Shows the address held in App.currentAddress: its title and name as HTML-derived text in the
 * shared typeface and the saved font size, plus a TabMap fragment placed in frmMap. When the map
 * loads, its callback marks the address from the lat and lang strings. Its extend action passes
 * the same strings to any app that handles geo: URIs. Missing or unreadable coordinates produce a
 * message anchored to txtAddress instead.
 */
package com.ixdenix.sites;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.FontsOverride;
import helper.Info;
import helper.TabMap;
import helper.Utiles;

import widget.NumTextView;
import widget.NumTextViewBold;

public class RefrencesDetails extends AppCompatActivity {
    Info info;
    NumTextViewBold txt;
    NumTextView txtAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refrences_details);
        info = new Info(this);
        txt = findViewById(R.id.txt);
        txtAddress = findViewById(R.id.txtAddress);

        txt.setTypeface(FontsOverride.GetTypeface(), Typeface.BOLD);
        txtAddress.setTypeface(FontsOverride.GetTypeface());

        txtAddress.setTextSize(App.sharedPrefs.getFontSize());
        txt.setTextSize(App.sharedPrefs.getFontSize());

        txt.setText(Utiles.getHtmlText(App.currentAddress.getTitle()), TextView.BufferType.SPANNABLE);
        txtAddress.setText(Utiles.getHtmlText(App.currentAddress.getName()), TextView.BufferType.SPANNABLE);


        final String x = App.currentAddress.getLat();
        final String y = App.currentAddress.getLang();


        TabMap map = new TabMap();
        // onload is assigned before the transaction is committed, so the callback is already in
        // place when the fragment is added.
        map.onload = new TabMap.onLoad() {
            @Override
            public void onLoadMap() {
                if (x != null && y != null) {
                    // parseDouble throws on empty or non-numeric coordinate text, which counts as
                    // no coordinates too.
                    try {
                        map.setPoint(Double.parseDouble(x), Double.parseDouble(y), App.currentAddress.getTitle());
                    } catch (NumberFormatException e) {
                        info.showMassage(txtAddress, "مختصات مکانی برای این آدرس وجود ندارد.", R.color.colorBlue);
                    }
                } else {
                    info.showMassage(txtAddress, "مختصات مکانی برای این آدرس وجود ندارد.", R.color.colorBlue);
                }
            }

            @Override
            public void onExtend() {
                if (x != null && y != null) {
                    // The raw strings go into the URI as they are; for example, lat "35.7" and
                    // lang "51.4" give geo:35.7,51.4.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + x + "," + y));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        info.showMassage(txtAddress, "نرم افزاری برای نمایش نقشه و مسیریابی روی دستگاه شما یافت نشد.", R.color.colorBlue);
                    }
                } else {
                    info.showMassage(txtAddress, "مختصات مکانی برای این آدرس وجود ندارد.", R.color.colorBlue);
                }

            }

            // Taps on the map are ignored on this screen.
            @Override
            public void onMapClick(String lat, String lan) {

            }
        };
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frmMap, map);
        fragmentTransaction.commit();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Shows an about page whose title, image and body text come from settings held in the view model,
 * along with a list of attorneys where tapping an entry opens the phone dialer. onCreate draws the
 * cached settings at once through settext. When the network is up, getData fetches fresh settings,
 * stores them and calls settext again. The attorney list is filled only indirectly: getDataVakil
 * writes server data into the view model, and the LiveData observer copies it into vakils and
 * refreshes the adapter. A bottom-sheet menu is opened by btnAboutUs and closed by its close
 * button or by back, and bottomSheetOpened tracks its state.
 */
package com.ixdenix.menuAuth;

import Adapters.AdapterAttorney;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.HelperAuth;

import com.bumptech.glide.Glide;
import com.ixdenix.App;
import com.ixdenix.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.makeramen.roundedimageview.RoundedImageView;

import dao.daadporsModelView;
import dao.entity.modelSetting;
import dao.entity.modelVakil;

import helper.FontsOverride;
import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

import widget.NumTextView;
import widget.NumTextViewBold;

public class AboutUs extends AppCompatActivity {

    ImageView btnBack, btnCloseMenu;
    NumTextView txtAboutUs;
    LinearLayout btnAboutUs, llBottomSheet;
    CoordinatorLayout llMenu;
    BottomSheetBehavior bottomSheetBehavior;
    Info info;
    /**
     * Set only by the open and close handlers; onBackPressed reads it so that back closes the
     * sheet instead of finishing the activity.
     */
    boolean bottomSheetOpened = false;
    AdapterAttorney adapterAttorney;
    RecyclerView recy;
    /**
     * The adapter keeps this same list, and the observer changes it in place, so new data reaches
     * the adapter without creating a new one.
     */
    ArrayList<modelVakil> vakils = new ArrayList<>();
    daadporsModelView daadporsModelView;

    RoundedImageView img;
    NumTextView ntvTitle;
    ImageView imgAbout;
    /**
     * Settings looked up by the keys "image", "text" and "title"; any of them may be null, and
     * settext then skips that part or falls back to a default.
     */
    modelSetting image, title, text;
    NumTextViewBold ntvbTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        info = new Info(this);
        btnBack = findViewById(R.id.btnBack);
        btnCloseMenu = findViewById(R.id.btnCloseMenu);
        txtAboutUs = findViewById(R.id.txtAboutUs);
        btnAboutUs = findViewById(R.id.btnAboutUs);
        llBottomSheet = findViewById(R.id.bottom_sheet);
        llMenu = findViewById(R.id.llMenu);
        recy = findViewById(R.id.recy);
        img = findViewById(R.id.img);
        ntvTitle = findViewById(R.id.ntvTitle);
        imgAbout = findViewById(R.id.imgAbout);
        ntvbTitle = findViewById(R.id.title);

        daadporsModelView = App.getViewModel(this);
        // Reads what is already stored before any network call, so the page has content even
        // offline; getData overwrites these fields on success.
        image = daadporsModelView.getSetting("image");
        text = daadporsModelView.getSetting("text");
        title = daadporsModelView.getSetting("title");

        settext();

        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        // A peek height of 0 combined with hideable lets the closed sheet disappear fully instead
        // of leaving a strip showing.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetOpened = true;
                llMenu.setVisibility(View.VISIBLE);
                info.openMenu(bottomSheetBehavior);
            }
        });

        btnCloseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetOpened = false;
                info.closeMenu(bottomSheetBehavior);
            }
        });

        adapterAttorney = new AdapterAttorney(this, vakils, new AdapterAttorney.onAttorneyDelegate() {
            @Override
            public void onSelect(modelVakil modelVakil) {
                // ACTION_DIAL only opens the dialer with the number filled in, for example
                // "tel:12345"; it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + modelVakil.getJob_phone()));
                AboutUs.this.startActivity(intent);
            }
        });

        recy.setHasFixedSize(true);
        // A span count of 1 gives a single-column list.
        recy.setLayoutManager(new GridLayoutManager(this, 1));
        recy.setAdapter(adapterAttorney);
        // Tied to this activity's lifecycle; each emission replaces the whole list (clear, then
        // addAll) and redraws every row.
        daadporsModelView.getAllLiveVakil().observe(this, new Observer<List<modelVakil>>() {
            @Override
            public void onChanged(List<modelVakil> newData) {
                vakils.clear();
                vakils.addAll(newData);
                adapterAttorney.notifyDataSetChanged();
            }
        });
        // Both fetches are skipped offline, leaving the cached settings and whatever the LiveData
        // already holds.
        if (Utiles.isNetworkConnected())
            getData();
        if (Utiles.isNetworkConnected())
            getDataVakil();
    }

    /**
     * On success the data goes into the view model rather than into vakils, and the observer above
     * applies it; on failure only the dialog is hidden and the list stays as it was.
     */
    private void getDataVakil() {
        Utiles.showLoadingDialog(this);
        new HelperAuth().getVakilData(new HelperAuth.onVakil() {
            @Override
            public void onSuccess(HelperAuth.vakilMainResponse answer) {
                daadporsModelView.setAllVakil(answer.getData());
                Utiles.hideDialogLoading();
            }

            @Override
            public void onFailed(String error) {
                Utiles.hideDialogLoading();
            }
        });
    }

    /**
     * On success it stores all settings, reads the three keys again and redraws; on failure the
     * cached values stay on screen.
     */
    void getData() {
        Utiles.showLoadingDialog(this);
        new HelperAuth().getSettingAbout(new HelperAuth.onGetSettingPhone() {
            @Override
            public void onSuccess(HelperAuth.settingMainResponse answer) {
                Utiles.hideDialogLoading();
                daadporsModelView.setAllSetting(answer.getData());
                image = daadporsModelView.getSetting("image");
                text = daadporsModelView.getSetting("text");
                title = daadporsModelView.getSetting("title");
                settext();
            }

            @Override
            public void onFailed(String error) {
                Utiles.hideDialogLoading();
            }
        });
    }

    /**
     * A null title gives a fixed default heading, and otherwise a fixed prefix is followed by the
     * value rendered as HTML. An image value of "a.jpg" loads MAIN_URL_HTTP_FILES +
     * "variables/a.jpg" into imgAbout. A null text leaves the old body text.
     */
    private void settext() {
        if (title != null) {
            ntvTitle.setText("دادپُرس -" + Utiles.getHtmlText(title.getValue()), TextView.BufferType.SPANNABLE);
        } else {
            ntvTitle.setText("دادپُرس - درباره ما");

        }
        if (image != null) {
            String url = App.MAIN_URL_HTTP_FILES + "variables/" + image.getValue();
            Glide.with(this).load(url).into(imgAbout);
        }
        if (text != null) {
            txtAboutUs.setText(Utiles.getHtmlText(text.getValue()), TextView.BufferType.SPANNABLE);
        }
        // Applied on every call, even when text is null, so the font and the size from shared
        // preferences stay current.
        txtAboutUs.setTypeface(FontsOverride.GetTypeface(), Typeface.BOLD);
        txtAboutUs.setTextSize(App.sharedPrefs.getFontSize());

    }

    @Override
    public void onBackPressed() {
        // Consumes the press when the sheet is open, so the first back closes the menu and a
        // second one leaves the screen.
        if (bottomSheetOpened) {
            bottomSheetOpened = false;
            info.closeMenu(bottomSheetBehavior);
            return;
        }
        super.onBackPressed();
    }
}

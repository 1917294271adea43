package com.ixdenix.newsRules;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixdenix.App;
import com.ixdenix.R;

import helper.FontsOverride;
import helper.Utiles;

import widget.NumTextView;

/**
 * Shows the item picked in one of the three lists, read from App.currentNews, App.currentNokte or
 * App.currentRules (each list sets its own and clears the other two): the title, the HTML text
 * and, for news and tips, the picture under "blog/".
 */
public class NewsDetails extends Fragment {

    NumTextView txtSubject, txtDescription;
    ImageView imgSignUpRules;

    public NewsDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This layout shows the text in plain views, not a WebView, so the HTML goes through
        // getHtmlText.
        View v = inflater.inflate(R.layout.fragment_news_details_no_webview, container, false);
        txtSubject = v.findViewById(R.id.txtSubject);
        txtDescription = v.findViewById(R.id.txtDescription);
        imgSignUpRules = v.findViewById(R.id.imgSignUpRules);
        return v;
    }

    /**
     * Must run after onCreateView, since the views are null before that.
     */
    void setText() {
        // image stays null for laws, which have no picture, so the image view is hidden for them.
        String title, text, image = null;
        // The checks run news, tips, laws; since each list clears the other two, only one matches.
        // With none set, the views keep what they showed before.
        if (App.currentNews != null) {
            title = App.currentNews.getTitle();
            text = App.currentNews.getDescription();
            image = App.currentNews.getImage();
        } else if (App.currentNokte != null) {
            title = App.currentNokte.getTitle();
            text = App.currentNokte.getDescription();
            image = App.currentNokte.getImage();
        } else if (App.currentRules != null) {
            title = App.currentRules.getTitle();
            text = App.currentRules.getClause_description();
        } else {
            return;
        }
        // Concatenating with "" turns a null value into the text "null" instead of throwing, as
        // in GuideDetails.
        txtSubject.setText(Utiles.getHtmlText("" + title), TextView.BufferType.SPANNABLE);
        txtDescription.setText(Utiles.getHtmlText("" + text), TextView.BufferType.SPANNABLE);
        txtSubject.setTypeface(FontsOverride.GetTypeface());
        txtDescription.setTypeface(FontsOverride.GetTypeface());
        txtSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        // Visibility is set both ways because the same fragment shows one item after another. E.g.
        // image "a.jpg" loads MAIN_URL_HTTP_FILES + "blog/a.jpg".
        if (image != null && image.length() > 0) {
            imgSignUpRules.setVisibility(View.VISIBLE);
            Glide.with(this).load(App.MAIN_URL_HTTP_FILES + "blog/" + image).into(imgSignUpRules);
        } else {
            imgSignUpRules.setVisibility(View.GONE);
        }
    }
}

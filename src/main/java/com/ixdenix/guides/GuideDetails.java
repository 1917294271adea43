/*
 * Displays the title, description and content of the item last chosen from the job or educational
 * guide list. setText reads that item from App.currentJob or App.currentEdu. The hosting activity
 * calls it after a leaf is picked, so this fragment's views must already have been created by
 * then.
 */
package com.ixdenix.guides;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.FontsOverride;
import helper.Utiles;

import widget.NumTextView;
import widget.NumTextViewBold;

public class GuideDetails extends Fragment {

    /**
     * Title and description use the bold number widget, and the body uses the regular one.
     */
    NumTextViewBold ntvBTitle,ntvBDetail;
    NumTextView ntvText;
    public GuideDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_guide_details, container, false);
        ntvBTitle=v.findViewById(R.id.ntvBTitle);
        ntvBDetail=v.findViewById(R.id.ntvBDetail);
        ntvText=v.findViewById(R.id.ntvText);

        return v;
    }

    void setText(){
        // A job takes precedence over an edu; each list clears the other field when it picks a
        // leaf. Each value is concatenated with "" to make a string, then parsed as HTML into
        // spannable text.
        if(App.currentJob!=null){
            ntvBTitle.setText(Utiles.getHtmlText(""+App.currentJob.getTitle()), TextView.BufferType.SPANNABLE);
            ntvBDetail.setText(Utiles.getHtmlText(""+App.currentJob.getClause_description()), TextView.BufferType.SPANNABLE);
            ntvText.setText(Utiles.getHtmlText(""+App.currentJob.getClause_content()), TextView.BufferType.SPANNABLE);
            ntvBTitle.setTypeface(FontsOverride.GetTypeface());
            ntvBDetail.setTypeface(FontsOverride.GetTypeface());
            ntvText.setTypeface(FontsOverride.GetTypeface());
        }else if(App.currentEdu!=null){
            ntvBTitle.setText(Utiles.getHtmlText(""+App.currentEdu.getTitle()), TextView.BufferType.SPANNABLE);
            ntvBDetail.setText(Utiles.getHtmlText(""+App.currentEdu.getClause_description()), TextView.BufferType.SPANNABLE);
            ntvText.setText(Utiles.getHtmlText(""+App.currentEdu.getClause_content()), TextView.BufferType.SPANNABLE);
            ntvBTitle.setTypeface(FontsOverride.GetTypeface());
            ntvBDetail.setTypeface(FontsOverride.GetTypeface());
            ntvText.setTypeface(FontsOverride.GetTypeface());
        }
        // The font size from preferences is applied in scaled pixels, even when neither item is
        // set.
        ntvBTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.sharedPrefs.getFontSize());
        ntvBDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.sharedPrefs.getFontSize());
        ntvText.setTextSize(TypedValue.COMPLEX_UNIT_SP,App.sharedPrefs.getFontSize());

    }
}

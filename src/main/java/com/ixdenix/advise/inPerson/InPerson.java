/*
 * Hosts the four entry points of in-person advice: two buttons open the FreeCounseling and
 * TrainingSession forms, and two open the shared AdviceList screen. The two list buttons differ
 * only in the value they write to the static App.CURRENT_FILE_CATEGORY before starting AdviceList,
 * "consultation_time" or "practice_time". The form buttons set nothing, because each form activity
 * sets that same category itself in onCreate.
 */
package com.ixdenix.advise.inPerson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.advise.AdviceList;

public class InPerson extends Fragment {

    LinearLayout btnFreeAdvice;
    LinearLayout btnTraining ;

    LinearLayout btnFreeAdviceList;
    LinearLayout btnTrainingList ;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public InPerson() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_in_person, container, false);

        btnFreeAdvice       =  view.findViewById(R.id.btnFreeAdvice);
        btnTraining         =  view.findViewById(R.id.btnTraining);

        btnFreeAdviceList    =  view.findViewById(R.id.btnFreeAdviceList);
        btnTrainingList        =  view.findViewById(R.id.btnTrainingList);
        // Each click starts a new activity, so repeated taps can stack several copies of the form.
        btnFreeAdvice.setOnClickListener(v -> {
            startActivity(new Intent(getActivity() , FreeCounseling.class));
        });
        btnTraining.setOnClickListener(v -> {
            startActivity(new Intent(getActivity() , TrainingSession.class));
        });

        // The category is written before startActivity so it is already in place when AdviceList
        // is created.
        btnFreeAdviceList.setOnClickListener(v -> {
            App.CURRENT_FILE_CATEGORY = "consultation_time";
            startActivity(new Intent(getActivity() , AdviceList.class));
        });

        btnTrainingList.setOnClickListener(v -> {
            App.CURRENT_FILE_CATEGORY = "practice_time";
            startActivity(new Intent(getActivity() , AdviceList.class));
        });

        return view;
    }


}

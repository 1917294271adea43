/*
 * Shows a screen with two flip cards, one for offline advice and one for online advice, plus
 * buttons that open the other advice and document screens. Each card has a bottom face and a top
 * face. A public flag per card records which face should stay visible, and initOffline or
 * initOnline animates the card to match that flag. Clicks arrive at the single onClick, which
 * flips cards, writes App.CURRENT_FILE_CATEGORY before opening the shared list activity, or starts
 * a form activity. Views are bound in castViews, so every other method relies on onCreateView
 * having run first.
 */
package com.ixdenix.advise.nonPerson;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.advise.AdviceList;
import com.ixdenix.advise.FreePhoneAdvice;
import com.ixdenix.advise.MobileAdvice;

import widget.NumTextView;

public class NonPerson extends Fragment implements View.OnClickListener {

    private NumTextView listOnline, newOnline;
    private LinearLayout linBottomViewOffline, linTopViewOffline, linBottomViewOnline, linTopViewonline;
    private NumTextView listOffline, newOffline;
    /**
     * True means that card's top face is the one left visible after the flip. Changing a flag
     * alone moves nothing until initOffline or initOnline runs.
     */
    public boolean isShowTopOffline = false, isShowTopOnline = false;
    /**
     * Each card owns its own out and in animator pair, so both cards can flip at the same moment
     * without retargeting each other's running sets.
     */
    private AnimatorSet mSetRightOutOff, mSetLeftInOff, mSetRightOutOn, mSetLeftInOn;

    private RelativeLayout btnMobile, btnFreePhone;
    private LinearLayout btnPetition, btnPetitionList;
    private LinearLayout btnComplaint, btnComplaintList;
    private LinearLayout btnBillOfDef, btnBillOfDefList;
    private LinearLayout btnContract, btnContractList;



    /**
     * Clears both flags and replays both flips, so each card settles on its bottom face. A card
     * already on its bottom face still runs its animation again.
     */
    public void onFragmentBackPressBoth() {
        isShowTopOffline = false;
        isShowTopOnline = false;
        initOffline();
        initOnline();
    }

    public void onFragmentBackPressOffline() {
        isShowTopOffline = false;
        initOffline();
    }
    public void onFragmentBackPressOnline() {
        isShowTopOnline = false;
        initOnline();
    }


    /**
     * Inflates the layout, binds views and listeners, loads the four animator sets and sets the
     * camera distance used by the flips.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_non_person, container, false);
        // Must come before the setCameraDistance calls below, which dereference the fields
        // assigned here.
        castViews(view);


        mSetRightOutOff = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.out_animation);
        mSetLeftInOff = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.in_animation);

        mSetRightOutOn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.out_animation);
        mSetLeftInOn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.in_animation);

        // Scaling by density keeps the 3D perspective similar across screens. At density 2.0 the
        // distance becomes 10000.
        float scale = getResources().getDisplayMetrics().density;

        linBottomViewOffline.setCameraDistance(5000 * scale);
        linTopViewOffline.setCameraDistance(5000 * scale);
        linBottomViewOnline.setCameraDistance(5000 * scale);
        linTopViewonline.setCameraDistance(5000 * scale);



        return view;
    }

    /**
     * Both faces are made visible first so both can be drawn during the animation. With the flag
     * false, the top face animates out and the bottom face animates in. With the flag true, the
     * roles swap.
     */
    private void initOffline() {
        linBottomViewOffline.setVisibility(View.VISIBLE);
        linTopViewOffline.setVisibility(View.VISIBLE);

        if (!isShowTopOffline) {

            mSetRightOutOff.setTarget(linTopViewOffline);
            mSetLeftInOff.setTarget(linBottomViewOffline);
            mSetRightOutOff.start();
            mSetLeftInOff.start();

            // After 2000 ms the face that animated out is set GONE, so only one face remains laid
            // out and able to receive clicks.
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                linBottomViewOffline.setVisibility(View.VISIBLE);
                linTopViewOffline.setVisibility(View.GONE);
            }, 2000);

        } else {

            mSetRightOutOff.setTarget(linBottomViewOffline);
            mSetLeftInOff.setTarget(linTopViewOffline);

            mSetRightOutOff.start();
            mSetLeftInOff.start();
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                linBottomViewOffline.setVisibility(View.GONE);
                linTopViewOffline.setVisibility(View.VISIBLE);
            }, 2000);
        }

    }

    /**
     * Mirrors initOffline for the online card, using its own animator pair and flag.
     */
    private void initOnline() {
        linBottomViewOnline.setVisibility(View.VISIBLE);
        linTopViewonline.setVisibility(View.VISIBLE);

        if (!isShowTopOnline) {

            mSetRightOutOn.setTarget(linTopViewonline);
            mSetLeftInOn.setTarget(linBottomViewOnline);
            mSetRightOutOn.start();
            mSetLeftInOn.start();
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                linBottomViewOnline.setVisibility(View.VISIBLE);
                linTopViewonline.setVisibility(View.GONE);
            }, 2000);

        } else {

            mSetRightOutOn.setTarget(linBottomViewOnline);
            mSetLeftInOn.setTarget(linTopViewonline);

            mSetRightOutOn.start();
            mSetLeftInOn.start();
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                linBottomViewOnline.setVisibility(View.GONE);
                linTopViewonline.setVisibility(View.VISIBLE);
            }, 2000);
        }

    }

    /**
     * Looks up every view from the inflated layout and routes all their clicks to this fragment's
     * onClick.
     */
    private void castViews(View view){
        linBottomViewOffline = view.findViewById(R.id.linBottomViewOffline);
        linTopViewOffline = view.findViewById(R.id.linTopViewOffline);
        linBottomViewOnline = view.findViewById(R.id.linBottomViewOnline);
        linTopViewonline = view.findViewById(R.id.linTopViewOnline);

        listOnline = view.findViewById(R.id.listOnline);
        newOnline = view.findViewById(R.id.newOnline);

        listOffline = view.findViewById(R.id.listOffline);
        newOffline = view.findViewById(R.id.newOffline);

        btnFreePhone = view.findViewById(R.id.btnFreePhone);
        btnMobile = view.findViewById(R.id.btnMobile);

        btnPetition = view.findViewById(R.id.btnPetition);
        btnPetitionList = view.findViewById(R.id.btnPetitionList);
        btnComplaint = view.findViewById(R.id.btnComplaint);
        btnComplaintList = view.findViewById(R.id.btnComplaintList);
        btnBillOfDef = view.findViewById(R.id.btnBillOfDef);
        btnBillOfDefList = view.findViewById(R.id.btnBillOfDefList);
        btnContract = view.findViewById(R.id.btnContract);
        btnContractList = view.findViewById(R.id.btnContractList);

        linBottomViewOnline.setOnClickListener(this);
        linTopViewonline.setOnClickListener(this);
        listOnline.setOnClickListener(this);
        newOnline.setOnClickListener(this);

        linBottomViewOffline.setOnClickListener(this);
        listOffline.setOnClickListener(this);
        newOffline.setOnClickListener(this);
        linTopViewOffline.setOnClickListener(this);

        btnFreePhone.setOnClickListener(this);
        btnMobile.setOnClickListener(this);

        btnPetition.setOnClickListener(this);
        btnPetitionList.setOnClickListener(this);
        btnComplaint.setOnClickListener(this);
        btnComplaintList.setOnClickListener(this);
        btnBillOfDef.setOnClickListener(this);
        btnBillOfDefList.setOnClickListener(this);
        btnContract.setOnClickListener(this);
        btnContractList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Case labels compare against generated resource ids, so each listed view maps to exactly
        // one branch.
        switch (v.getId()) {
            case R.id.linBottomViewOffline:
                // If the online card shows its top face, it is flipped back first. These two
                // branches therefore leave at most one card on its top face.
                if(isShowTopOnline){
                    isShowTopOnline = false;
                    initOnline();
                }
                isShowTopOffline = true;
                initOffline();
                break;
            case R.id.linBottomViewOnline:
                if(isShowTopOffline){
                    isShowTopOffline = false;
                    initOffline();
                }
                isShowTopOnline = true;
                initOnline();
                break;
            // Replays the offline flip toward whatever face the flag already names, since the flag
            // is not changed here.
            case R.id.listOffline:
                initOffline();
                // The static category is assigned before startActivity, so it already holds this
                // value when AdviceList launches.
                App.CURRENT_FILE_CATEGORY = "offline_consultation";
                intent = new Intent(getActivity(), AdviceList.class);
                startActivity(intent);
                break;
            case R.id.listOnline:
                initOnline();
                App.CURRENT_FILE_CATEGORY = "online_consultation";
                intent = new Intent(getActivity(), AdviceList.class);
                startActivity(intent);
                break;
            case R.id.newOffline:
                initOffline();
                intent = new Intent(getActivity(), OfflineAdvice.class);
                startActivity(intent);
                break;
            case R.id.newOnline:
                initOnline();
                intent = new Intent(getActivity(), onlineAdvice.class);
                startActivity(intent);
                break;

            case R.id.btnFreePhone:
                // Any button that leaves the cards first returns whichever card is on its top face
                // to its bottom face, by resetting both cards.
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                intent = new Intent(getActivity(), FreePhoneAdvice.class);
                startActivity(intent);
                break;

            case R.id.btnMobile:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                intent = new Intent(getActivity(), MobileAdvice.class);
                startActivity(intent);
                break;

            case R.id.btnPetition:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                intent = new Intent(getActivity(), Petition.class);
                startActivity(intent);
                break;
            case R.id.btnPetitionList:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                App.CURRENT_FILE_CATEGORY = "petition";
                intent = new Intent(getActivity(), AdviceList.class);
                startActivity(intent);
                break;

            case R.id.btnComplaint:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                intent = new Intent(getActivity(), Complaint.class);
                startActivity(intent);
                break;
            case R.id.btnComplaintList:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                App.CURRENT_FILE_CATEGORY = "complaint";
                intent = new Intent(getActivity(), AdviceList.class);
                startActivity(intent);
                break;

            case R.id.btnBillOfDef:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                intent = new Intent(getActivity(), BillOfDefense.class);
                startActivity(intent);
                break;
            case R.id.btnBillOfDefList:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                App.CURRENT_FILE_CATEGORY = "defence";
                intent = new Intent(getActivity(), AdviceList.class);
                startActivity(intent);
                break;

            case R.id.btnContract:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                intent = new Intent(getActivity(), WritingContract.class);
                startActivity(intent);
                break;
            case R.id.btnContractList:
                if(isShowTopOffline || isShowTopOnline){
                    onFragmentBackPressBoth();
                }
                App.CURRENT_FILE_CATEGORY = "contract";
                intent = new Intent(getActivity(), AdviceList.class);
                startActivity(intent);
                break;

        }
    }
}

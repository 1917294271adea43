/*
 * Shows the registration form. It binds the input fields; the receive-code button checks the rules
 * checkbox and then the network before passing the button view to info.checkFields. Tapping the
 * rules text opens signUpDetails, and creating the screen resets the stored badge counter to 0.
 */
package com.ixdenix.menuAuth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.signUpDetails;

import dao.daadporsModelView;

import helper.HelperSharedPrefrences;
import helper.Info;
import helper.Utiles;

import widget.NumTextView;

public class SignUp extends AppCompatActivity {

    TextView btnReceiveCode;
    CheckBox chkRules;
    /**
     * These fields are public static, so they can be reached without an instance and hold the
     * views of the most recently created SignUp.
     */
    public static EditText etName,etFamily, etPhone,etNationalCode,etEmail, etPassword;
    daadporsModelView daadporsModelView;
    NumTextView checktextRules;
    Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        App.context=this;
        castViews();
        info = new Info(this);
        daadporsModelView = App.getViewModel(this);

       // Resets the stored "badge" value to 0 every time this screen is created.
       HelperSharedPrefrences.SaveInt("badge",0);
    }

    private void castViews() {
        btnReceiveCode=findViewById(R.id.btnReceiveCode);
        etName=findViewById(R.id.etName);
        etFamily=findViewById(R.id.edtFamily);
        etPhone=findViewById(R.id.etPhone);
        etNationalCode=findViewById(R.id.etNationalCode);
        etEmail=findViewById(R.id.etEmail);
        etPassword=findViewById(R.id.etPassword);
        checktextRules=findViewById(R.id.checktextRules);
        chkRules=findViewById(R.id.chkRules);

        checktextRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignUp.this,signUpDetails.class));
            }
        });
        btnReceiveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: rules accepted, then network, then info.checkFields; a
                // failure at any step skips the later steps.
                if(chkRules.isChecked()){

                    if(!Utiles.isNetworkConnected()){
                        Utiles.showNoInternetDialog(SignUp.this);
                    }else{
                          info.checkFields(v);
                    }
                }else {
                    info.showMassage(v,"قوانین دادپرس را قبول نکرده اید",R.color.colorPrimary);
                }

            }
        });
    }
}

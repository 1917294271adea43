/*
 * Butter Knife binding for EditProfile. The constructor looks up each annotated view in the
 * activity's decor view, or in a given root, and assigns it to the matching field; unbind nulls
 * those fields again. EditProfile.onCreate creates it through ButterKnife.bind after
 * setContentView, so every id must already exist in the loaded layout.
 */
package com.ixdenix.menuAuth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;
import com.makeramen.roundedimageview.RoundedImageView;

import widget.NumTextView;

public class EditProfile_ViewBinding implements Unbinder {
  private EditProfile target;

  public EditProfile_ViewBinding(EditProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfile_ViewBinding(EditProfile target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong view
    // type, so a layout mismatch fails at bind time.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etFamily = Utils.findRequiredViewAsType(source, R.id.etFamily, "field 'etFamily'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etNationalCode = Utils.findRequiredViewAsType(source, R.id.etNationalCode, "field 'etNationalCode'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", NumTextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    EditProfile target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etFamily = null;
    target.etPhone = null;
    target.etNationalCode = null;
    target.etEmail = null;
    target.etPassword = null;
    target.btnSave = null;
    target.avatar = null;
  }
}

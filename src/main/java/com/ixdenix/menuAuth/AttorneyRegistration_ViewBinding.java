/*
 * Connects AttorneyRegistration's annotated fields to views in its layout and releases them again.
 * The one-argument constructor uses the activity window's decor view as the root, and the
 * two-argument one looks up each id and casts the result, failing if a view is missing or has
 * another type. unbind sets the same fields to null and may run only once. ButterKnife.bind(this)
 * in the activity's onCreate leads here.
 */
package com.ixdenix.menuAuth;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.MyEditText;
import widget.NumTextView;

public class AttorneyRegistration_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private AttorneyRegistration target;

  public AttorneyRegistration_ViewBinding(AttorneyRegistration target) {
    // The decor view covers the content set by setContentView, so the bind has to happen after
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public AttorneyRegistration_ViewBinding(AttorneyRegistration target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and its
    // message uses the field description given here.
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", NumTextView.class);
    target.nTvAttachOther = Utils.findRequiredViewAsType(source, R.id.nTvAttachOther, "field 'nTvAttachOther'", NumTextView.class);
    target.nTvAttachAks = Utils.findRequiredViewAsType(source, R.id.nTvAttachAks, "field 'nTvAttachAks'", NumTextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", MyEditText.class);
    target.edtFamily = Utils.findRequiredViewAsType(source, R.id.edtFamily, "field 'edtFamily'", MyEditText.class);
    target.mogheiatKari = Utils.findRequiredViewAsType(source, R.id.mogheiatKari, "field 'mogheiatKari'", MyEditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", MyEditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", MyEditText.class);
    target.edtTakhasos = Utils.findRequiredViewAsType(source, R.id.edtTakhasos, "field 'edtTakhasos'", MyEditText.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", MyEditText.class);
    target.relAttachOther = Utils.findRequiredViewAsType(source, R.id.relAttachOther, "field 'relAttachOther'", RelativeLayout.class);
    target.relAttachAks = Utils.findRequiredViewAsType(source, R.id.relAttachAks, "field 'relAttachAks'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AttorneyRegistration target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer holds these views after unbinding.
    target.btnRegister = null;
    target.nTvAttachOther = null;
    target.nTvAttachAks = null;
    target.edtName = null;
    target.edtFamily = null;
    target.mogheiatKari = null;
    target.edtPhone = null;
    target.edtAddress = null;
    target.edtTakhasos = null;
    target.edtDescription = null;
    target.relAttachOther = null;
    target.relAttachAks = null;
  }
}

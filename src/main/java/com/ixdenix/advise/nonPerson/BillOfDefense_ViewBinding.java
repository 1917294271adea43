/*
 * Connects BillOfDefense to its layout. The constructor looks up five views by id and stores them
 * in the activity's BindView fields. unbind clears those fields and can be called only once.
 */
package com.ixdenix.advise.nonPerson;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.MyEditText;
import widget.NumTextView;

public class BillOfDefense_ViewBinding implements Unbinder {
  private BillOfDefense target;

  public BillOfDefense_ViewBinding(BillOfDefense target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BillOfDefense_ViewBinding(BillOfDefense target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type.
    target.nTvAttach = Utils.findRequiredViewAsType(source, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", MyEditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", MyEditText.class);
    target.edtFamily = Utils.findRequiredViewAsType(source, R.id.edtFamily, "field 'edtFamily'", MyEditText.class);
    target.relAttach = Utils.findRequiredViewAsType(source, R.id.relAttach, "field 'relAttach'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BillOfDefense target = this.target;
    // target is cleared first, so a second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nTvAttach = null;
    target.edtDescription = null;
    target.edtName = null;
    target.edtFamily = null;
    target.relAttach = null;
  }
}

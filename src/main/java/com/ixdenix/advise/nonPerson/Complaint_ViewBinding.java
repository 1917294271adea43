/*
 * Binds the one annotated Complaint field, nTvAttach, by id and clears it again in unbind, which
 * may run only once.
 */
package com.ixdenix.advise.nonPerson;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.NumTextView;

public class Complaint_ViewBinding implements Unbinder {
  private Complaint target;

  public Complaint_ViewBinding(Complaint target) {
    // Searches from the window's decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public Complaint_ViewBinding(Complaint target, View source) {
    this.target = target;

    target.nTvAttach = Utils.findRequiredViewAsType(source, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
  }

  @Override
  public void unbind() {
    Complaint target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nTvAttach = null;
  }
}

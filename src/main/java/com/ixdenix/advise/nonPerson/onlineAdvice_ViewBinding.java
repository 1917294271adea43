/*
 * Binds the three NumTextView fields of onlineAdvice to their views by id and clears them again.
 * The one-argument constructor searches the activity's decor view. unbind sets the fields back to
 * null and throws if it is called a second time.
 */
package com.ixdenix.advise.nonPerson;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.NumTextView;

public class onlineAdvice_ViewBinding implements Unbinder {
  private onlineAdvice target;

  public onlineAdvice_ViewBinding(onlineAdvice target) {
    this(target, target.getWindow().getDecorView());
  }

  public onlineAdvice_ViewBinding(onlineAdvice target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a NumTextView, and the quoted
    // field name is used in that error.
    target.nTvAttach = Utils.findRequiredViewAsType(source, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
    target.ntvTitle = Utils.findRequiredViewAsType(source, R.id.ntvTitle, "field 'ntvTitle'", NumTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", NumTextView.class);
  }

  @Override
  public void unbind() {
    onlineAdvice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nTvAttach = null;
    target.ntvTitle = null;
    target.tvDetail = null;
  }
}

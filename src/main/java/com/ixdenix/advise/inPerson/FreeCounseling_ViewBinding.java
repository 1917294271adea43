/*
 * Performs ButterKnife binding for FreeCounseling by assigning the three annotated view fields
 * from the activity's view tree, and clears them again on unbind.
 */
package com.ixdenix.advise.inPerson;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.NumTextView;

public class FreeCounseling_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private FreeCounseling target;

  @UiThread
  public FreeCounseling_ViewBinding(FreeCounseling target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeCounseling_ViewBinding(FreeCounseling target, View source) {
    this.target = target;

    // The library lookup throws if the id is missing or the view is of another type, so a layout
    // change surfaces at bind time instead of later.
    target.btnAttachment = Utils.findRequiredViewAsType(source, R.id.btnAttachment, "field 'btnAttachment'", RelativeLayout.class);
    target.autSubject = Utils.findRequiredViewAsType(source, R.id.autSubject, "field 'autSubject'", AutoCompleteTextView.class);
    target.nTvAttach = Utils.findRequiredViewAsType(source, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCounseling target = this.target;
    // A second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAttachment = null;
    target.autSubject = null;
    target.nTvAttach = null;
  }
}

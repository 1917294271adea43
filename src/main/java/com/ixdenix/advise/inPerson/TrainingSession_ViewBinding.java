/*
 * Performs ButterKnife binding for TrainingSession by writing the three annotated view fields from
 * the activity's view tree and setting them back to null on unbind.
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

public class TrainingSession_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so a repeated unbind can be detected.
   */
  private TrainingSession target;

  @UiThread
  public TrainingSession_ViewBinding(TrainingSession target) {
    // Searches from the window's decor view, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingSession_ViewBinding(TrainingSession target, View source) {
    this.target = target;

    // The library call throws when the id is absent or the view has another type, so layout
    // mismatches fail at bind time.
    target.btnAttachment = Utils.findRequiredViewAsType(source, R.id.btnAttachment, "field 'btnAttachment'", RelativeLayout.class);
    target.autSubject = Utils.findRequiredViewAsType(source, R.id.autSubject, "field 'autSubject'", AutoCompleteTextView.class);
    target.nTvAttach = Utils.findRequiredViewAsType(source, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingSession target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAttachment = null;
    target.autSubject = null;
    target.nTvAttach = null;
  }
}

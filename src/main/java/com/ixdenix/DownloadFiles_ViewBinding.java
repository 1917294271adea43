/*
 * Assigns and clears the three view fields of DownloadFiles. The constructors look each view up by
 * id under a root view and fail if one is missing or of the wrong type; unbind nulls the fields
 * and throws IllegalStateException if called a second time.
 */
package com.ixdenix;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import widget.NumTextView;

public class DownloadFiles_ViewBinding implements Unbinder {
  private DownloadFiles target;

  @UiThread
  public DownloadFiles_ViewBinding(DownloadFiles target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadFiles_ViewBinding(DownloadFiles target, View source) {
    this.target = target;

    target.rcFiles = Utils.findRequiredViewAsType(source, R.id.rcFiles, "field 'rcFiles'", RecyclerView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", NumTextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFiles target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcFiles = null;
    target.btnDone = null;
    target.btnBack = null;
  }
}

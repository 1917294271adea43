/*
 * Binds ActivityChat's annotated view fields in the shape ButterKnife generates. Each id is looked
 * up in a source view and cast to the field's type. unbind later releases those references. Note
 * that the layout id rcChats fills the field rcChat.
 */
package com.ixdenix.advise;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.NumTextView;

public class ActivityChat_ViewBinding implements Unbinder {
  private ActivityChat target;

  /**
   * Uses the window's decor view as the source, so the activity's content must already be set.
   */
  public ActivityChat_ViewBinding(ActivityChat target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityChat_ViewBinding(ActivityChat target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, naming the field in the message.
    target.edtChat = Utils.findRequiredViewAsType(source, R.id.edtChat, "field 'edtChat'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", NumTextView.class);
    target.edtFileSelected = Utils.findRequiredViewAsType(source, R.id.edtFileSelected, "field 'edtFileSelected'", EditText.class);
    target.rcChat = Utils.findRequiredViewAsType(source, R.id.rcChats, "field 'rcChat'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.imgPic, "field 'imgPic'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.TvNoChat = Utils.findRequiredViewAsType(source, R.id.TvNoChat, "field 'TvNoChat'", TextView.class);
    target.crdBottom = Utils.findRequiredViewAsType(source, R.id.crdBottom, "field 'crdBottom'", CardView.class);
    target.ntvBBadge = Utils.findRequiredViewAsType(source, R.id.ntvBBadge, "field 'ntvBBadge'", NumTextView.class);
  }

  /**
   * Nulls every bound field so the views can be released; the target is cleared first so a second
   * call throws.
   */
  @Override
  public void unbind() {
    ActivityChat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtChat = null;
    target.tvTitle = null;
    target.edtFileSelected = null;
    target.rcChat = null;
    target.tvSend = null;
    target.imgPic = null;
    target.btnBack = null;
    target.TvNoChat = null;
    target.crdBottom = null;
    target.ntvBBadge = null;
  }
}

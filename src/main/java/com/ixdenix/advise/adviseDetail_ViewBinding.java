/*
 * Wires the views of adviseDetail for ButterKnife: the constructor looks up each id in a root view
 * and assigns it to the matching field, and unbind clears those fields again.
 * ButterKnife.bind(this) finds this class by its name, so the class name, constructors and field
 * names must stay in step with the @BindView fields.
 */
package com.ixdenix.advise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.NumTextView;

public class adviseDetail_ViewBinding implements Unbinder {
  private adviseDetail target;

  /**
   * Used when binding an activity; it searches the window's decor view, so setContentView must
   * already have run.
   */
  public adviseDetail_ViewBinding(adviseDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another class fails with an exception whose
   * message uses the quoted field description, so layout ids and view classes must match these
   * fields.
   */
  public adviseDetail_ViewBinding(adviseDetail target, View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", NumTextView.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tvSubjectTitle, "field 'tvSubjectTitle'", NumTextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", NumTextView.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tvQuestionTitle, "field 'tvQuestionTitle'", NumTextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", NumTextView.class);
    target.linPasokh = Utils.findRequiredViewAsType(source, R.id.linPasokh, "field 'linPasokh'", LinearLayout.class);
    target.tvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.tvAnswerTitle, "field 'tvAnswerTitle'", NumTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", NumTextView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tvDateTitle, "field 'tvDateTitle'", NumTextView.class);
    target.linDetail = Utils.findRequiredViewAsType(source, R.id.linDetail, "field 'linDetail'", LinearLayout.class);
    target.tvAnsAttach = Utils.findRequiredViewAsType(source, R.id.tvAnsAttach, "field 'tvAnsAttach'", NumTextView.class);
    target.tvUsrAttach = Utils.findRequiredViewAsType(source, R.id.tvUsrAttach, "field 'tvUsrAttach'", NumTextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", NumTextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.btnAttachServer = Utils.findRequiredViewAsType(source, R.id.btnAttachServer, "field 'btnAttachServer'", RelativeLayout.class);
    target.btnAttachUser = Utils.findRequiredViewAsType(source, R.id.btnAttachUser, "field 'btnAttachUser'", RelativeLayout.class);
    target.btnShowChat = Utils.findRequiredViewAsType(source, R.id.btnShowChat, "field 'btnShowChat'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    adviseDetail target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; after this, any use of
    // these fields in adviseDetail would hit null.
    target.tvSubject = null;
    target.tvSubjectTitle = null;
    target.tvQuestion = null;
    target.tvQuestionTitle = null;
    target.tvAnswer = null;
    target.linPasokh = null;
    target.tvAnswerTitle = null;
    target.tvDate = null;
    target.tvDateTitle = null;
    target.linDetail = null;
    target.tvAnsAttach = null;
    target.tvUsrAttach = null;
    target.toolbarTitle = null;
    target.btnBack = null;
    target.btnAttachServer = null;
    target.btnAttachUser = null;
    target.btnShowChat = null;
  }
}

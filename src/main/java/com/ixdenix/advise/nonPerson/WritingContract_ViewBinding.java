/*
 * Wires the five annotated fields of WritingContract to their views and clears them again, which
 * ButterKnife.bind(this) in WritingContract.onCreate relies on. Binding must happen after the
 * layout is set, and unbinding works only once.
 */
package com.ixdenix.advise.nonPerson;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.MyEditText;
import widget.NumTextView;

public class WritingContract_ViewBinding implements Unbinder {
    private WritingContract target;

    public WritingContract_ViewBinding(WritingContract writingContract) {
        // Uses the window's decor view as the search root, which holds the content set by
        // setContentView.
        this(writingContract, writingContract.getWindow().getDecorView());
    }

    public WritingContract_ViewBinding(WritingContract writingContract, View view) {
        this.target = writingContract;
        // Each lookup throws IllegalStateException with the field name if the id is absent or the
        // view has another class, so the layout must keep these ids and types.
        writingContract.nTvAttach = Utils.findRequiredViewAsType(view, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
        writingContract.edtDescription = Utils.findRequiredViewAsType(view, R.id.edtDescription, "field 'edtDescription'", MyEditText.class);
        writingContract.edtName = Utils.findRequiredViewAsType(view, R.id.edtName, "field 'edtName'", MyEditText.class);
        writingContract.edtFamily = Utils.findRequiredViewAsType(view, R.id.edtFamily, "field 'edtFamily'", MyEditText.class);
        writingContract.relAttach = Utils.findRequiredViewAsType(view, R.id.relAttach, "field 'relAttach'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WritingContract writingContract = this.target;
        if (writingContract != null) {
            // Nulling target before the fields means a repeated unbind reaches the exception
            // instead of clearing twice.
            this.target = null;
            writingContract.nTvAttach = null;
            writingContract.edtDescription = null;
            writingContract.edtName = null;
            writingContract.edtFamily = null;
            writingContract.relAttach = null;
            return;
        }
        // Thrown only when unbind runs after an earlier call has already cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

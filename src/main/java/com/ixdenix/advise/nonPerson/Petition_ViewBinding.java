/*
 * Fills the five @BindView fields of Petition from a view tree and clears them in unbind;
 * ButterKnife.bind(this) in Petition.onCreate depends on it. btnBack and btnSend are not touched
 * here.
 */
package com.ixdenix.advise.nonPerson;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.MyEditText;
import widget.NumTextView;

public class Petition_ViewBinding implements Unbinder {
    private Petition target;

    public Petition_ViewBinding(Petition petition) {
        // Searches the window's decor view, so it must run after setContentView or the lookups
        // fail.
        this(petition, petition.getWindow().getDecorView());
    }

    public Petition_ViewBinding(Petition petition, View view) {
        this.target = petition;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type, so a layout mismatch shows up at bind time.
        petition.nTvAttach = Utils.findRequiredViewAsType(view, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
        petition.edtDescription = Utils.findRequiredViewAsType(view, R.id.edtDescription, "field 'edtDescription'", MyEditText.class);
        petition.edtName = Utils.findRequiredViewAsType(view, R.id.edtName, "field 'edtName'", MyEditText.class);
        petition.edtFamily = Utils.findRequiredViewAsType(view, R.id.edtFamily, "field 'edtFamily'", MyEditText.class);
        petition.relAttach = Utils.findRequiredViewAsType(view, R.id.relAttach, "field 'relAttach'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        Petition petition = this.target;
        // Clearing target first makes a second unbind fall through to the exception below.
        if (petition != null) {
            this.target = null;
            petition.nTvAttach = null;
            petition.edtDescription = null;
            petition.edtName = null;
            petition.edtFamily = null;
            petition.relAttach = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

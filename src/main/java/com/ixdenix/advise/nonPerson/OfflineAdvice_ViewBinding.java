/*
 * Fills three view fields of an OfflineAdvice screen from a view tree and clears them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the window, so
 * it only works once the screen's layout is set; unbind detaches the screen and refuses a second
 * call.
 */
package com.ixdenix.advise.nonPerson;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdenix.R;

import widget.NumTextView;

public class OfflineAdvice_ViewBinding implements Unbinder {
    private OfflineAdvice target;

    public OfflineAdvice_ViewBinding(OfflineAdvice offlineAdvice) {
        // Hands over the window's root view, so each id looked up below must already be in the
        // inflated layout.
        this(offlineAdvice, offlineAdvice.getWindow().getDecorView());
    }

    public OfflineAdvice_ViewBinding(OfflineAdvice offlineAdvice, View view) {
        this.target = offlineAdvice;
        offlineAdvice.edtQuestion = Utils.findRequiredViewAsType(view, R.id.edtQuestion, "field 'edtQuestion'", EditText.class);
        offlineAdvice.nTvAttach = Utils.findRequiredViewAsType(view, R.id.nTvAttach, "field 'nTvAttach'", NumTextView.class);
        offlineAdvice.ntvTitle = Utils.findRequiredViewAsType(view, R.id.ntvTitle, "field 'ntvTitle'", NumTextView.class);
    }

    @Override
    public void unbind() {
        OfflineAdvice offlineAdvice = this.target;
        if (offlineAdvice != null) {
            this.target = null;
            offlineAdvice.edtQuestion = null;
            offlineAdvice.nTvAttach = null;
            offlineAdvice.ntvTitle = null;
            return;
        }
        // Reached only when target is already null, which happens after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Stand-in for the MaterialSpinner library (fr.ganfra.materialspinner), which no package registry
 * here serves. It is a plain AppCompat Spinner inflated from XML: no hint and no floating label,
 * so the positions the listener gets are the adapter's own (ReferencesAddress reads position 0 as
 * its "all" entry).
 */
public class MaterialSpinner extends AppCompatSpinner {

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

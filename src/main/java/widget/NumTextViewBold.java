/*
 * Bold variant of NumTextView; digits still become Persian digits on every setText.
 */
package widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import helper.FontsOverride;

/**
 * NumTextView in the bold app font.
 */
public class NumTextViewBold extends NumTextView {

    public NumTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the parent's plain font with the same font in BOLD style, which is synthesized
        // if the font file has no bold face.
        setTypeface(FontsOverride.GetTypeface(), Typeface.BOLD);
    }

    public NumTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontsOverride.GetTypeface(), Typeface.BOLD);
    }
}

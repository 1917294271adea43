package widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import helper.FontsOverride;

/**
 * A TextView in the app font that shows the digits 0-9 of any text it is given as Persian digits
 * (۰-۹), keeping the text's spans; getText returns the text as shown.
 */
public class NumTextView extends AppCompatTextView {

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontsOverride.GetTypeface());
    }

    public NumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontsOverride.GetTypeface());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor also calls setText, before this class's fields exist. The
        // conversion is static and touches no fields for that reason.
        super.setText(toPersianDigits(text), type);
    }

    /**
     * Replaces each of 0-9 by its Persian digit; the length does not change, so the spans of a
     * Spanned text are copied to the same positions.
     */
    private static CharSequence toPersianDigits(CharSequence text) {
        if (text == null)
            return null;
        // toString drops spans; they are copied back below.
        char[] chars = text.toString().toCharArray();
        boolean changed = false;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                // The Persian digits follow U+06F0 in order, e.g. '7' becomes U+06F7.
                chars[i] = (char) ('\u06F0' + (chars[i] - '0'));
                changed = true;
            }
        }
        // With no digit, the given text is returned unchanged, spans and all.
        if (!changed)
            return text;
        if (!(text instanceof Spanned))
            return new String(chars);
        SpannableString persian = new SpannableString(new String(chars));
        // Object.class copies every kind of span; positions match because no length changed.
        TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, persian, 0);
        return persian;
    }
}

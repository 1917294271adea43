package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import helper.FontsOverride;

/**
 * An EditText in the app font. The text is left as typed, since callers send it to the server
 * (names, phone, follow code).
 */
public class MyEditText extends AppCompatEditText {

    /**
     * Only the constructors used to inflate from XML are given, so this view is made from layouts.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontsOverride.GetTypeface());
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontsOverride.GetTypeface());
    }
}

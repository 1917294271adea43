package helper;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdenix.App;

/**
 * The app font (assets/font/Homa.ttf), loaded once and shared.
 */
public class FontsOverride {

    private static Typeface typeface;

    public static Typeface GetTypeface() {
        // Loading from assets is costly, so it is done once and the same Typeface is reused.
        if (typeface == null)
            typeface = Typeface.createFromAsset(App.AppContext.getAssets(), "font/Homa.ttf");
        return typeface;
    }

    /**
     * Sets the app font on every TextView (and so every EditText and Button) under root, at any
     * depth; a view's bold or italic style is kept.
     */
    public static void SetAllUiBeautyFont(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Containers are searched first, so text views nested at any depth are reached.
            if (child instanceof ViewGroup) {
                SetAllUiBeautyFont((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // A view with no typeface yet counts as normal style.
                int style = textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle();
                textView.setTypeface(GetTypeface(), style);
            }
        }
    }
}

package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.R;

/**
 * Stand-in for the NavigationTabStrip library (com.gigamole.navigationtabstrip), which no package
 * registry here serves. It is a row of equal-width tab titles read from the XML attribute
 * app:nts_titles (a string-array, declared in res/values/attrs_standins.xml); the selected title
 * shows fully opaque and the others faded. A tap, or setTabIndex, selects a tab and tells the
 * OnTabStripSelectedIndexListener, as ConsultingServices uses it to switch its ViewPager.
 */
public class NavigationTabStrip extends LinearLayout {

    private static final float UNSELECTED_ALPHA = 0.5f;

    private String[] titles = new String[0];
    private int tabIndex = -1;
    private OnTabStripSelectedIndexListener onTabStripSelectedIndexListener;

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationTabStrip);
        int titlesId = typedArray.getResourceId(R.styleable.NavigationTabStrip_nts_titles, 0);
        typedArray.recycle();
        if (titlesId != 0)
            titles = getResources().getStringArray(titlesId);

        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tab.setOnClickListener(v -> setTabIndex(index));
            addView(tab);
        }
        if (titles.length > 0)
            showSelected(0);
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener onTabStripSelectedIndexListener) {
        this.onTabStripSelectedIndexListener = onTabStripSelectedIndexListener;
    }

    /**
     * Selects the tab; the listener hears of it only when the selection changes, so the
     * ViewPager's page callback, which sets the index it already shows, does not loop back.
     */
    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /**
     * Selects the tab; with force the listener hears of it even when that tab is already
     * selected.
     */
    public void setTabIndex(int index, boolean force) {
        if (index < 0 || index >= titles.length)
            return;
        if (index == tabIndex && !force)
            return;

        showSelected(index);
        if (onTabStripSelectedIndexListener != null) {
            onTabStripSelectedIndexListener.onStartTabSelected(titles[index], index);
            onTabStripSelectedIndexListener.onEndTabSelected(titles[index], index);
        }
    }

    private void showSelected(int index) {
        tabIndex = index;
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setAlpha(i == index ? 1f : UNSELECTED_ALPHA);
    }
}

/*
 * A ViewPager whose swiping stays off until setPagingEnable(true); while it is off, the pager
 * neither intercepts nor consumes touches, so pages change only from code.
 */
package helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BottomNavigationViewPager extends ViewPager
{

    private boolean isPagingEnable = false;

    public BottomNavigationViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // The short-circuit keeps the superclass from ever seeing the event while paging is
        // disabled.
        return isPagingEnable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return isPagingEnable && super.onTouchEvent(event);
    }

    public void setPagingEnable(boolean isPagingEnable)
    {
        this.isPagingEnable = isPagingEnable;
    }

    public boolean isPagingEnable()
    {
        return isPagingEnable;
    }

}

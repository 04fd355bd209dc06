/*
 * ViewPager whose height follows the content of its current page. onMeasure first measures
 * normally. It then measures either the first child (when there is no adapter) or the view of the
 * current adapter item with unbounded height, and measures again with that height as an exact
 * size.
 */
package com.gardanex.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

public class DynamicViewPager extends ViewPagerAnnotation {

    public DynamicViewPager(Context context) {
        super(context);
    }

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the child at the given width with unlimited height and returns its height as an
     * EXACTLY spec; a child measuring 320px gives makeMeasureSpec(320, EXACTLY).
     */
    int onMeasureExactly(View child, int widthMeasureSpecs){
        child.measure(widthMeasureSpecs, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) );
        return MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
    }

    @Override
    public void onMeasure(int widthMeasureSpecs, int heightMeasureSpecs) {
        // This first pass sets getMeasuredWidth, which the wrap case below reads.
        super.onMeasure(widthMeasureSpecs, heightMeasureSpecs);
        final boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpecs) == MeasureSpec.AT_MOST;
        View tab = getChildAt(0);
        // With no children, the result of the first measurement stands.
        if (tab != null) {
            int width = getMeasuredWidth();
            if (wrapHeight) {
                // Fix the width to the measured width of the pager
                widthMeasureSpecs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            // Height follows the current page's content
            int height;
            if(getAdapter() == null)
              height = onMeasureExactly(tab, widthMeasureSpecs);
            else {
                // Adapter items must be Fragments, since the result of instantiateItem is cast;
                // the view of the current page's fragment is what gets measured.
                Fragment fragment = (Fragment) getAdapter().instantiateItem(this, getCurrentItem());
                height = onMeasureExactly(fragment.getView(), widthMeasureSpecs);
            }
            super.onMeasure(widthMeasureSpecs, height);
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs of size 0, so the view reports its natural height; a
     * null view gives 0.
     */
    public int measureFragment(View view) {
        int result = 0;
        if (view != null) {

            view.measure(0, 0);
            result = view.getMeasuredHeight();
        }

        return result;
    }

}

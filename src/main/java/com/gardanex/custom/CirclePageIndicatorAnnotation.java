/*
 * Subclass of CirclePageIndicator that adds no behaviour and only forwards the three view
 * constructors, giving the underscore subclass a base to extend.
 */
package com.gardanex.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

public class CirclePageIndicatorAnnotation extends CirclePageIndicator {

    public CirclePageIndicatorAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CirclePageIndicatorAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePageIndicatorAnnotation(Context context) {
        super(context);
    }
}

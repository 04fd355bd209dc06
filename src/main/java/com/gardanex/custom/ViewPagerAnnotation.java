/*
 * ViewPager whose touch handling absorbs IllegalArgumentException thrown by the superclass instead
 * of letting it propagate.
 */
package com.gardanex.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerAnnotation extends ViewPager {

    public ViewPagerAnnotation(Context context) {
        super(context);
    }

    public ViewPagerAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After an IllegalArgumentException the stack trace is printed and false is returned, so the
     * event is reported as not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        try{
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returning false after the exception means the pager does not intercept, which leaves the
     * event to its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return false;
    }
}

/*
 * Hooks an AndroidAnnotations OnViewChangedNotifier into ViewPagerAnnotation's lifecycle. Both
 * constructors run init_, and onFinishInflate notifies once before the superclass call. The build
 * methods construct an instance and call onFinishInflate directly, so a pager created in code
 * passes through the same notification as one inflated from a layout.
 */
package com.gardanex.custom;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewPagerAnnotation_
        extends ViewPagerAnnotation
        implements HasViews {

    /**
     * Lets notifyViewChanged fire only on the first onFinishInflate call, while the superclass's
     * onFinishInflate runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ViewPagerAnnotation build(Context context) {
        ViewPagerAnnotation_ instance = new ViewPagerAnnotation_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewPagerAnnotation build(
            Context context,
            AttributeSet attrs) {
        ViewPagerAnnotation_ instance = new ViewPagerAnnotation_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public ViewPagerAnnotation_(Context context) {
        super(context);
        init_();
    }

    public ViewPagerAnnotation_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's notifier and restores the previous one immediately, leaving the current
     * notifier unchanged.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}

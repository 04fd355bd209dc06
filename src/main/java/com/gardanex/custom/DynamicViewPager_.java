/*
 * Hooks an AndroidAnnotations OnViewChangedNotifier into DynamicViewPager's lifecycle. Both
 * constructors run init_, and onFinishInflate notifies once before the superclass call. The build
 * methods construct an instance and call onFinishInflate directly, so a pager created in code is
 * notified the same way as one inflated from a layout.
 */
package com.gardanex.custom;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicViewPager_
        extends DynamicViewPager
        implements HasViews {

    /**
     * Lets notifyViewChanged fire only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static DynamicViewPager build(Context context) {
        DynamicViewPager_ instance = new DynamicViewPager_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static DynamicViewPager build(
            Context context,
            AttributeSet attrs) {
        DynamicViewPager_ instance = new DynamicViewPager_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public DynamicViewPager_(Context context) {
        super(context);
        init_();
    }

    public DynamicViewPager_(Context context, AttributeSet attrs) {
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
     * Swaps in this view's notifier and puts the previous one back at once, leaving the current
     * notifier unchanged.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}

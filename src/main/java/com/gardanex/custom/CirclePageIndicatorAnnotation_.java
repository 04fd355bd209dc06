/*
 * Hooks an AndroidAnnotations OnViewChangedNotifier into the indicator's lifecycle. Each
 * constructor runs init_, and onFinishInflate notifies the notifier once before deferring to the
 * superclass. The static build methods construct an instance and call onFinishInflate themselves,
 * so a view created in code goes through the same notification step as one inflated from a layout.
 */
package com.gardanex.custom;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CirclePageIndicatorAnnotation_
        extends CirclePageIndicatorAnnotation
        implements HasViews {

    /**
     * Lets notifyViewChanged fire only on the first onFinishInflate call; the superclass's
     * onFinishInflate still runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CirclePageIndicatorAnnotation build(Context context) {
        CirclePageIndicatorAnnotation_ instance = new CirclePageIndicatorAnnotation_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static CirclePageIndicatorAnnotation build(
            Context context,
            AttributeSet attrs) {
        CirclePageIndicatorAnnotation_ instance = new CirclePageIndicatorAnnotation_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CirclePageIndicatorAnnotation build(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        CirclePageIndicatorAnnotation_ instance = new CirclePageIndicatorAnnotation_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public CirclePageIndicatorAnnotation_(Context context) {
        super(context);
        init_();
    }

    public CirclePageIndicatorAnnotation_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CirclePageIndicatorAnnotation_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The notification runs before the superclass finishes inflation.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Installs this view's notifier as the current one and restores the previous one straight
     * away; nothing is registered in between, so the current notifier is unchanged when the method
     * returns.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

}

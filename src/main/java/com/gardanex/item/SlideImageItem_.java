/*
 * Completes SlideImageItem by inflating slide_image into it and binding imageViewSlide, following
 * the same sequence as the other view classes: init_ registers this view with its own notifier,
 * and onFinishInflate inflates once and fires that notifier. Use build in code, since it finishes
 * inflation before returning so bind can be called right away.
 */
package com.gardanex.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gardanex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlideImageItem_ extends SlideImageItem implements HasViews, OnViewChangedListener
{

  /**
   * Prevents a second inflation when the framework calls onFinishInflate after build already did.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SlideImageItem_(Context context) {
    super(context);
    init_();
  }

  public SlideImageItem_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public SlideImageItem_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  public static SlideImageItem build(Context context) {
    SlideImageItem_ instance = new SlideImageItem_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Attaches the slide_image children directly under this FrameLayout.
      inflate(getContext(), R.layout.slide_image, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The current notifier is swapped for this view's own only while registering, then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static SlideImageItem build(Context context, AttributeSet attrs) {
    SlideImageItem_ instance = new SlideImageItem_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static SlideImageItem build(Context context, AttributeSet attrs, int defStyle) {
    SlideImageItem_ instance = new SlideImageItem_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Left null if the layout has no imageViewSlide, which bind would then receive as its target.
    imageViewSlide = ((ImageView) hasViews.findViewById(R.id.imageViewSlide));
  }

}

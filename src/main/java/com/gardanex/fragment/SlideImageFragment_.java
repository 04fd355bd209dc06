/*
 * Adds AndroidAnnotations wiring to SlideImageFragment. FragmentBuilder_ writes position, slide,
 * zoomable and scale into an arguments Bundle, and onCreate copies them back into the parent's
 * fields. Once the view is created, onViewChanged binds the image and two text views and calls
 * initView. Arguments are read in onCreate, before any view exists, so initView sees them already
 * set.
 */
package com.gardanex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.gardanex.R;
import com.gardanex.data.Slide;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates slide_image_content, binds its views from the fragment arguments and runs initView.
 */
public final class SlideImageFragment_
    extends SlideImageFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * The builder writes these keys and injectFragmentArguments_ reads them. Renaming one side
     * alone would leave the fields at their defaults.
     */
    public static final String POSITION_ARG = "position";
    public static final String SLIDE_ARG = "slide";
    public static final String ZOOMABLE_ARG = "zoomable";
    public static final String SCALE_ARG = "scale";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s registration attach to this fragment's notifier. The old notifier
        // is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Without a live root view, for example after onDestroyView, lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // slide_image_content is inflated only when the parent returns no view. attachToRoot is
        // false so the fragment manager can add the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.slide_image_content, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading arguments here, during onCreate, puts every field in place before onCreateView
        // and initView.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder on each call.
     */
    public static SlideImageFragment_.FragmentBuilder_ builder() {
        return new SlideImageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageViewSlide = hasViews.findViewById(R.id.imageViewSlide);
        textViewSlideTitle = hasViews.findViewById(R.id.textViewSlideTitle);
        textViewSlideAuthor = hasViews.findViewById(R.id.textViewSlideAuthor);
        // initView runs last, after the arguments and all three views are set.
        initView();
    }

    private void injectFragmentArguments_() {
        // A fragment created with new and no setArguments has null arguments. Every field then
        // keeps its default, as it does for any key the builder left unset.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(POSITION_ARG)) {
                position = args_.getInt(POSITION_ARG);
            }
            if (args_.containsKey(SLIDE_ARG)) {
                // The Slide goes in as Serializable and getSerializable returns it, cast back to
                // Slide.
                slide = ((Slide) args_.getSerializable(SLIDE_ARG));
            }
            if (args_.containsKey(ZOOMABLE_ARG)) {
                zoomable = args_.getBoolean(ZOOMABLE_ARG);
            }
            if (args_.containsKey(SCALE_ARG)) {
                // ScaleType is an enum, and enums are Serializable, so it can travel the same way
                // as the slide.
                scale = ((ScaleType) args_.getSerializable(SCALE_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SlideImageFragment_.FragmentBuilder_, SlideImageFragment>
    {

        @Override
        public SlideImageFragment build() {
            // Builds the subclass so the wiring above runs, even though the declared return type
            // is the parent.
            SlideImageFragment_ fragment_ = new SlideImageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public SlideImageFragment_.FragmentBuilder_ position(int position) {
            // Each setter writes into the builder's args Bundle and returns the builder, so calls
            // chain, for example builder().slide(s).position(2).build(). Calling a setter again
            // overwrites its earlier value.
            args.putInt(POSITION_ARG, position);
            return this;
        }

        public SlideImageFragment_.FragmentBuilder_ slide(Slide slide) {
            args.putSerializable(SLIDE_ARG, slide);
            return this;
        }

        public SlideImageFragment_.FragmentBuilder_ zoomable(boolean zoomable) {
            args.putBoolean(ZOOMABLE_ARG, zoomable);
            return this;
        }

        public SlideImageFragment_.FragmentBuilder_ scale(ScaleType scale) {
            args.putSerializable(SCALE_ARG, scale);
            return this;
        }
    }

}

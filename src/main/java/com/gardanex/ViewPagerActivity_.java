/*
 * Adds AndroidAnnotations wiring to ViewPagerActivity. onCreate registers the activity for
 * view-change notice and copies the intent extras into the parent's zoomable, slides and position
 * fields. Only then does the super call run and the layout get set. Setting the layout fires
 * onViewChanged, which binds the pager and indicator and calls init last, so init sees both the
 * extras and the views. IntentBuilder_ is the sender's side: it writes the same three extras under
 * the same keys.
 */
package com.gardanex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.gardanex.data.Slide;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads the slides, zoomable and position extras, shows the pager layout, binds the pager and its
 * indicator and runs init.
 */
public final class ViewPagerActivity_
    extends ViewPagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public static final String ZOOMABLE_EXTRA = "zoomable";
    public static final String SLIDES_EXTRA = "slides";
    public static final String POSITION_EXTRA = "position";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this instance's notifier is swapped in, the register call inside init_ lands on it
        // rather than on the current one. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The override below then fires
        // onViewChanged through this instance's own notifier, so view binding happens after the
        // extras are in place.
        setContentView(R.layout.activity_view_pager);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ViewPagerActivity_.IntentBuilder_ intent(Context context) {
        return new ViewPagerActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These are the parent's fields. They stay null if the layout lacks these ids, and init
        // runs either way.
        viewPager = hasViews.findViewById(R.id.pager_view_pager);
        indicator = hasViews.findViewById(R.id.pager_view_pager_indicator);
        init();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key missing, the parent's field keeps its initial value.
        if (extras_ != null) {
            if (extras_.containsKey(ZOOMABLE_EXTRA)) {
                zoomable = extras_.getBoolean(ZOOMABLE_EXTRA);
            }
            if (extras_.containsKey(SLIDES_EXTRA)) {
                // Unchecked cast: the builder stores the list as Serializable. Any other object
                // under this key throws ClassCastException here.
                slides = ((ArrayList<Slide>) extras_.getSerializable(SLIDES_EXTRA));
            }
            if (extras_.containsKey(POSITION_EXTRA)) {
                position = extras_.getInt(POSITION_EXTRA);
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ViewPagerActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ViewPagerActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // startActivityForResult exists only on Activity. From any other context the request
            // code is dropped and a plain start is made.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }

        public ViewPagerActivity_.IntentBuilder_ zoomable(boolean zoomable) {
            return super.extra(ZOOMABLE_EXTRA, zoomable);
        }

        public ViewPagerActivity_.IntentBuilder_ slides(ArrayList<Slide> slides) {
            // The cast selects the Serializable overload of extra. ArrayList and Slide both
            // implement Serializable, so the list can be put in the intent.
            return super.extra(SLIDES_EXTRA, ((Serializable) slides));
        }

        public ViewPagerActivity_.IntentBuilder_ position(int position) {
            return super.extra(POSITION_EXTRA, position);
        }
    }

}

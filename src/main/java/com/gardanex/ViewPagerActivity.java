/*
 * Shows a list of slides as swipeable pages. The slides, the starting page and a zoom flag arrive
 * as intent extras, and once the views are bound each slide becomes a SlideImageFragment served by
 * a ScreenSlidePagerAdapter. A gesture detector turns single taps on the pager into click events.
 * A circle indicator tracks the current page and is hidden when there is at most one slide.
 */
package com.gardanex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gardanex.adapter.ScreenSlidePagerAdapter;
import com.gardanex.adapter.SlideImageAdapter;
import com.gardanex.custom.CirclePageIndicatorAnnotation;
import com.gardanex.custom.ViewPagerAnnotation;
import com.gardanex.data.Slide;
import com.gardanex.fragment.SlideImageFragment;
import com.gardanex.fragment.SlideImageFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_view_pager)
public class ViewPagerActivity extends FragmentActivity {

    @Extra
    boolean zoomable = false;

    /**
     * Must be non-null, because setViewPagerAdapter iterates it and reads its size.
     */
    @Extra
    ArrayList<Slide> slides;

    /**
     * Index of the page shown first.
     */
    @Extra
    int position;

    @ViewById(R.id.pager_view_pager)
    ViewPagerAnnotation viewPager;

    @ViewById(R.id.pager_view_pager_indicator)
    CirclePageIndicatorAnnotation indicator;

    private ScreenSlidePagerAdapter pagerAdapter;
    SlideImageAdapter slideImageAdapter;

    @AfterViews
    void init() {
        setViewPagerAdapter(slides);
    }


    /**
     * Builds one fragment per slide in list order, numbering them from 0 so each fragment's
     * position matches its pager index.
     */
    void setViewPagerAdapter(List<Slide> slides) {

        // Single taps on the pager are forwarded as clicks
        final GestureDetector pagerGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return viewPager.performClick();
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pagerGestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the pager still handles swipes
                // while the detector only watches for taps.
                return false;
            }
        });
        ArrayList<Fragment> fragments = new ArrayList<>();

        int i = 0;

        for (Slide slide : slides) {
            SlideImageFragment fragment = SlideImageFragment_.builder()
                    .slide(slide)
                    .position(i++)
                    .zoomable(zoomable)
                    .scale(ImageView.ScaleType.FIT_CENTER)
                    .build();
            fragments.add(fragment);
        }

        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // Keeps every other page alive off screen, so swiping back never rebuilds a fragment; for
        // example, 5 slides give a limit of 4.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        pagerAdapter.notifyDataSetChanged();

        indicator.setViewPager(viewPager);

        // With zero or one slide there is nothing to page through, so the dots are hidden.
        if (slides.size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

    }


}

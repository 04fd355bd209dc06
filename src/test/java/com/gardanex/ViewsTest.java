/*
 * Checks the slide viewer activity, SlideImageAdapter_'s list rules and threading, and
 * DynamicViewPager's height. openSlides starts the viewer through its generated intent builder
 * with a chosen number of slides and start page. Page is a fragment whose empty view takes its
 * minimum height from its arguments, so the dynamic pager can be given pages of known heights.
 */
package com.gardanex;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardanex.adapter.ScreenSlidePagerAdapter;
import com.gardanex.adapter.SlideImageAdapter_;
import com.gardanex.custom.DynamicViewPager;
import com.gardanex.custom.DynamicViewPager_;
import com.gardanex.data.Slide;
import com.gardanex.item.SlideImageItem_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    ViewPagerActivity_ openSlides(int count, int position) {
        ArrayList<Slide> slides = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each author text carries bold tags; the assertion on the author view shows they are
            // rendered, not shown as text.
            slides.add(new Slide("flickr photo by <b>Sari</b>", "Title " + i, "http://127.0.0.1:9/" + i + ".png"));
        }
        // setup() takes the activity through create, start and resume, so its pager and indicator
        // exist when returned.
        return Robolectric.buildActivity(ViewPagerActivity_.class, ViewPagerActivity_.intent(RuntimeEnvironment.getApplication())
                .slides(slides).zoomable(true).position(position).get()).setup().get();
    }

    @Test
    public void slideViewerShowsEachSlideFromTheGivenPageAndHidesTheIndicatorForOne() {
        // Three slides opened at page 1, so the pager must start there rather than at 0.
        ViewPagerActivity_ activity = openSlides(3, 1);
        ViewPager pager = activity.findViewById(R.id.pager_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Asks the adapter for page 1's fragment; its view holds the title and author text checked
        // next.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("Title 1", ((TextView) page.findViewById(R.id.textViewSlideTitle)).getText().toString());
        assertEquals("flickr photo by Sari", ((TextView) page.findViewById(R.id.textViewSlideAuthor)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pager_view_pager_indicator).getVisibility());

        activity = openSlides(1, 0);
        // With only one slide the page indicator is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.pager_view_pager_indicator).getVisibility());
    }

    @Test
    public void slideImageAdapterKeepsDistinctUrlsAndPostsOffThreadChanges() throws Exception {
        SlideImageAdapter_ adapter = SlideImageAdapter_.getInstance_(RuntimeEnvironment.getApplication());
        adapter.add("b");
        // The repeated "b" is ignored.
        adapter.add("b");
        adapter.insert(0, "a");
        // Index 9 is past the end, yet "c" ends up last; the later insert of "c" at 1 is then
        // ignored as a duplicate, giving a, b, c.
        adapter.insert(9, "c");
        adapter.insert(1, "c");
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));
        // Changes made off the main thread are posted to it.
        Thread worker = new Thread(() -> {
            adapter.clear();
            adapter.add("d");
        });
        worker.start();
        worker.join();
        // After the worker ends the count is still 3; only idling the main looper applies the
        // clear and add, leaving 1.
        assertEquals(3, adapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        // With no view to reuse and no parent, the adapter builds a fresh SlideImageItem_ holding
        // the slide image view.
        View item = adapter.getView(0, null, null);
        assertTrue(item instanceof SlideImageItem_);
        assertNotNull(item.findViewById(R.id.imageViewSlide));
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(getActivity());
            // The minimum height from the arguments is what the pager measures for this page.
            view.setMinimumHeight(getArguments().getInt("height"));
            return view;
        }
    }

    @Test
    public void dynamicPagerTakesTheCurrentPagesHeight() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DynamicViewPager pager = DynamicViewPager_.build(activity);
        pager.setId(R.id.pager_view_pager);
        activity.setContentView(pager);
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int height : new int[]{120, 300}) {
            Page page = new Page();
            page.setArguments(new Bundle());
            page.getArguments().putInt("height", height);
            pages.add(page);
        }
        pager.setAdapter(new ScreenSlidePagerAdapter(activity.getSupportFragmentManager(), pages));
        // Lets the fragment transactions commit so both pages have views before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager may be at most 1000 pixels high; it measures 120, the first page's height, not
        // the full 1000.
        int atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), atMost);
        assertEquals(120, pager.getMeasuredHeight());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // forceLayout makes the next measure call run again instead of reusing the earlier result
        // for the same specs, so the new page's 300 is seen.
        pager.forceLayout();
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), atMost);
        assertEquals(300, pager.getMeasuredHeight());
    }
}

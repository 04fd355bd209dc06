/*
 * Puts a new ItineraryDetailFragment_ into the window's content area when the activity is first
 * created, so that fragment fills the screen.
 */
package com.gardanex;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.gardanex.fragment.ItineraryDetailFragment_;

/**
 * The launcher: shows the planner screen.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ItineraryDetailFragment_()).commit();
        }
    }
}

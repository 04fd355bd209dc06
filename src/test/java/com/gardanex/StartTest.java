package com.gardanex;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsPlanner() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView description = (TextView) activity.findViewById(R.id.textViewItenaryDescription);
        assertEquals("Please choose your places to go", description.getText().toString());
    }
}

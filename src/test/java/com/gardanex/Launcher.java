/*
 * Drives a whole MainActivity under Robolectric. It builds the activity and fills the itinerary
 * grid row by row from the places property. It then pauses for pending work and draws the decor
 * view into a bitmap. Last, it prints visible texts and the map state, which it reads through
 * reflection. Rows fill in order, and a new row is added only when the next row index equals the
 * grid's child count.
 */
package com.gardanex;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.gardanex.fragment.ItineraryDetailFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The start command (see README): runs the app under Robolectric, its host here. With
 * -Dendpoint=URL the app talks to that server; with -Dplaces="A;B" it types each name into the
 * next empty row (adding one when none is left) and picks the first prediction, as a user would. Then it prints the screen's
 * texts and map state and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1200dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        // A missing or empty property leaves the endpoint as configured.
        String endpoint = System.getProperty("endpoint", "");
        if (!endpoint.isEmpty()) {
            TestSupport.useEndpoint(endpoint);
        }
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists when the grid is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gridViewItineraryDay);
        int row = 0;
        // An empty property splits into one empty string. The check below skips it, as it skips
        // the gap in A;;B.
        for (String place : System.getProperty("places", "").split(";")) {
            if (place.isEmpty()) {
                continue;
            }
            if (row == grid.getChildCount()) {
                // More places than rows: add one, as a user would.
                activity.findViewById(R.id.addButton).performClick();
                // The add button opens a dialog, and its positive button confirms the new row.
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // The condition is never true, so this waits out the 500 ms limit and gives the
                // new row time to appear.
                TestSupport.waitFor(() -> false, 500);
            }
            // row++ advances to the next grid child, so each place goes into its own row.
            final AutoCompleteTextView box = (AutoCompleteTextView) grid.getChildAt(row++).findViewById(R.id.autocompleteTextView);
            box.setText(place);
            // Waits until typing has filled the box's adapter with at least one prediction.
            TestSupport.waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
            System.out.println("Predictions for '" + place + "': " + box.getAdapter().getCount() + ", first: " + box.getAdapter().getItem(0));
            // Calls the item listener directly with position 0, standing for a tap on the first
            // prediction.
            box.getOnItemClickListener().onItemClick(null, null, 0, 0);
            // Waits until the box holds non-empty text before moving on to the next row.
            TestSupport.waitFor(() -> !box.getText().toString().isEmpty());
        }
        TestSupport.waitFor(() -> false, 2000);

        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, which the w411dp-h1200dp qualifier
        // sets.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen texts");
        printTexts(root);
        // imageViewMap is a private field of the parent fragment class, so reflection reads it
        // from the fragment in the content area.
        Field mapField = ItineraryDetailFragment.class.getDeclaredField("imageViewMap");
        mapField.setAccessible(true);
        GoogleMap map = (GoogleMap) mapField.get(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        System.out.println("== Map: camera " + map.cameraTarget + " zoom " + map.cameraZoom
                + ", " + map.polylines.size() + " route lines");
        for (Marker marker : map.markers) {
            System.out.println("marker " + marker.title + " at " + marker.getPosition());
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with no text are not printed.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

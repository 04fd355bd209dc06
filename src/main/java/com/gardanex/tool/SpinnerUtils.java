/*
 * Static helpers that fill a Spinner through a new ArrayAdapter and set whether it is enabled.
 */
package com.gardanex.tool;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.gardanex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpinnerUtils {

    public static final ArrayList<String> emptyList = new ArrayList<String>();


    public static void clearAndDisable(Spinner spinner) {
        // setAdapter enables the spinner, so the disable has to come after it.
        setAdapter(spinner, emptyList);
        spinner.setEnabled(false);
    }

    public static String getSelectedItem(Spinner spinner) {
        Object selectedItem = spinner.getSelectedItem();
        // With no selection the result is an empty string, never null.
        return selectedItem == null ? "" : selectedItem.toString();
    }

    public static void setItemAndDisable(Spinner spinner, String item) {
        setAdapter(spinner, Arrays.asList(item));
        spinner.setEnabled(false);
    }

    /**
     * Each call builds a new adapter that replaces the previous one and leaves the spinner
     * enabled; the adapter is returned to the caller.
     */
    public static <T> ArrayAdapter<T> setAdapter(Spinner spinner, List<T> choices) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(spinner.getContext(),
                android.R.layout.simple_spinner_item, choices);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setEnabled(true);
        adapter.notifyDataSetChanged();
        return adapter;
    }
}

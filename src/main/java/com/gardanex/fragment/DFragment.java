/*
 * Dialog fragment that shows HTML-formatted text under a fixed title, reading the text from the
 * "dialogText" argument or falling back to a default.
 */
package com.gardanex.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardanex.R;

public class DFragment extends DialogFragment {

    /**
     * Default shown when no "dialogText" argument is supplied; onCreateView may overwrite it.
     */
    String text = "NO Info";
    public DFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment, container, false);
        Bundle mArgs = getArguments();
        // The field keeps its earlier value when there are no arguments or the "dialogText" entry
        // is missing or null.
        if (mArgs != null && mArgs.getString("dialogText") != null)
            text = mArgs.getString("dialogText");
        getDialog().setTitle("Route details");
        TextView txtView = (TextView) rootView.findViewById(R.id.dialogText);
        if (text != null){
            // Html.fromHtml renders tags as styled text, and making it selectable lets the user
            // copy it.
            txtView.setText(Html.fromHtml(text));
            txtView.setTextIsSelectable(true);

        }

        return rootView;
    }

}

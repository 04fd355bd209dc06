/*
 * Gives each drawer entry a plain TextView showing its string and uses the entry's index as its
 * id.
 */
package com.gardanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the navigation drawer with its entry titles.
 */
@EBean
public class NavDrawerListAdapter extends BaseAdapter {

    @RootContext
    Context context;

    private List<String> items;

    /**
     * Runs after the context is injected. Until then items is null, and getCount would throw.
     */
    @AfterInject
    void initAdapter() {
        items = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused when given. The cast holds because every row view this adapter
        // creates is a TextView.
        TextView tv = view == null ? new TextView(context) : (TextView) view;
        tv.setText(getItem(i));
        return tv;
    }
}

/*
 * Backs a list of string items, each shown through a recycled or newly built SlideImageItem, and
 * keeps the list free of duplicates as compared by equals.
 */
package com.gardanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardanex.item.SlideImageItem;
import com.gardanex.item.SlideImageItem_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

@EBean
public class SlideImageAdapter extends BaseAdapter {

    @RootContext
    Context context;


    private List<String> items;

    @AfterInject
    void initAdapter() {
        items = new ArrayList();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SlideImageItem pv;
        if (view == null) {
            pv = SlideImageItem_.build(context);
        } else {
            pv = (SlideImageItem) view;
        }
        pv.bind(getItem(i));

        return pv;
    }

    /**
     * Skips strings already present and, unlike insert, does not notify observers, so call
     * updateList afterwards.
     */
    public void add(String item) {
        if (!isContains(item)) {
            items.add(item);
        }
    }

    public void insert(int idx, String item){
        if(!isContains(item)) {
            // An index past the end appends; with 3 items, idx 7 puts the item at index 3. A
            // negative index makes List.add throw.
            if(idx > items.size())
                items.add(item);
            else items.add(idx, item);
            notifyDataSetChanged();
        }
    }

    public void updateList() {
        notifyDataSetChanged();
    }

    /**
     * Does not notify observers; updateList refreshes the view.
     */
    public void clear() {
        items.clear();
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

    /**
     * A linear scan, so each add or insert costs time in proportion to the list size.
     */
    boolean isContains(String item){
        return items.contains(item);
    }
}

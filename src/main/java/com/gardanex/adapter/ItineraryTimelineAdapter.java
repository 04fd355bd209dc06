/*
 * Feeds a list view with the items of one day's agenda, building or reusing an
 * ItineraryTimelineItem per row and telling each row whether it is the final one. Items are added,
 * replaced or cleared directly on the agenda's dayAgenda list, and none of these calls notifies
 * observers, so the list refreshes only when notifyDataSetChanged is called. buildFake returns a
 * separate agenda of two placeholder items and leaves the adapter's own agenda untouched.
 */
package com.gardanex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardanex.data.Agenda;
import com.gardanex.data.AgendaItem;
import com.gardanex.item.ItineraryTimelineItem;
import com.gardanex.item.ItineraryTimelineItem_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;

@EBean
public class ItineraryTimelineAdapter extends BaseAdapter {

    @RootContext
    Context context;

    private Agenda agenda = new Agenda(new ArrayList());

    @AfterInject
    void initAdapter() {
        // Runs after injection and replaces the agenda with an empty one, so rebinding the adapter
        // drops any items already added.
        agenda = new Agenda(new ArrayList());
    }

    public Agenda buildFake() {
        Log.d("kira2", "ItineraryTimelineAdapter. buildFake");
        Agenda agd = new Agenda(new ArrayList());

        AgendaItem ai = fakeAgendaItem();
        agd.dayAgenda.add(ai);

        ai = fakeAgendaItem();
        agd.dayAgenda.add(ai);

        return agd;
    }

    public AgendaItem fakeAgendaItem() {
        AgendaItem ai = new AgendaItem(
                null,
                "",
                "attraction",
                0,
                0,
                "",
                0.0,
                0.0,
                null,
                "");
        return ai;
    }

    public Agenda getAgenda() {
        return this.agenda;
    }

    public void addAgendaItem(AgendaItem item) {
        if (item != null) {
            agenda.dayAgenda.add(item);
        }
    }

    public void resetAgenda() {
        agenda.dayAgenda.clear();
    }

    @Override
    public int getCount() {
        return agenda.dayAgenda.size();
    }

    @Override
    public AgendaItem getItem(int i) {
        return agenda.dayAgenda.get(i);
    }

    public void setItem(int index, AgendaItem item) {
        // index must lie within 0 to getCount() - 1, since List.set throws otherwise.
        agenda.dayAgenda.set(index, item);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItineraryTimelineItem itemView;
        if (view == null) {
            itemView = ItineraryTimelineItem_.build(context);
        } else {
            itemView = (ItineraryTimelineItem) view;
        }

        // Marks the final row; with 3 items, only row 2 gets isLast true.
        boolean isLast = (i == this.agenda.dayAgenda.size() - 1);
        Log.d("kira2", "getView: " + i + ", isLast = " + isLast);

        itemView.bind(getItem(i), i, isLast);
        return itemView;
    }
}

/*
 * Adds AndroidAnnotations lifecycle wiring to ItineraryDetailFragment. onCreate registers for
 * view-change notice and fetches the four shared beans. onCreateView keeps the root view so
 * findViewById can search it. onViewCreated fires onViewChanged, which binds eight views, attaches
 * two click handlers and calls init last, so init runs with beans and views in place.
 */
package com.gardanex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardanex.R;
import com.gardanex.adapter.ItineraryTimelineAdapter_;
import com.gardanex.api.ApiAdapter_;
import com.gardanex.api.result.DirectionRome2RioResultEvent;
import com.gardanex.event.AddAgendaItemEvent;
import com.gardanex.event.AgendaItemEvent;
import com.gardanex.event.RemoveAgendaItemEvent;
import com.gardanex.event.RouteSelectionEvent;
import com.gardanex.event.ShowMarkerEvent;
import com.gardanex.tool.EventBus_;
import com.gardanex.user.UserKaret_;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates fragment_itinerary_detail, binds its views, injects the beans, joins the add and reset
 * buttons and runs init. Otto reads only this class's own @Subscribe methods, so they are
 * declared again here.
 */
public final class ItineraryDetailFragment_
    extends ItineraryDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's own notifier, so only this fragment's onViewChanged is called when its view
     * appears.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the register call in init_ attaches to it. The previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so every lookup
        // returns null instead of searching a stale view.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. fragment_itinerary_detail is inflated
        // only when the parent returns null. attachToRoot is false because the fragment manager
        // adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_itinerary_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root lets the old views be freed while the fragment object lives on without
        // a view.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean comes from getInstance_ with the activity. For EventBus_ this is the single
        // process-wide bus, so this fragment shares subscribers with every other user of it.
        itineraryTimelineAdapter = ItineraryTimelineAdapter_.getInstance_(getActivity());
        eventBus = EventBus_.getInstance_(getActivity());
        httpAPIAdapter = ApiAdapter_.getInstance_(getActivity());
        userKaret = UserKaret_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only once the view exists, so the lookups in onViewChanged can find their targets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resetButton = hasViews.findViewById(R.id.resetButton);
        addButton = hasViews.findViewById(R.id.addButton);
        textViewItenaryDescription = hasViews.findViewById(R.id.textViewItenaryDescription);
        mapBg = hasViews.findViewById(R.id.mapBg);
        transparent_image = hasViews.findViewById(R.id.transparent_image);
        scrollHome = hasViews.findViewById(R.id.scrollHome);
        li = hasViews.findViewById(R.id.li);
        gridViewItineraryDay = hasViews.findViewById(R.id.gridViewItineraryDay);
        // The null checks let a layout without these buttons still bind. The listeners call the
        // parent's no-argument triggerAddAgendaItem and resetAgendaItem.
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    triggerAddAgendaItem();
                }
            });
        }
        if (resetButton != null) {
            resetButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    resetAgendaItem();
                }
            });
        }
        // init runs after every binding and listener, so it can rely on them, though any id
        // missing from the layout leaves its field null.
        init();
    }

    /**
     * Each handler only forwards to super. Nothing in this class registers with eventBus, so
     * delivery depends on this instance being registered elsewhere.
     */
    @Override
    @Subscribe
    public void showMarker(ShowMarkerEvent ev) {
        super.showMarker(ev);
    }

    @Override
    @Subscribe
    public void changeRoutePref(RouteSelectionEvent ev) {
        super.changeRoutePref(ev);
    }

    @Override
    @Subscribe
    public void newAgendaItem(AgendaItemEvent ev) {
        super.newAgendaItem(ev);
    }

    @Override
    @Subscribe
    public void removeAgendaItem(RemoveAgendaItemEvent ev) {
        super.removeAgendaItem(ev);
    }

    @Override
    @Subscribe
    public void gotDirection(DirectionRome2RioResultEvent ev) {
        super.gotDirection(ev);
    }

    @Override
    @Subscribe
    public void triggerAddAgendaItem(AddAgendaItemEvent ev) {
        super.triggerAddAgendaItem(ev);
    }

}

/*
 * Completes ItineraryTimelineItem: it supplies the API adapter and event bus, inflates
 * item_itineraryday into itself, binds the view fields and routes clicks, item picks and text
 * changes to base-class handlers. init_ runs in every constructor and registers this view with its
 * own notifier. onFinishInflate, called by build or by the framework after XML inflation, inflates
 * the layout once and fires that notifier. The notifier then calls onViewChanged, which binds
 * views and listeners and finally calls the base init(). The three @Subscribe methods pass bus
 * events straight to the base implementations.
 */
package com.gardanex.item;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardanex.R;
import com.gardanex.api.ApiAdapter_;
import com.gardanex.api.result.FlickrGetPhotosResultEvent;
import com.gardanex.api.result.PlaceDetailsResultEvent;
import com.gardanex.api.result.PredictionsResultEvent;
import com.gardanex.tool.EventBus_;
import com.gardanex.view.WideScaledImageView;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItineraryTimelineItem_ extends ItineraryTimelineItem implements HasViews, OnViewChangedListener
{

	/**
	 * Keeps the layout from being inflated twice when onFinishInflate is called more than once.
	 */
	private boolean alreadyInflated_ = false;
	/**
	 * Belongs to this instance, so only this view's onViewChanged is triggered by its inflation.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ItineraryTimelineItem_(Context context)
	{
		super(context);
		// Runs before any inflation, so the adapter and bus are already set when init() is called
		// from onViewChanged.
		init_();
	}

	public ItineraryTimelineItem_(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init_();
	}

	public ItineraryTimelineItem_(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init_();
	}

	/**
	 * A view made in code is never finished by an XML inflater, so build calls onFinishInflate
	 * itself and returns a fully bound view.
	 */
	public static ItineraryTimelineItem build(Context context)
	{
		ItineraryTimelineItem_ instance = new ItineraryTimelineItem_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			// Inflates the layout with this view as root, so the row's children become this view's
			// children.
			inflate(getContext(), R.layout.item_itineraryday, this);
			// Children now exist, so this lookup pass runs onViewChanged.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		// The superclass hook runs on every call, including repeats where inflation is skipped.
		super.onFinishInflate();
	}

	private void init_()
	{
		// The current notifier is static, so this one is swapped in only while registering and the
		// previous one is restored afterwards, which leaves the registration of any other view
		// under construction unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Assigns the base class's adapter and bus fields through their getInstance_ factories.
		httpAPIAdapter = ApiAdapter_.getInstance_(getContext());
		eventBus = EventBus_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static ItineraryTimelineItem build(Context context, AttributeSet attrs)
	{
		ItineraryTimelineItem_ instance = new ItineraryTimelineItem_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ItineraryTimelineItem build(Context context, AttributeSet attrs, int defStyle)
	{
		ItineraryTimelineItem_ instance = new ItineraryTimelineItem_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		// findViewById returns null for an id the layout lacks, so each listener below is attached
		// only when its view was found.
		textViewAgendaItemPeriod = ((TextView) hasViews.findViewById(R.id.textViewAgendaItemPeriod));
		imageViewAgendaItem = ((WideScaledImageView) hasViews.findViewById(R.id.imageViewAgendaItem));
		expandTextView = ((TextView) hasViews.findViewById(R.id.expandTextView));
		textViewAgendaItemScalePeriod = ((TextView) hasViews.findViewById(R.id.textViewAgendaItemScalePeriod));
		autocompleteTextView = ((AutoCompleteTextView) hasViews.findViewById(R.id.autocompleteTextView));
		frameLeft = ((FrameLayout) hasViews.findViewById(R.id.frameLeft));
		linearLayoutAgendaItemPeriod = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutAgendaItemPeriod));
		imageViewAgendaItemType = ((ImageView) hasViews.findViewById(R.id.imageViewAgendaItemType));
		imageViewAgendaItemTransport = ((ImageView) hasViews.findViewById(R.id.imageViewAgendaItemTransport));
		if (frameLeft != null)
		{
			// The frame, the period row and both period texts all call transportSelectionClicked,
			// so a tap anywhere in that area does the same thing.
			frameLeft.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					transportSelectionClicked();
				}

			});
		}
		if (linearLayoutAgendaItemPeriod != null)
		{
			linearLayoutAgendaItemPeriod.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					transportSelectionClicked();
				}

			});
		}
		if (textViewAgendaItemPeriod != null)
		{
			textViewAgendaItemPeriod.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					transportSelectionClicked();
				}

			});
		}
		if (textViewAgendaItemScalePeriod != null)
		{
			textViewAgendaItemScalePeriod.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					transportSelectionClicked();
				}

			});
		}
		if (imageViewAgendaItemType != null)
		{
			imageViewAgendaItemType.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// Tapping the type icon calls showMarker.
					showMarker();
				}

			});
		}
		if (expandTextView != null)
		{
			expandTextView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// The expand text calls moreText.
					moreText();
				}

			});
		}
		if (autocompleteTextView != null)
		{
			autocompleteTextView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// A plain tap on the autocomplete field calls tryRemoving, separately from
					// choosing a suggestion.
					tryRemoving();
				}

			});
			autocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
				{
					// Only the list position of the chosen suggestion is passed on; the view and
					// row id are dropped.
					onClickAutoComplete(position);
				}

			});
		}
		{
			// The same autocomplete view is looked up again as a TextView to add a watcher that
			// forwards each change through onTextChanged; the other two callbacks do nothing.
			TextView view = (TextView) hasViews.findViewById(R.id.autocompleteTextView);
			if (view != null)
			{
				view.addTextChangedListener(new TextWatcher()
				{
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						onTextChange(s);
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}

					public void afterTextChanged(Editable s)
					{
					}

				});
			}
		}
		// Called last, after every field and listener is set, so base setup can rely on them.
		init();
	}

	@Override
	@Subscribe
	public void gotFlickrPhotos(FlickrGetPhotosResultEvent ev)
	{
		super.gotFlickrPhotos(ev);
	}

	@Override
	@Subscribe
	public void placeDetailsResult(PlaceDetailsResultEvent ev)
	{
		super.placeDetailsResult(ev);
	}

	@Override
	@Subscribe
	public void predictionsResult(PredictionsResultEvent ev)
	{
		super.predictionsResult(ev);
	}

}

/*
 * Displays one stop of an itinerary timeline as a view: its venue name, venue-type icon, picture,
 * and a summary of the route to the next stop. bind() fills the view from an AgendaItem. When the
 * item lacks pictures it asks Flickr for nearby photos, and typing a venue name queries Google
 * Places autocomplete. Picking a suggestion fetches place details, which overwrite the item,
 * rebind the view and go out on the event bus. Network replies come back as bus events tagged with
 * the item's position, so each view handles only its own replies and must be registered on the bus
 * while attached to a window.
 */
package com.gardanex.item;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardanex.R;
import com.gardanex.ViewPagerActivity_;
import com.gardanex.api.ApiAdapter;
import com.gardanex.api.response.FlickrGetPhotosResponse;
import com.gardanex.api.response.PredictionsResponse;
import com.gardanex.api.result.FlickrGetPhotosResultEvent;
import com.gardanex.api.result.PlaceDetailsResultEvent;
import com.gardanex.api.result.PredictionsResultEvent;
import com.gardanex.api.service.CityAutoComplete;
import com.gardanex.api.service.FlickrGetPhotos;
import com.gardanex.api.service.GetPlaceDetails;
import com.gardanex.config.Constants;
import com.gardanex.data.AgendaItem;
import com.gardanex.data.Slide;
import com.gardanex.data.autocomplete.MatchedSubstring;
import com.gardanex.data.autocomplete.PlaceAutocomplete;
import com.gardanex.data.autocomplete.Prediction;
import com.gardanex.data.flickr.FlickrPhoto;
import com.gardanex.data.nearbysearch.PlaceDetails;
import com.gardanex.data.rome2rio.DirectionRoute;
import com.gardanex.data.rome2rio.DirectionSegment;
import com.gardanex.data.rome2rio.TransitAirlineCode;
import com.gardanex.data.rome2rio.TransitHop;
import com.gardanex.data.rome2rio.TransitItinerary;
import com.gardanex.data.rome2rio.TransitLeg;
import com.gardanex.data.rome2rio.TransitLine;
import com.gardanex.event.AgendaItemEvent;
import com.gardanex.event.RemoveAgendaItemEvent;
import com.gardanex.event.RouteSelectionEvent;
import com.gardanex.event.ShowMarkerEvent;
import com.gardanex.fragment.DFragment;
import com.gardanex.tool.EventBus;
import com.gardanex.view.WideScaledImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the bound AgendaItem and edits it in place. Changes made here, such as the place, images,
 * chosen route or travel time, reach the rest of the app through the same object and through bus
 * events.
 */
public class ItineraryTimelineItem extends RelativeLayout {
	/**
	 * Carries outgoing item events and delivers the API result events; registration follows window
	 * attachment.
	 */
	EventBus eventBus;

	WideScaledImageView imageViewAgendaItem;

	ImageView imageViewAgendaItemType;

	ImageView imageViewAgendaItemTransport;

	LinearLayout linearLayoutAgendaItemPeriod;

	TextView textViewAgendaItemPeriod;

	TextView textViewAgendaItemScalePeriod;

	/**
	 * Entry field for the venue name; it is made read-only once a venue is set.
	 */
	AutoCompleteTextView autocompleteTextView;

	TextView expandTextView;

	FrameLayout frameLeft;

	/**
	 * Shared HTTP helper; each request resets its base URL before picking a service, so calls to
	 * different hosts do not mix.
	 */
	ApiAdapter httpAPIAdapter;

    /**
     * Spinner shown while place details load; kept so a second selection does not open a second
     * dialog.
     */
    private ProgressDialog progressPlaceDetails;	
    /**
     * Rebuilt on every autocomplete reply; onClickAutoComplete reads the chosen suggestion from
     * it.
     */
    private ArrayAdapter<PlaceAutocomplete> mAdapter;
	/**
	 * Index of this item in the timeline; it tags every request and filters every reply.
	 */
	private int position;
	/**
	 * True for the final stop, which has no outgoing leg and so no transport or direction info.
	 */
	private boolean isLast;
	private AgendaItem ai;
    public ItineraryTimelineItem(Context context) {
        super(context);
    }

    public ItineraryTimelineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItineraryTimelineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public void init() {
	}

	/**
	 * Resets every part of the view from the item, since a recycled view may still show an older
	 * item. A null item leaves the view unchanged. Unknown or empty venue types fall back to the
	 * sight icon.
	 */
	@TargetApi(17)
	public void bind(AgendaItem inputai, int position, boolean isLast) {
		if(inputai != null)
		{
			this.ai = inputai;
			this.position = position;
			this.isLast = isLast;
			Resources resources = getResources();
			int venueTypeSrc = R.drawable.ic_venue_sight;
			if(ai.venueType != null && !ai.venueType.equals(""))
				if(ai.venueType.equals("restaurant"))
					venueTypeSrc = R.drawable.ic_venue_restaurant;
				else if(ai.venueType.equals("hotel"))
					venueTypeSrc = R.drawable.ic_venue_hotel;
				else if(ai.venueType.equals("airport"))
					venueTypeSrc = R.drawable.ic_venue_airport;
				else if(ai.venueType.equals("beach"))
					venueTypeSrc = R.drawable.ic_venue_beach;
				else if(ai.venueType.equals("nature"))
					venueTypeSrc = R.drawable.ic_venue_nature;
				else if(ai.venueType.equals("shopping"))
					venueTypeSrc = R.drawable.ic_venue_shopping;
				else if(ai.venueType.equals("terminal"))
					venueTypeSrc = R.drawable.ic_venue_terminal;
				else if(ai.venueType.equals("station"))
					venueTypeSrc = R.drawable.ic_venue_station;
				else if(ai.venueType.equals("spa"))
					venueTypeSrc = R.drawable.ic_venue_spa;
				else if(ai.venueType.equals("fun"))
					venueTypeSrc = R.drawable.ic_venue_fun;
				else if(ai.venueType.equals("concert"))
					venueTypeSrc = R.drawable.ic_venue_concert;			
			imageViewAgendaItemType.setImageDrawable(resources.getDrawable(venueTypeSrc));

			// The last stop has no following leg, so the connector, period, transport icon and
			// direction text are hidden.
			if(this.isLast == true)
			{
				Log.d("kira2", "binding last element:"+this.position);
				frameLeft.setVisibility(View.INVISIBLE);
				linearLayoutAgendaItemPeriod.setVisibility(View.INVISIBLE);
				imageViewAgendaItemTransport.setVisibility(View.INVISIBLE);
				expandTextView.setVisibility(View.GONE);
			}
			else
			{
				frameLeft.setVisibility(View.VISIBLE);
				linearLayoutAgendaItemPeriod.setVisibility(View.VISIBLE);
				imageViewAgendaItemTransport.setVisibility(View.VISIBLE);
				expandTextView.setVisibility(View.VISIBLE);	
				Log.d("kira2", "place  element:"+this.position);
				// Empty or null modes keep the "thinking" icon, meaning no transport has been
				// decided yet.
				int transportSrc = R.drawable.ic_transport_thinking;
				if(ai.transportMode != null && !ai.transportMode.equals(""))
					if(ai.transportMode.equals("walk"))
						transportSrc = R.drawable.ic_transport_walking;
					else if(ai.transportMode.equals("bus"))
						transportSrc = R.drawable.ic_transport_bus;
					else if(ai.transportMode.equals("train"))
						transportSrc = R.drawable.ic_transport_train;
					else if(ai.transportMode.equals("flight"))
						transportSrc = R.drawable.ic_transport_flight;
					else if(ai.transportMode.equals("ferry"))
						transportSrc = R.drawable.ic_transport_ferry;
					else if(ai.transportMode.equals("car"))
						transportSrc = R.drawable.ic_transport_car;
					else if(ai.transportMode.equals("taxi"))
						transportSrc = R.drawable.ic_transport_taxi;
				else transportSrc = R.drawable.ic_transport_thinking;
			imageViewAgendaItemTransport.setImageDrawable(resources.getDrawable(transportSrc));
		// Shows how many alternative routes exist, or "-" when none are known.
		if(ai.direction != null && ai.direction.routes != null && ai.direction.routes.size() > 0) {
			textViewAgendaItemScalePeriod.setText(ai.direction.routes.size()+"");			
		} else {
			textViewAgendaItemScalePeriod.setText("-");
		}
		if(ai.direction == null)
			expandTextView.setText("Insert destinations to find direction info.");
		else expandTextView.setText(Html.fromHtml(getDirectionString(false)));
		
	}
	// A named venue locks the field so it cannot be retyped by accident; an empty one becomes
	// editable and asks for the soft keyboard.
	if(!ai.venueName.equals("")) {
		autocompleteTextView.setFocusable(false);
		autocompleteTextView.setFocusableInTouchMode(false);
	} else {
		autocompleteTextView.setFocusable(true);
		autocompleteTextView.setFocusableInTouchMode(true);				
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
	}

	autocompleteTextView.setText(ai.venueName);
	// Photos are requested only for a resolved place with fewer than two slides; the reply arrives
	// later as a FlickrGetPhotosResultEvent for this position.
	if((ai.placeId != null && !ai.placeId.equals("") && ai.images.size() < 2))
	{
		Log.d("kira2", "Requesting to Flickr");
	httpAPIAdapter
	.setBaseUrl("https://api.flickr.com")
	.getService(FlickrGetPhotos.class)
	.getPhotos(Constants.flickrKey, "attraction", ai.latitude,
			ai.longitude, FlickrGetPhotos.METHOD, FlickrGetPhotos.PRIVACY_FILTER, FlickrGetPhotos.ACCURACY, FlickrGetPhotos.SAFE_SEARCH, FlickrGetPhotos.CONTENT_TYPE, FlickrGetPhotos.MEDIA,
			FlickrGetPhotos.HAS_GEO, FlickrGetPhotos.RADIUS, FlickrGetPhotos.PER_PAGE, FlickrGetPhotos.FORMAT, FlickrGetPhotos.NOJSONCALLBACK,
			FlickrGetPhotos.EXTRAS,
			httpAPIAdapter.eventCb(new FlickrGetPhotosResultEvent(this.position)));
		
	}
	// Picture priority is the item's main image, then the first slide, then a placeholder. Only
	// the first two cases open the slide viewer on tap.
	if(ai.image != null && !ai.image.equals(""))
	{
		Log.d("kira2", "binding pakai gambar image. position: "+this.position);
						Picasso.with(getContext()).load(ai.image)
							.placeholder(resources.getDrawable(R.drawable.placeholder))
							.error(resources.getDrawable(R.drawable.placeholder_404))
							.fit()
							.centerCrop()
							.into(imageViewAgendaItem);
						imageViewAgendaItem.setClickable(true);
						imageViewAgendaItem.setOnClickListener(getOnClickListener(0, ai.images));
	} else if(ai.images.size() > 0)
	{
		Log.d("kira2", "binding pakai gambar flickr. position: "+this.position);
		String img = ai.images.get(0).url;
						Picasso.with(getContext()).load(img)
							.placeholder(resources.getDrawable(R.drawable.placeholder))
							.error(resources.getDrawable(R.drawable.placeholder_404))
							.fit()
							.centerCrop()
							.into(imageViewAgendaItem);
						imageViewAgendaItem.setClickable(true);
						imageViewAgendaItem.setOnClickListener(getOnClickListener(0, ai.images));
	} else
	{
		// With no picture, the click handler is cleared so an old listener from a recycled view
		// cannot open stale slides.
		Log.d("kira2", "binding tanpa gambar. position: "+this.position);
							Picasso.with(getContext()).load(R.drawable.placeholder)
								.placeholder(resources.getDrawable(R.drawable.placeholder))
								.error(resources.getDrawable(R.drawable.placeholder_404))
								.fit()
								.centerCrop()
								.into(imageViewAgendaItem);
		imageViewAgendaItem.setClickable(false);
		imageViewAgendaItem.setOnClickListener(null);
	}
 }
}

/**
 * Adds Flickr photos to the item's slides and, if the item has no main image yet, uses the first
 * slide as its picture and shows it.
 */
@Subscribe
public void gotFlickrPhotos(FlickrGetPhotosResultEvent ev) {
int pos = ev.position;
// Every registered item receives every result, so replies for other positions are ignored.
if(pos == position)
{
if (ev.isSuccess()) {
// The place may have been cleared while the request was running; without a placeId the reply is
// dropped.
if(ai != null && ai.placeId != null && !ai.placeId.equals(""))
{
		FlickrGetPhotosResponse response = ev.response;
		List<FlickrPhoto> photos = response.photos.photo;
		Log.d("kira2", "Got flickr photos. Size:"+photos.size());
		int cflick = 0;
		// Checked again here because another reply or place details may have filled the slides
		// meanwhile.
		if(ai.images.size() < 2)
		{
		for(FlickrPhoto flickphoto : photos)
		{
			// cflick counts usable photos, so at most eight are taken: the loop breaks once eight
			// have been counted.
			if(cflick > 7) break;
				// Picks the extra-medium size first, then large, then medium; photos with none of
				// these are skipped and do not count.
				String photo = flickphoto.photo_xmedium;
				if(photo == null) photo = flickphoto.photo_large;
				if(photo == null) photo = flickphoto.photo_medium;
				if(photo != null)
				{
					String attribution = "flickr photo by " + flickphoto.ownername;
					// The list grows only while it holds 12 or fewer slides, so it stops at 13.
					if(ai.images.size() <= 12) ai.images.add(new Slide(attribution, flickphoto.title, photo));
					cflick++;
				}
			}
		}
			// Keeps an image chosen earlier and only fills an empty one.
			if(ai.images.size() > 0 && (ai.image == null || ai.image.equals("")))
			{
				ai.image = ai.images.get(0).url;
				Picasso.with(getContext()).load(ai.image)
					.placeholder(getResources().getDrawable(R.drawable.placeholder))
					.error(getResources().getDrawable(R.drawable.placeholder_404))
					.fit()
					.centerCrop()
					.into(imageViewAgendaItem);
				imageViewAgendaItem.setOnClickListener(getOnClickListener(0, ai.images));
			}

	}

} else {
	Log.d("kira2", "Problems in getting flickr photos. Error:"+ev.getMessage());
}

}
}

/**
 * Builds a tap handler that opens the zoomable slide viewer at the given slide index over the
 * given list.
 */
private View.OnClickListener getOnClickListener(final int position, final ArrayList<Slide> slides)
{
	return v ->
	{
	ViewPagerActivity_.intent(this.getContext()).slides(slides).zoomable(true).position(position).start();
	};
}

/**
 * Asks the map to show this item's marker; items without a resolved place have no marker.
 */
void showMarker() {
	if(ai != null && ai.placeId != null && !ai.placeId.equals(""))
		eventBus.post(new ShowMarkerEvent(position));

}
/**
 * Asks for confirmation before posting a removal request for this item; items without a place are
 * not removable here.
 */
void tryRemoving() {
	if(ai != null && ai.placeId != null && !ai.placeId.equals(""))
	{
		Log.d("kira2", "item click");
		AgendaItem tAi = ai;
		new AlertDialog.Builder(getContext())
	    .setMessage("Do you want to remove '"+ tAi.venueName + "'")
	    .setCancelable(false)
	    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Reads the position field when tapped, so it posts the item's index at that
				// moment.
				eventBus.post(new RemoveAgendaItemEvent(position));
			}
	    })
	    .setNegativeButton("No", null)
	    .show();		
	}
}
/**
 * Shows the full route breakdown for the preferred route in a dialog.
 */
void moreText() {
	// The size check keeps routePref inside the route list before getDirectionString reads it.
	if(ai.direction != null && ai.direction.routes.size() > ai.routePref && ai.direction.routes.get(ai.routePref) != null )
    {
       try {
           // Needs the view's context to be an ActionBarActivity to reach the fragment manager;
           // any other context throws ClassCastException and gets a plain AlertDialog instead.
           FragmentManager fm = ((ActionBarActivity)getContext()).getSupportFragmentManager();
           Bundle args = new Bundle();
           args.putString("dialogText", "<small>"+getDirectionString(true)+"</small>" );
           DialogFragment dFragment = new DFragment();
           dFragment.setArguments(args);
           dFragment.show(fm, "Dialog Fragment");
       } catch (ClassCastException e) {
         Log.e("kira2", "Can't get fragment manager");
         new AlertDialog.Builder(getContext())
            .setMessage(Html.fromHtml("Route details:<br/>" + "<small>"+getDirectionString(true)+"</small>"))
            .setCancelable(false)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            })
            .show();
       }                    
   }
}
/**
 * Lets the user choose among the alternative routes. The choice updates the summary text, is
 * posted on the bus, and sets the transport mode and icon.
 */
void transportSelectionClicked() {
	if(ai.direction == null || ai.direction.routes.size() == 0)
	{
		Toast.makeText(getContext(), "Please provide both destinations for direction info", Toast.LENGTH_SHORT).show();
		return;
	}
		ArrayList<CharSequence> routes = new ArrayList<CharSequence>();
		int ite = 0;
		for(DirectionRoute dRoute : ai.direction.routes)
		{
			// Marks the current preference with "> " so the user can see which route is active.
			if(ite == ai.routePref)
				routes.add("> "+dRoute.name);
			else routes.add(dRoute.name);
			ite++;
		}
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
		Spanned titlestr =  Html.fromHtml("<h2>Pick a route:</h2>");
		builder.setTitle(titlestr);
		// The index of the tapped entry matches the route index, because the list was built in
		// route order.
		builder.setItems(routes.toArray(new CharSequence[routes.size()]), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	ai.routePref = which;
		    	expandTextView.setText(Html.fromHtml(getDirectionString(false)));
		    	eventBus.post(new RouteSelectionEvent(ai, position));
		    	// The segment covering the longest distance decides the transport icon
		    	String transport = "";
		    	float cDistance = 0;
				// Only a strictly longer segment replaces the current pick, so ties keep the
				// earlier segment. If every distance is 0 the mode stays "" and the thinking icon
				// shows. For example, segments walk 0.4, train 120 and bus 15 give train.
				for(DirectionSegment dSegment : ai.direction.routes.get(ai.routePref).segments)
				{
					if(cDistance < dSegment.distance)
					{
						cDistance = dSegment.distance;
						transport = dSegment.kind;
					}
				}
				ai.transportMode = transport;
		    	Resources resources = getResources();
				int transportSrc = R.drawable.ic_transport_thinking;
				if(ai.transportMode != null && !ai.transportMode.equals(""))
					if(ai.transportMode.equals("walk"))
						transportSrc = R.drawable.ic_transport_walking;
					else if(ai.transportMode.equals("bus"))
						transportSrc = R.drawable.ic_transport_bus;
					else if(ai.transportMode.equals("train"))
						transportSrc = R.drawable.ic_transport_train;
					else if(ai.transportMode.equals("flight"))
						transportSrc = R.drawable.ic_transport_flight;
					else if(ai.transportMode.equals("ferry"))
						transportSrc = R.drawable.ic_transport_ferry;
					else if(ai.transportMode.equals("car"))
						transportSrc = R.drawable.ic_transport_car;
					else if(ai.transportMode.equals("taxi"))
						transportSrc = R.drawable.ic_transport_taxi;
				imageViewAgendaItemTransport.setImageDrawable(resources.getDrawable(transportSrc));
		    }
		});
		builder.show();
	}

/**
 * Starts loading details for the suggestion at pos in the current adapter. The reply goes to
 * placeDetailsResult.
 */
synchronized void onClickAutoComplete(int pos) {
    PlaceAutocomplete item = mAdapter.getItem(pos);
    String placeId = String.valueOf(item.placeId);
    if (placeId != null && !placeId.equals("")) {
        Log.d("kira2", "Autocomplete item selected: " + item.description);
        // Clears the typed text while details load; bind later fills it with the resolved venue
        // name.
        autocompleteTextView.setText("");
        // Reuses a spinner that is already showing, so quick repeated picks open only one.
        if (progressPlaceDetails == null || !progressPlaceDetails.isShowing()) {
        	progressPlaceDetails = ProgressDialog.show(getContext(), "Now Loading",
                "Loading place data...", true);
        }        

		httpAPIAdapter
		.setBaseUrl("https://maps.googleapis.com")
		.getService(GetPlaceDetails.class)
		.getDetails(Constants.getGoogleAPIKey(), placeId,
		httpAPIAdapter.eventCb(new PlaceDetailsResultEvent(position)));
    }
}

/**
 * Handles place details for this position. It closes the spinner and, on success, copies the place
 * into the item, rebinds the view and posts an AgendaItemEvent.
 */
@Subscribe
public synchronized void placeDetailsResult(PlaceDetailsResultEvent ev)
{
if(ev.position == position) {
// Closed before the success check so a failed request does not leave the spinner on screen.
if (progressPlaceDetails != null && progressPlaceDetails.isShowing()) {
	progressPlaceDetails.dismiss();
}

if (ev.isSuccess()) {
	PlaceDetails details = ev.response.details;
	if (details != null && !details.placeId.equals(""))
	{
		Toast.makeText(getContext(), "Clicked: " + details.name,
		Toast.LENGTH_SHORT)
		.show();
		Log.d("kira2", "Called getPlaceById to get Place details for "
		+ details.placeId);
		// Map Google place types to the app's venue types; the last matching type wins
		String type = "attraction";
		for(String dtype : details.types)
		{
			if(dtype.equals("lodging")) type = "hotel";
			else if(dtype.equals("airport")) type = "airport";
			else if(dtype.equals("park")) type = "beach";
			else if(dtype.equals("campground") || dtype.equals("florist") || dtype.equals("zoo")) type = "nature";
			else if(dtype.equals("shopping_mall")) type = "shopping";
			else if(dtype.equals("bus_station")) type = "terminal";
			else if(dtype.equals("subway_station") || dtype.equals("transit_station") || dtype.equals("train_station")) type = "station";
			else if(dtype.equals("spa") || dtype.equals("beauty_salon")) type = "spa";
			else if (dtype.equals("pet_store") || dtype.equals("amusement_park")) type = "fun";
			else if(dtype.equals("concert")) type = "concert";
		}

		// Builds a Places photo URL from the first photo reference, limited to 300 pixels high; it
		// stays null when the place has no photos.
		String image = null;
		if(details.photos != null && details.photos.size() > 0) {
            image = httpAPIAdapter.getEndpoint("https://maps.googleapis.com") + "/maps/api/place/photo?maxheight=300&key="+ Constants.getGoogleAPIKey()+"&photoreference=" + details.photos.get(0).photo_reference;
		}
		String vname = details.name;
		// Adds locality to the name: with two address components it appends the second; with more
		// it appends the last two. For five components it appends components 3 and 4, as "name C3,
		// C4".
		if(details.addressComponents.length == 2)
			vname = vname + " " + details.addressComponents[1].short_name;
		else if(details.addressComponents.length > 2)
			vname = vname + " " + details.addressComponents[details.addressComponents.length-2].short_name +", "+details.addressComponents[details.addressComponents.length-1].short_name;

		ai.placeId = details.placeId;
		ai.venueName = vname;	
		ai.venueType = type;
		ai.latitude = details.geometry.location.latitude;
		ai.longitude = details.geometry.location.longitude;
		if(image != null) 	{
			ai.image = image;
			// Applies the same 13-slide limit used for Flickr photos.
			if(ai.images.size() <= 12) 
			{
				String attribution = "";
				// The attribution comes from the first attribution of the same photo used for the
				// image, if it has one.
				if(details.photos.size() > 0 && details.photos.get(0).html_attributions.size() > 0)
					attribution = details.photos.get(0).html_attributions.get(0);
				ai.images.add(new Slide(attribution, "", image));
			}
		}
		// Rebinding refreshes the icon, name, lock state and picture, and can trigger a Flickr
		// request if the place still has fewer than two slides.
		bind(ai, position, isLast);
		Log.d("kira2", "send AgendaItemEvent: "+position);
		eventBus.post(new AgendaItemEvent(ai, position));
	}
	else 
	{
Toast.makeText(getContext(), "NO Place Details", Toast.LENGTH_SHORT)
.show();
Log.d("kira2", "Place query did not complete. Response: " + ev.getMessage());
	}
} else {
Log.d("kira2", "Place query did not complete. Error: " + ev.getMessage());
Toast.makeText(getContext(), "Failed getting place information: " + ev.getMessage(),
Toast.LENGTH_SHORT).show();
}
}
}
/**
 * Requests autocomplete suggestions for the typed text. The reply arrives as a
 * PredictionsResultEvent.
 */
void onTextChange(CharSequence constraint) {
// Skips empty text and text equal to the current venue name, so setting the name in bind does not
// start a lookup.
if(!constraint.toString().equals(""))
if(!constraint.toString().equals(ai.venueName)) {
	httpAPIAdapter
	.setBaseUrl("https://maps.googleapis.com")
	.getService(CityAutoComplete.class)
	.getCities(Constants.getGoogleAPIKey(), CityAutoComplete.TYPES, CityAutoComplete.RADIUS, constraint,
	httpAPIAdapter.eventCb(new PredictionsResultEvent(position)));
}
}

/**
 * Turns predictions into HTML-highlighted suggestions and installs a new adapter on the entry
 * field.
 */
@Subscribe
public void predictionsResult(PredictionsResultEvent ev) {

if(ev.isSuccess()) {	    	
		if(ev.position == position)
		{
			PredictionsResponse response = ev.response;
			List<Prediction> predictions = response.predictions;
			List<PlaceAutocomplete> papredictions = new ArrayList<PlaceAutocomplete>();
			Log.d("kira2", "Prediction size="+predictions.size());
			for(Prediction prediction : predictions)
			{
				// Wrap the matched parts of the description in bold tags
				String place = "";
				// cursor marks the end of text already copied; the matches are read in order and
				// must not overlap. For description "Paris, France" with a match at offset 0 and
				// length 5, this builds "<b>Paris</b>, France".
				int cursor = 0;
				for(MatchedSubstring ms : prediction.matched)
				{
					if(cursor != ms.offset)
					{
						place += prediction.description.substring(cursor, ms.offset);    								
					}
					place += "<b>";
					place += prediction.description.substring(ms.offset, ms.offset+ms.length);
					place += "</b>";
					cursor = ms.offset+ms.length;    							
				}
				// Copies any text after the last match.
				if(cursor < prediction.description.length())
					place += prediction.description.substring(cursor, prediction.description.length());
				papredictions.add(new PlaceAutocomplete(prediction.placeId, place));
			}
			if (getContext() != null) {
				// Replaces the adapter on every reply so the dropdown only shows suggestions for
				// the latest text.
				mAdapter = new ArrayAdapter<PlaceAutocomplete>(getContext(), R.layout.autocomplete_list_item, papredictions)
				{
					@Override
					public View getView(int position, View convertView, ViewGroup parent)
					{
						LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View row;
					    // Reuses the recycled row when there is one and inflates a new row only
					    // when there is not.
					    if(convertView == null){
					        row = mInflater.inflate(R.layout.autocomplete_list_item, null);
					    }else{
					        row = convertView;
					    }
					    TextView tv = (TextView)row.findViewById(android.R.id.text1);
					    // Renders the bold tags built above instead of showing them as literal
					    // text.
					    tv.setText(Html.fromHtml(this.getItem(position).toString()));
					    return row;
					}
					
				};
				autocompleteTextView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
	        }
}
}
else if(ev.position == position) {
	Log.d("kira2", "predictionsResult Exception = "+ev.getMessage());
Toast.makeText(getContext(), ev.getMessage(),
Toast.LENGTH_SHORT).show();
}
}
/**
 * Builds HTML for the preferred route: name, price, total time and distance, and with complete set
 * a numbered list of segments and transit details. As a side effect it stores the route time in
 * ai.travelTime, in seconds.
 */
private String getDirectionString(boolean complete)
{
String directionText = "";
PreferenceManager
.getDefaultSharedPreferences(getContext());

if(ai.direction != null && ai.direction.routes.size() > 0)
{
DirectionRoute cRoute = ai.direction.routes.get(ai.routePref);

directionText = directionText + "<b>" + cRoute.name + "</b>: ";
// Price order is the free flag, then the price, then the native price, else a note; amounts use US
// grouping, so 1234.5 shows as 1,234.5.
if(cRoute.indicativePrice.isFreeTransfer == 1)
	directionText =directionText + "(Free)";
else if(cRoute.indicativePrice.price != 0) 
	directionText =directionText + "(" + cRoute.indicativePrice.currency + " "
+ NumberFormat.getNumberInstance(Locale.US).format(cRoute.indicativePrice.price) +")";
else if(cRoute.indicativePrice.nativePrice != 0) 
	directionText =directionText + "(" + cRoute.indicativePrice.nativeCurrency + " "
+ NumberFormat.getNumberInstance(Locale.US).format(cRoute.indicativePrice.nativePrice) +")";
else
	directionText =directionText + "(Price info not available)";
directionText = directionText + "<br>";

// The route duration string is read as minutes and stored as seconds. For "95" this gives 5700 s,
// shown as 1 hour(s), 35 min(s).
ai.travelTime = Long.parseLong(cRoute.duration)*60;
long hrTravelTime = ai.travelTime/3600;
long mnTravelTime = (ai.travelTime%3600)/60;
if(hrTravelTime > 0)
directionText = directionText + hrTravelTime + " hour(s), "
+ mnTravelTime + " min(s).";
else directionText = directionText + mnTravelTime + " min(s)";
directionText = directionText + " traveling " + cRoute.distance
+" km";
// The short form ends with a prompt to tap, which opens the complete form through moreText.
if(!complete) {
directionText = directionText  + "<br>" + "<b>Click here to see details!</b>";        				
} else {
directionText = directionText  + "<br><br>";
int cSegment = 1;
if(cRoute.segments != null)
	for(DirectionSegment dSegment : cRoute.segments)
		{

		directionText = directionText+cSegment+". Go by "+dSegment.kind;
		if(dSegment.kind.equals("flight"))
		{
		directionText = directionText + ", from <b>"+dSegment.sCode+"</b> to <b>"+dSegment.tCode+"</b><br>";        					
		} else {
		if(dSegment.kind != null && dSegment.subkind != null && !dSegment.kind.equals(dSegment.subkind))
		directionText = directionText + " ("+dSegment.subkind+")";
		directionText = directionText +  ", from <b>"+dSegment.sName+"</b> to <b>"+dSegment.tName+"</b>";
		}
		// Route totals are always labelled km; each segment switches to miles when its imperial
		// flag is 1.
		String metric = "km";
		if(dSegment.isImperial == 1) metric = "miles";


		if(dSegment.distance > 0) 
			directionText = directionText + " (" + dSegment.distance + " " + metric + ")" + "<br>";
		if(dSegment.duration > 0)
		{
			directionText = directionText + "Duration: ";
			// Segment and transfer durations are minutes, so 125 shows as 2 hour(s), 5 min(s).
			hrTravelTime = dSegment.duration/60;
			mnTravelTime = dSegment.duration%60;
			if(hrTravelTime > 0)
				directionText = directionText + hrTravelTime + " hour(s), "
						+ mnTravelTime + " min(s)";
			else directionText = directionText + mnTravelTime + " min(s)";
		}
		if(dSegment.transferDuration > 0)
		{
			directionText = directionText + "Transfer: ";
			hrTravelTime = dSegment.transferDuration/60;
			mnTravelTime = dSegment.transferDuration%60;
			if(hrTravelTime > 0)
				directionText = directionText + hrTravelTime + " hour(s), "
						+ mnTravelTime + " min(s).";
			else directionText = directionText + mnTravelTime + " min(s)";
		}
		directionText = directionText+"<br/>";

		if(dSegment.indicativePrice != null)
		{
			directionText = directionText + "Cost: ";
			if(dSegment.indicativePrice.isFreeTransfer == 1)
				directionText = directionText + "Free";
			else if(dSegment.indicativePrice.price != 0)
				directionText = directionText + dSegment.indicativePrice.currency + " "+NumberFormat.getNumberInstance(Locale.US).format(dSegment.indicativePrice.price);
			else if(dSegment.indicativePrice.nativePrice != 0)
				directionText = directionText + dSegment.indicativePrice.nativeCurrency + " "+NumberFormat.getNumberInstance(Locale.US).format(dSegment.indicativePrice.nativePrice);
			else directionText = directionText + "(Price info not available)";
			directionText = directionText + "<br>";
		}


		if(dSegment.itineraries != null)
		{
			int alternativeIti = 0;
			for(TransitItinerary tIti : dSegment.itineraries)
			{
				// Alternatives are numbered only when a segment has more than one itinerary, and
				// legs only when an itinerary has more than one.
				if(dSegment.itineraries.length > 1)
				directionText = directionText + "<br>Alternative #" + (++alternativeIti);
				int alternativeLeg = 0;
				for(TransitLeg tLeg : tIti.legs)
				{
					String hLeg = "";
					if(tIti.legs.length > 1)
						hLeg = hLeg + "<br>Alternative Leg #" + (++alternativeLeg);
					if(tLeg.url != null)
						hLeg = hLeg + (hLeg.length() > 0 ? ". " : "") +"Hop Info: <a href='"+tLeg.url+"'>"+tLeg.url+"</a>";
					directionText = directionText + hLeg;
					directionText = directionText+"<br>";
					if(tLeg.hops != null)
					{
						for(TransitHop tHop : tLeg.hops)
						{
							String hopDur = "";
							// Prefixes the hop time with the flight number only when both airline
							// and flight are present, as in "flight XY123 1 hour(s), 5 min(s).".
							if(tHop.airline != null && !tHop.airline.equals("") && tHop.flight != null && !tHop.flight.equals(""))
								hopDur = hopDur + "flight " + tHop.airline + tHop.flight + " ";
							int hopHrTravelTime = tHop.duration/60;
							int hopMnTravelTime = tHop.duration%60;
							if(hopHrTravelTime > 0)
							hopDur = hopDur + hopHrTravelTime + " hour(s), "
									+ hopMnTravelTime + " min(s).";
							else hopDur = hopDur + hopMnTravelTime + " min(s)";
							// Hop details come from the first source present: transit lines, then
							// codeshare flights, then stop names, else airport codes with
							// terminals.
							if(tHop.lines != null)
							{
								directionText = directionText + " from <b>'"+tHop.sName+"'</b> to <b>'"+tHop.tName+"'</b> ("+hopDur.trim()+")" + "<br>";
								String hopLines = "";
								for(TransitLine tLine : tHop.lines)
									hopLines = hopLines + "by "+tLine.name+" - "+tLine.agency+" (frequency: "+ tLine.frequency + " per week)";
								directionText = directionText + hopLines + "<br>";
							} else if(tHop.codeshares != null)
							{
								directionText = directionText + " from <b>'"+tHop.sCode+"'</b> "
										+ (tHop.sTerminal != null ? "(Terminal: " + tHop.sTerminal + ") ":"")
								+ "to <b>'"+tHop.tCode+"'</b> "
								+ (tHop.tTerminal != null ? "(Terminal: " + tHop.tTerminal + ") ":"")
								+ "("+hopDur.trim()+")";
								String hopLines = "";

								for(TransitAirlineCode tLine : tHop.codeshares)
									hopLines = hopLines + tLine.airline + " " +tLine.flight + ", ";
								// Removes the ", " left after the last codeshare entry.
								hopLines = hopLines.substring(0, hopLines.length()-2) ;                        					
								directionText = directionText + " by "+hopLines + "<br>";
							} else if(tHop.sName != null && !tHop.sName.equals("")) {
								directionText = directionText + " from <b>'"+tHop.sName+"'</b> to <b>'"+tHop.tName+"'</b> ("+hopDur.trim()+")" + "<br>";
							} else {
								directionText = directionText + " from <b>'"+tHop.sCode+"'</b> "
								+ (tHop.sTerminal != null ? "(Terminal: " + tHop.sTerminal + ") ":"")
								+ "to <b>'"+tHop.tCode+"'</b> "
								+ (tHop.tTerminal != null ? "(Terminal: " + tHop.tTerminal + ") ":"")
								+ "("+hopDur.trim()+")";                        					
							}
							directionText = directionText + "<br>";	
						}
					}
				}
		}
		}                			
		directionText = directionText  + "<br>";
		cSegment++;
		}
}
} else {
	// Without routes the text stays empty and the user is told to set both destinations.
	Toast.makeText(getContext(), "Please provide both destinations for direction info", Toast.LENGTH_SHORT).show();
}
return directionText;
}

/**
 * Registers for result events while on screen. Errors from the bus, such as a second registration,
 * are swallowed.
 */
@Override
public void onAttachedToWindow() {
Log.d("kira2", "onAttachedToWindow View");
super.onAttachedToWindow();
try{eventBus.register(this);} catch (Throwable e) {}
}

/**
 * Stops receiving results once off screen, so a detached view does not react to replies.
 */
@Override
public void onDetachedFromWindow() {
Log.d("kira2", "onDetachedFromWindow View");
super.onDetachedFromWindow();
try{eventBus.unregister(this);} catch (Throwable e) {}
}

}

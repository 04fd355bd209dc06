/*
 * Shows a day's itinerary as a timeline grid above a Google map, and keeps both in step with
 * agenda.dayAgenda. Event-bus handlers replace, remove or add agenda items. When a venue is
 * placed, Rome2rio directions are requested for the leg into it and the leg out of it, and
 * gotDirection stores each result on that leg's origin item. After every change,
 * repositionImageMap redraws all markers and route lines from the list and rewrites the
 * description with running price, distance and time totals. The map-dependent code does nothing
 * until onMapReady has stored the map.
 */
package com.gardanex.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.gardanex.R;
import com.gardanex.adapter.ItineraryTimelineAdapter;
import com.gardanex.api.ApiAdapter;
import com.gardanex.api.response.DirectionRome2RioResponse;
import com.gardanex.api.result.DirectionRome2RioResultEvent;
import com.gardanex.api.service.DirectionService;
import com.gardanex.custom.ExpandableHeightGridView;
import com.gardanex.data.Agenda;
import com.gardanex.data.AgendaItem;
import com.gardanex.data.rome2rio.DirectionRoute;
import com.gardanex.data.rome2rio.DirectionSegment;
import com.gardanex.data.rome2rio.DirectionSegmentStop;
import com.gardanex.event.AddAgendaItemEvent;
import com.gardanex.event.AgendaItemEvent;
import com.gardanex.event.RemoveAgendaItemEvent;
import com.gardanex.event.RouteSelectionEvent;
import com.gardanex.event.ShowMarkerEvent;
import com.gardanex.tool.EventBus;
import com.gardanex.tool.Utilities;
import com.gardanex.user.UserKaret;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives the map through the OnMapReadyCallback and registers itself as the map's click
 * listener; onMapClick is empty, so taps on the map have no effect here.
 */
public class ItineraryDetailFragment extends Fragment implements GoogleMap.OnMapClickListener,OnMapReadyCallback{
	ImageView resetButton;
	ImageView addButton;
	TextView textViewItenaryDescription;
	FrameLayout mapBg;
	GoogleMap imageViewMap;
	/**
	 * Filled by repositionImageMap with one marker per venue that has a placeId, in agenda order,
	 * and cleared together with the map on every redraw.
	 */
	List<Marker> imageViewMapMarkers=new ArrayList<Marker>();
	ImageView transparent_image;
	ScrollView scrollHome;
	LinearLayout li;
	/**
	 * The list that the map and the totals are drawn from; every handler changes it first and then
	 * mirrors the change into itineraryTimelineAdapter.
	 */
	private Agenda agenda;
	private int activeDay=0;
	/**
	 * Camera centre used by resetMap; it stays null until onMapReady supplies its default.
	 */
	private LatLng here=null;
	ProgressDialog progressDirectionDialog;
	boolean progressDirection1=false;
	boolean progressDirection2=false;
	ExpandableHeightGridView gridViewItineraryDay;
	ItineraryTimelineAdapter itineraryTimelineAdapter;
	EventBus eventBus;
	ApiAdapter httpAPIAdapter;
	UserKaret userKaret;

	/**
	 * Must run after the views, adapter and services are assigned, because it uses
	 * gridViewItineraryDay, itineraryTimelineAdapter and the child map fragment directly.
	 */
	void init(){
		fillUi("Please choose your places to go");
		gridViewItineraryDay.setExpanded(true);

		// A placeholder agenda is built only when no adapter is attached yet and the adapter's
		// agenda is empty; otherwise this.agenda keeps its current value, and if that is null,
		// constructTimeline does nothing.
		if (gridViewItineraryDay.getAdapter() == null && itineraryTimelineAdapter.getAgenda().dayAgenda.size() == 0) {
			agenda = itineraryTimelineAdapter.buildFake();
		}
		gridViewItineraryDay.setAdapter(itineraryTimelineAdapter);
		constructTimeline();

		// This local variable shadows the GoogleMap field of the same name; the field is only set
		// later, in onMapReady.
		SupportMapFragment imageViewMap = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.imageViewMap);
		imageViewMap.getMapAsync(this);
	}

	public void onMapReady(GoogleMap map) {
		if(here==null){
			//default location Monas Jakarta
			here = new LatLng(-6.175494,106.827142);
		}
		imageViewMap=map;
		imageViewMap.setMyLocationEnabled(true);
		imageViewMap.getUiSettings().setMapToolbarEnabled(true);
		imageViewMap.setOnMapClickListener(this);
		// Only centres the camera at zoom 13; markers and routes come from repositionImageMap on
		// later agenda changes.
		resetMap();
	}

	private void resetMap(){

		// The map field is null until onMapReady, so a reset requested before that moves no
		// camera.
		if (imageViewMap !=null) {
				imageViewMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 13));

		}
	}
	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Handlers annotated with @Subscribe fire only between onStart and onStop.
		eventBus.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		eventBus.unregister(this);
	}


	private void constructTimeline(){
		if(this.agenda!=null) {
			if(this.agenda.dayAgenda!=null) {
				// Clearing first keeps the adapter from holding the old items plus the new copies.
				itineraryTimelineAdapter.resetAgenda();
				for (AgendaItem agendaitem : this.agenda.dayAgenda){
					itineraryTimelineAdapter.addAgendaItem(agendaitem);
				}
				itineraryTimelineAdapter.notifyDataSetChanged();

				repositionImageMap();
			}

		}
	}

	@Subscribe
	public void showMarker(ShowMarkerEvent ev){
		int position= ev.position;
		// Guards against positions with no marker, for example before the first redraw or when the
		// list is shorter than the position.
		if(imageViewMapMarkers.size()>position && imageViewMapMarkers.get(position)!=null) {
			// Scrolls to the top so the map holding the opened info window is visible.
			scrollHome.smoothScrollTo(0, 0);
			imageViewMapMarkers.get(position).showInfoWindow();
			imageViewMap.moveCamera(CameraUpdateFactory.newLatLng(imageViewMapMarkers.get(position).getPosition()));
		}
	}

	@Subscribe
	public void changeRoutePref(RouteSelectionEvent ev){
		int position = ev.position;
		AgendaItem ai=ev.ai;
		// Swaps in the item carrying the newly selected route and redraws; no new direction
		// request is made.
		agenda.dayAgenda.set(position,ai);
		repositionImageMap();
	}

	@Subscribe
public void newAgendaItem(AgendaItemEvent ev){
	int position= ev.position;
	AgendaItem ai =ev.ai;
	Log.d("kira2","ItineraryTimelineFragment. got agendaItem from eventBus: "+position+", name:"+ai.venueName+", placeId:"+ai.placeId);
	if (ai.placeId != null && !ai.placeId.equals("")){
		String currency="";
		SharedPreferences spref= PreferenceManager.getDefaultSharedPreferences(getActivity());
		// If no currency preference has been stored, currency stays "" and is sent that way with
		// the request.
		if(spref.contains("preference_currency")){
			currency =spref.getString("preference_currency", getResources().getString(R.string.preference_currency_default));
		}
		// Stored before any request so that gotDirection later reads and updates the new venue.
		agenda.dayAgenda.set(position,ai);
		if(position>0){
			AgendaItem ai_before=agenda.dayAgenda.get(position-1);
			if( ai.placeId != null && ai_before.placeId !=null) {
				Log.d("kira2","ItineraryTimelineFragment. hit getDirection before: "+position+", name:"+ai.venueName);
				// Origin and destination are sent as "latitude,longitude" text.
				String oPos = ai_before.latitude+","+ai_before.longitude, dPos =	ai.latitude+","+ai.longitude;
				// Each flag marks one outstanding leg request. gotDirection clears a flag when its
				// result arrives and, on success, dismisses the shared dialog once both are clear.
				progressDirection1=true;
				if(progressDirectionDialog==null || !progressDirectionDialog.isShowing())progressDirectionDialog = ProgressDialog.show(getActivity(), "Now Loading", "Please wait while we loading direction info...", true);
				// The event carries day 0, order = position and flag 1. gotDirection stores the
				// result at order-1, the previous item. For example, position 2 gives order 2, and
				// index 1 gets the leg from index 1 to index 2.
				httpAPIAdapter.setBaseUrl("https://free.rome2rio.com").getService(DirectionService.class).getDirection("YOUR_ROME2RIO_KEY",oPos,dPos,currency,"en",DirectionService.FLAGS,httpAPIAdapter.eventCb(new DirectionRome2RioResultEvent(0,position,1)));
			}else{
				Log.d("kira2","ItineraryTimelineFragment. no hit getDirection before: "+ai_before.placeId+", now:"+ai.placeId);
			}
		}
		// The last item has no outgoing leg, so only a non-final position requests one.
		if(position<agenda.dayAgenda.size()-1) {
			AgendaItem ai_after=agenda.dayAgenda.get(position+1);
			if( ai.placeId != null && ai_after.placeId !=null) {
				Log.d("kira2","ItineraryTimelineFragment. hit getDirection after: "+position+", name:"+ai.venueName);
				String oPos = ai.latitude+","+ai.longitude, dPos =	ai_after.latitude+","+ai_after.longitude;
				progressDirection2=true;
				if(progressDirectionDialog==null || !progressDirectionDialog.isShowing())progressDirectionDialog = ProgressDialog.show(getActivity(), "Now Loading", "Please wait while we loading direction info...", true);
				// Here order = position+1, so the result lands at index position, the changed
				// venue itself. Position 2 gives order 3, which writes index 2.
				httpAPIAdapter.setBaseUrl("https://free.rome2rio.com").getService(DirectionService.class).getDirection("YOUR_ROME2RIO_KEY",oPos,dPos,currency,"en",DirectionService.FLAGS,httpAPIAdapter.eventCb(new DirectionRome2RioResultEvent(0,position+1,2)));
			}else{
				Log.d("kira2","ItineraryTimelineFragment. no hit getDirection after: "+ai_after.placeId+", now:"+ai.placeId);
			}
		}

	}



}

	public void clickGridView(int position){

	};

	@Subscribe
	public synchronized void removeAgendaItem(RemoveAgendaItemEvent ev){
		int position=ev.position;
		AgendaItem tAi=agenda.dayAgenda.get(position);
		Utilities.toast(getActivity(), "Venue '"+tAi.venueName+"' was removed.");
		if(position>0) {
			AgendaItem prevAi = agenda.dayAgenda.get(position - 1);
			prevAi.direction = null;
			prevAi.transportMode = "";
			prevAi.routePref = 0;
			prevAi.travelTime = 0;
			agenda.dayAgenda.set(position - 1, prevAi);
		}
		agenda.dayAgenda.set(position,itineraryTimelineAdapter.fakeAgendaItem());
		itineraryTimelineAdapter.setItem(position, itineraryTimelineAdapter.fakeAgendaItem());
		itineraryTimelineAdapter.notifyDataSetChanged();
		repositionImageMap();
	}

	@Subscribe
	public synchronized void gotDirection(DirectionRome2RioResultEvent ev){
		int day=ev.day;
		int order=ev.order;
		int progressDirection=ev.progressDirection;
		// The flag is cleared whether the request succeeded or failed, so a later success can
		// still close the shared dialog.
		if(progressDirection==1){progressDirection1=false;}
		else if(progressDirection==2){progressDirection2=false;}
		if(ev.isSuccess()) {
			if(!progressDirection1 && !progressDirection2){
				if (progressDirectionDialog != null && progressDirectionDialog.isShowing()) {
					progressDirectionDialog.dismiss();
				}
			}
			DirectionRome2RioResponse response = ev.response;
			// The leg belongs to its origin, one slot before the destination order.
			AgendaItem ai=agenda.dayAgenda.get(order-1);
			ai.direction=response;
			// A new leg starts at its first route, since an earlier choice indexed other routes.
			ai.routePref=0;
			if(response.routes.size()>0) {
				DirectionRoute cRoute = response.routes.get(ai.routePref);
				// The route duration text is parsed as a whole number and multiplied by 60; "45"
				// gives a travelTime of 2700.
				ai.travelTime = Long.parseLong(cRoute.duration) * 60;
				// Each new leg gets a random colour derived from Color.BLUE, which
				// repositionImageMap uses for that leg's lines.
				ai.routeColor = Utilities.generateRandomColor(Color.BLUE);
				String transport = "";
				float cDistance = 0;
				// The transport mode is the kind of the segment with the greatest distance. A tie
				// keeps the earlier one, and if every distance is 0 the mode stays "". For
				// example, segments of 0.4, 12 and 0.3 give the second segment's kind.
				for(DirectionSegment dSegment : cRoute.segments){
					if(cDistance<dSegment.distance){
						cDistance=dSegment.distance;
						transport=dSegment.kind;
					}
				}
				ai.transportMode = transport;
				Log.d("kira2", "gotDirection. got rome2rio for day = " + day + ", order = " + order + ". Traveltime = " + cRoute.duration);
				agenda.dayAgenda.set(order - 1, ai);
				itineraryTimelineAdapter.setItem(order - 1, ai);
				itineraryTimelineAdapter.notifyDataSetChanged();
				repositionImageMap();
				// Hides any open keyboard and scrolls back to the top so the updated map and
				// totals are shown.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				scrollHome.smoothScrollTo(0, 0);
			}
		}else{
			if (progressDirectionDialog != null && progressDirectionDialog.isShowing()) {
				progressDirectionDialog.dismiss();
				}
			Utilities.toast(getActivity(),"Failed getting direction. Error: "+ev.getMessage());
			// On failure, the newly chosen venue becomes a placeholder: the leg's destination at
			// order for the leg into it, its origin at order-1 for the leg out of it. The dialog
			// closes even if the other leg is still pending.
			int chosen = progressDirection==2 ? order-1 : order;
			agenda.dayAgenda.set(chosen,itineraryTimelineAdapter.fakeAgendaItem());
			itineraryTimelineAdapter.setItem(chosen,itineraryTimelineAdapter.fakeAgendaItem());
			itineraryTimelineAdapter.notifyDataSetChanged();
			repositionImageMap();
			Log.d("kira2","Problems in getting direction for day = "+day+", order = "+order+". Error:"+ev.getMessage());
		}
	}


	/**
	 * Adding is allowed only when every existing item has a non-empty placeId; an empty list
	 * counts as eligible. After confirmation, a placeholder is appended to both the list and the
	 * adapter.
	 */
	private void addAgendaItem(){

		boolean eligible=true;
			for (AgendaItem ai : agenda.dayAgenda) {
				if (ai.placeId==null || ai.placeId	.equals("")) {
					eligible=false;
					break;
				}
			}
		if(!eligible){
			Utilities.toast(getActivity(),"Could NOT add new destination. Found empty destination.");
		}else {
			// With setCancelable(false), the dialog closes only through Yes or No.
			new AlertDialog.Builder(getActivity()).setMessage(
					"Are you sure to add new destination?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {
									Utilities.toast(getActivity(), "New destination was added.");
									agenda.dayAgenda.add(itineraryTimelineAdapter.fakeAgendaItem());
									itineraryTimelineAdapter.addAgendaItem(itineraryTimelineAdapter.fakeAgendaItem());
									itineraryTimelineAdapter.notifyDataSetChanged();
									repositionImageMap();
								}
							})
					.setNegativeButton("No",null).show();
		}
		
	}

@Subscribe
public void triggerAddAgendaItem(AddAgendaItemEvent ev){
	addAgendaItem();
}

	/**
	 * Lets code in the same package start the same confirmation flow as the AddAgendaItemEvent
	 * handler.
	 */
	void  triggerAddAgendaItem(){

		addAgendaItem();

	}

	/**
	 * Requires at least one placed venue. On confirmation, the agenda is replaced by a fresh
	 * placeholder agenda, the camera returns to here, and the timeline is rebuilt from the new
	 * list.
	 */
	void resetAgendaItem(){

		boolean eligible=false;
			for (AgendaItem ai : agenda.dayAgenda) {
				if (!(ai.placeId==null || ai.placeId	.equals(""))) {
					eligible=true;
					break;
				}
			}

		if(!eligible){
			Utilities.toast(getActivity(),"No destinations to reset.");
		}else {
			new AlertDialog.Builder(getActivity()).setMessage(
					"Are you sure to reset all destinations?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {
									Utilities.toast(getActivity(), "All Destinations was removed.");
									agenda = itineraryTimelineAdapter.buildFake();
									resetMap();
									constructTimeline();
								}

							})
					.setNegativeButton("No",
							null).show();
		}
		
	}
	
	void fillUi(CharSequence description){
			textViewItenaryDescription.setText(description);	
	
	}

	/**
	 * Rebuilds the whole map from agenda.dayAgenda each time: it adds a marker per placed venue,
	 * draws the selected route of every leg, sums price, distance and duration over all legs, and
	 * fits the camera to the markers.
	 */
	private void repositionImageMap(){
		if (imageViewMap !=null) {

			imageViewMap.clear();
			imageViewMapMarkers.clear();
			LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
			LatLng lastPoint = null;
			transparent_image.setOnTouchListener(null);
			// The overlay sits over the map inside the scroll view. On down and move it stops
			// scrollHome from intercepting, so drags reach the map; on up it gives scrolling back.
			// Down and move return false, so they are not consumed here.
			transparent_image.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {

						case MotionEvent.ACTION_DOWN:
							scrollHome.requestDisallowInterceptTouchEvent(true);
							break;

						case MotionEvent.ACTION_UP:
							//let the touch event pass on to whoever needs it
							scrollHome.requestDisallowInterceptTouchEvent(false);
							//Return true so that whoever is interested in the fact that
							//the user touched the map can handle the event.
							return true;

						case MotionEvent.ACTION_MOVE:
							scrollHome.requestDisallowInterceptTouchEvent(true);
							break;

						default:
							return true;
					}
					return false;
				}
			});

			// An empty list shows the default description instead of the totals.
			if (agenda.dayAgenda.size()>0) {

				fillUi("");
					boolean createBounds=false;
					// Lines start black. After a leg with a direction, its route colour is used
					// for that leg's segments and for the connector drawn to the next venue.
					int xPath=0, cur_path_color=Color.BLACK;
					// The totals run over all legs. currency and localCurrency keep the last codes
					// seen, and the amounts keep adding up.
					int price=0,localPrice=0,duration=0,distance=0;
					String currency="",localCurrency="";
					for (AgendaItem ai : agenda.dayAgenda) {
						Log.d("kira2", "Agenda Item: "+ai.placeId+", name: "+ai.venueName);
						// Placeholder items are skipped, so they get no marker, no bounds entry
						// and no lines.
						if (ai.placeId != null && !ai.placeId.equals("")) {
							createBounds=true;
							// add marker to map
							LatLng coord = new LatLng(ai.latitude, ai.longitude);
							// Venues with a missing or unlisted type keep the sight icon.
							int venueTypeSrc= R.drawable.ic_venue_sight;

							if (ai.venueType != null && !ai.venueType.equals("")) {
								if (ai.venueType.equals("restaurant")) {
									venueTypeSrc = R.drawable.ic_venue_restaurant;
								} else if (ai.venueType.equals("hotel")) {
									venueTypeSrc = R.drawable.ic_venue_hotel;
								} else if (ai.venueType.equals("airport")) {
									venueTypeSrc = R.drawable.ic_venue_airport;
								} else if (ai.venueType.equals("beach")) {
									venueTypeSrc = R.drawable.ic_venue_beach;
								} else if (ai.venueType.equals("nature")) {
									venueTypeSrc = R.drawable.ic_venue_nature;
								} else if (ai.venueType.equals("shopping")) {
									venueTypeSrc = R.drawable.ic_venue_shopping;
								} else if (ai.venueType.equals("terminal")) {
									venueTypeSrc = R.drawable.ic_venue_terminal;
								} else if (ai.venueType.equals("station")) {
									venueTypeSrc = R.drawable.ic_venue_station;
								} else if (ai.venueType.equals("spa")) {
									venueTypeSrc = R.drawable.ic_venue_spa;
								} else if (ai.venueType.equals("fun")) {
									venueTypeSrc = R.drawable.ic_venue_fun;
								} else if (ai.venueType.equals("concert")) {
									venueTypeSrc = R.drawable.ic_venue_concert;
								}

							}

							Marker m = imageViewMap.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory.fromResource(venueTypeSrc))
									.position(coord)
									.title(ai.venueName));
							imageViewMapMarkers.add(m);

							boundsBuilder.include(coord);

						/*reconstruct direction*/
							if (lastPoint != null) {
								// Joins the end of the previous leg's drawn route, or the previous
								// venue, to this venue with a straight line.
								PolylineOptions startPoly = new PolylineOptions();
								startPoly.geodesic(false);
								startPoly.add(lastPoint);
								startPoly.add(coord);
								startPoly.width(5);
								startPoly.color(cur_path_color);
								imageViewMap.addPolyline(startPoly);
							}
							// A leg is drawn only when its stored routePref indexes an existing
							// route.
							if (ai.direction != null && ai.direction.routes.size() > ai.routePref) {
								cur_path_color = ai.routeColor;
								List<DirectionRoute> dRoutes = ai.direction.routes;
								DirectionRoute dRoute = dRoutes.get(ai.routePref);
								Log.d("ItineraryMapActivity", "ItineraryMapActivity. Adding Polyline.");
								if(dRoute!=null) {
									List<DirectionSegment> dSegments = dRoute.segments;
									short sPath = 0;
									for (DirectionSegment ds : dSegments) {
										// Per segment, a positive price is counted first, and the
										// native price is counted only when price is not positive,
										// so one segment never adds to both totals.
										if(ds.indicativePrice!=null){
											if(ds.indicativePrice.price>0) {
												currency = ds.indicativePrice.currency;
												price += ds.indicativePrice.price;
											}else if(ds.indicativePrice.nativePrice>0){
												localCurrency = ds.indicativePrice.nativeCurrency;
												localPrice += ds.indicativePrice.nativePrice;
											}
										}
										if(ds.duration>0){
											duration+=ds.duration;
										}
										if(ds.distance>0){
											distance+=ds.distance;
										}
										PolylineOptions poly = new PolylineOptions();
										poly.geodesic(false);
										if (ds.path != null) {
											// The segment path is an encoded polyline string,
											// which PolyUtil.decode turns into a list of points.
											List<LatLng> stops=PolyUtil.decode(ds.path);

											// Only the leg's first segment starts at the venue's
											// own coordinate.
											if(sPath==0){poly.add(coord);}
											short mPath = 0;
											for (LatLng dCoord : stops) {
												//if there is lastPoint coordinate, create line from lastPoint to new Point.
												if(mPath==0){
													if(lastPoint!=null) {
														poly.add(lastPoint);
													}
												}
												// lastPoint moves to each decoded point, so the next
												// segment, or the next venue's connector, starts
												// where this path ends.
												lastPoint = dCoord; //update last coordinate
												Log.d("kira2","setting lastPoint coordinate from path");
												poly.add(dCoord);
												mPath++;
											}
										} else if (ds.stops != null && ds.stops.length>0) {

												short mPath = 0;
												for (DirectionSegmentStop dsStop : ds.stops) {
													String stopCoord = dsStop.pos;
													// Stop positions are read as "lat,lng" text, and
													// stops without a comma are skipped.
													if (stopCoord.contains(",")) {

														String[] coordEl = stopCoord.split(",");
														if (mPath == 0) {
															if (lastPoint != null) { //if there is lastPoint coordinate, create line from lastPoint to new Point.
																poly.add(lastPoint);
															}
														}

														LatLng dCoord = new LatLng(Double.parseDouble(coordEl[0]), Double.parseDouble(coordEl[1]));
														lastPoint = dCoord;//update last coordinate

														Log.d("kira2", "setting lastPoint coordinate from stop");
														poly.add(dCoord);
														mPath++;
													}
												}
										} else 	if (lastPoint != null) {
												// A segment with neither a path nor stops adds only
												// the current lastPoint.
												poly.add(lastPoint);
											}
											poly.color(cur_path_color);
											poly.width(5);
											imageViewMap.addPolyline(poly);
											sPath++;
										}
										// The label is rebuilt after every leg with the running
										// totals, so the last leg drawn decides what fillUi
										// finally shows.
										String labelPrice = "Total: ";
										if(price>0){
											// Currency codes are HTML-escaped because the label
											// goes through Html.fromHtml, and the US format groups
											// digits, so 12500 becomes "12,500".
											labelPrice += TextUtils.htmlEncode(currency)+" "+NumberFormat.getNumberInstance(Locale.US).format(price);
										}
										if(localPrice>0){
											if(price>0)labelPrice+=" + ";
											labelPrice += TextUtils.htmlEncode(localCurrency)+" "+NumberFormat.getNumberInstance(Locale.US).format(localPrice);
										}
										labelPrice+="<br>"+distance+" km - ";
										// The duration is split into hours and minutes: 135 gives
										// "2 hour(s), 15 minute(s)", and 45 gives only "45
										// minute(s)".
										int sHrTravelTime = duration/60;
										int sMnTravelTime = duration%60;
										if (sHrTravelTime>0) {
											labelPrice += sHrTravelTime+ " hour(s), "+sMnTravelTime+" minute(s)";
										}else {
											labelPrice += sMnTravelTime+ " minute(s)";
										}
										fillUi(Html.fromHtml(labelPrice));

									}
								} else {
									Log.d("ItineraryMapActivity", "ItineraryMapActivity. Not Adding Polyline.");
								}
								xPath++;
							}
					} // end of foreach

					// The bounds are built only when at least one marker was added, because
					// LatLngBounds.Builder.build throws when no point has been included.
					if(createBounds){
						LatLngBounds bounds = boundsBuilder.build();

						// Fits all markers with 10 px padding, then zooms out one step so markers
						// at the edges stay clear of the frame.
						CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 10);
						imageViewMap.moveCamera(cameraUpdate);
						imageViewMap.moveCamera(CameraUpdateFactory.zoomOut());
				}

			}else{
				fillUi(getResources().getString(R.string.main_description));
			}
			
		}
		 			

	}

}

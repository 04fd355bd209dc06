/*
 * Runs MainActivity with its planner fragment end to end, answering every web request from a
 * MockWebServer whose address is written into the app's endpoint setting. The dispatcher records
 * each path and looks up canned JSON by path, and by place id for place details; anything it lacks
 * gets a 500. Tests break or change a service by editing answers before acting. Helpers reach the
 * day grid's rows, type into a row's autocomplete box, pick a prediction, and wait on the main
 * looper until the app's asynchronous results land. yes confirms the latest alert dialog. Tests
 * then assert on row text, the timeline adapter's items, toasts, dialogs, and the map's markers,
 * polylines and camera.
 */
package com.gardanex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardanex.MainActivity;
import com.gardanex.R;
import com.gardanex.TestSupport;
import com.gardanex.ViewPagerActivity_;
import com.gardanex.data.AgendaItem;
import com.gardanex.data.Slide;
import com.gardanex.event.AgendaItemEvent;
import com.gardanex.tool.EventBus_;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The planner screen as the launcher starts it, with the web services answered by MockWebServer
 * through the endpoint setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class PlannerTest {

    /**
     * Two predictions: the first marks a three-character match at offset 0, which the search test
     * expects in bold as "Mon"; the second has no match.
     */
    static final String PREDICTIONS = """
            {"predictions":[{"description":"Monas, Jakarta","place_id":"p1","matched_substrings":[{"offset":0,"length":3}]},
            {"description":"Kota Tua, Jakarta","place_id":"p2","matched_substrings":[]}]}""";
    /**
     * Details for p1. Its type is park, yet the row's venueType becomes "beach" and its marker
     * uses the beach icon. It has one photo, reference r1, with one attribution.
     */
    static final String MONAS = """
            {"result":{"place_id":"p1","name":"Monas","types":["park"],"geometry":{"location":{"lat":-6.1754,"lng":106.8272}},
            "address_components":[{"short_name":"Monas"},{"short_name":"Jakarta"},{"short_name":"ID"}],
            "photos":[{"photo_reference":"r1","html_attributions":["by A"]}]}}""";
    /**
     * Details for p2, with no photos. Its museum type gives the sight marker icon.
     */
    static final String KOTA_TUA = """
            {"result":{"place_id":"p2","name":"Kota Tua","types":["museum"],"geometry":{"location":{"lat":-6.1352,"lng":106.8133}},
            "address_components":[{"short_name":"Kota Tua"},{"short_name":"Jakarta"}]}}""";
    /**
     * Two routes. Drive comes first and is priced in USD; Bus is priced only in native IDR 5600
     * and has stops and itineraries. Drive's duration "8" becomes a travelTime of 480, that is 8
     * times 60.
     */
    static final String ROUTES = """
            {"routes":[{"name":"Drive","duration":"8","distance":"4.7","indicativePrice":{"price":4,"currency":"USD"},
            "segments":[{"kind":"car","subkind":"taxi","distance":4.7,"duration":8,"sName":"A","tName":"B",
            "indicativePrice":{"price":4,"currency":"USD"},"path":"dcud@ut_kSezFpuA"}]},
            {"name":"Bus","duration":"23","distance":"4.7","indicativePrice":{"nativePrice":5600,"nativeCurrency":"IDR"},
            "segments":[{"kind":"walk","distance":0.5,"duration":6,"sName":"A","tName":"S1"},
            {"kind":"bus","distance":4.2,"duration":17,"sName":"S1","tName":"S2","indicativePrice":{"nativePrice":5600,"nativeCurrency":"IDR"},
            "stops":[{"name":"S1","pos":"-6.17,106.82"},{"name":"S2","pos":"-6.14,106.81"}],
            "itineraries":[{"legs":[{"url":"http://x/bus","hops":[{"sName":"S1","tName":"S2","duration":17,
            "lines":[{"name":"Line 1","agency":"City Bus","frequency":84}]}]}]}]}]}]}""";
    /**
     * Two photos, the first with a url_z and the second with a url_m; the photo test expects both
     * URLs to be read.
     */
    static final String PHOTOS = """
            {"photos":{"photo":[{"id":"1","ownername":"Sari","title":"Dusk","url_z":"http://127.0.0.1:9/1.png"},
            {"id":"2","ownername":"Budi","title":"Park","url_m":"http://127.0.0.1:9/2.png"}]}}""";

    /** Answers by path, place details by path and place id; anything else fails with 500. */
    final Map<String, String> answers = new HashMap<>();
    /**
     * A copy-on-write list, since the server's threads append while the test thread reads.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final MockWebServer server = new MockWebServer();
    MainActivity activity;
    ItineraryDetailFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Resetting the beans makes the app's singletons build again with this test's context and
        // the new endpoint.
        TestSupport.resetBeans();
        answers.put("/maps/api/place/autocomplete/json", PREDICTIONS);
        answers.put("/maps/api/place/details/json p1", MONAS);
        answers.put("/maps/api/place/details/json p2", KOTA_TUA);
        answers.put("/api/1.2/json/Search", ROUTES);
        answers.put("/services/rest/", PHOTOS);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                // The query is stripped, so "/api/1.2/json/Search?x=1" looks up
                // "/api/1.2/json/Search".
                String path = request.getPath().replaceAll("\\?.*", "");
                // For place details the text after "placeid=" is appended, so a request ending
                // "placeid=p1" looks up the key ending " p1".
                String body = answers.get(path.endsWith("details/json") ? path + " " + request.getPath().replaceAll(".*placeid=", "") : path);
                // A missing answer gives status 500; the search test later finds "500" in the
                // toast this produces.
                return body == null ? new MockResponse().setResponseCode(500).setBody("down") : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Set before the activity starts. The trailing slash is dropped so the app's paths, which
        // begin with "/", join without doubling it.
        TestSupport.useEndpoint(server.url("").toString().replaceAll("/$", ""));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The planner fragment is the one placed in the content view.
        fragment = (ItineraryDetailFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server after each test.
        server.shutdown();
    }

    View row(int i, int id) {
        // getChildAt only sees rows the grid has laid out as children, so i must be one of those.
        return ((ViewGroup) activity.findViewById(R.id.gridViewItineraryDay)).getChildAt(i).findViewById(id);
    }

    AgendaItem item(int i) {
        // The agenda item behind row i, where placed venue, legs and images are stored.
        return fragment.itineraryTimelineAdapter.getItem(i);
    }

    String text(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    void type(int i, String input) throws Exception {
        AutoCompleteTextView box = (AutoCompleteTextView) row(i, R.id.autocompleteTextView);
        // Toasts are reset first, so the wait cannot end on one left from an earlier step.
        ShadowToast.reset();
        box.setText(input);
        // Ends once predictions have an adapter, or a toast reports the search failing.
        TestSupport.waitFor(() -> box.getAdapter() != null || ShadowToast.getLatestToast() != null);
    }

    /** Picks prediction p from row i's listed predictions. */
    void pick(int i, int p) {
        ((AutoCompleteTextView) row(i, R.id.autocompleteTextView)).getOnItemClickListener().onItemClick(null, null, p, 0);
    }

    /** Types into row i and picks prediction p, as a user would. */
    void place(int i, int p) throws Exception {
        type(i, "Jakarta");
        pick(i, p);
        // Details arrive asynchronously; a set placeId shows the venue was filled in.
        TestSupport.waitFor(() -> item(i).placeId != null);
    }

    void placeBoth() throws Exception {
        place(0, 0);
        place(1, 1);
        // Waits for the leg from row 0 to row 1, which is stored on row 0.
        TestSupport.waitFor(() -> item(0).direction != null);
    }

    void yes() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true returns after one pass, which just runs the main
        // looper's pending work.
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void startShowsPlannerScreen() {
        assertEquals("Please choose your places to go", ((TextView) activity.findViewById(R.id.textViewItenaryDescription)).getText().toString());
        assertEquals(2, fragment.itineraryTimelineAdapter.getCount());
        assertEquals("", text(0, R.id.autocompleteTextView) + text(1, R.id.autocompleteTextView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resetButton).getVisibility());
        // With nothing placed, the camera sits at a fixed default point and zoom 13.
        assertEquals(-6.175494, fragment.imageViewMap.cameraTarget.latitude, 1e-9);
        assertEquals(106.827142, fragment.imageViewMap.cameraTarget.longitude, 1e-9);
        assertEquals(13, fragment.imageViewMap.cameraZoom, 0);
    }

    @Test
    public void addIsRefusedWhileARowIsEmptyElseAddsOne() throws Exception {
        activity.findViewById(R.id.addButton).performClick();
        // Adding is refused while any row is empty.
        assertEquals("Could NOT add new destination. Found empty destination.", ShadowToast.getTextOfLatestToast());
        placeBoth();
        activity.findViewById(R.id.addButton).performClick();
        assertEquals("Are you sure to add new destination?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        yes();
        assertEquals(3, fragment.itineraryTimelineAdapter.getCount());
        // After confirming, the new third row starts empty.
        assertNull(item(2).placeId);
    }

    @Test
    public void resetIsRefusedWithNoVenueElseLeavesTwoEmptyRows() throws Exception {
        activity.findViewById(R.id.resetButton).performClick();
        assertEquals("No destinations to reset.", ShadowToast.getTextOfLatestToast());
        placeBoth();
        // The camera target is cleared so the later assertion proves reset sets it again.
        fragment.imageViewMap.cameraTarget = null;
        activity.findViewById(R.id.resetButton).performClick();
        yes();
        assertEquals("All Destinations was removed.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, fragment.itineraryTimelineAdapter.getCount());
        assertNull(item(0).placeId);
        assertNull(item(1).placeId);
        // Reset removes every map marker along with the venues.
        assertEquals(0, fragment.imageViewMap.markers.size());
        assertEquals(-6.175494, fragment.imageViewMap.cameraTarget.latitude, 1e-9);
    }

    @Test
    public void searchListsPredictionsWithTheMatchInBoldAndToastsAFailure() throws Exception {
        type(0, "Mon");
        // The first recorded request is the autocomplete search, carrying the typed "Mon".
        assertTrue(server.takeRequest().getPath().contains("input=Mon"));
        AutoCompleteTextView box = (AutoCompleteTextView) row(0, R.id.autocompleteTextView);
        // The match at offset 0, length 3 is wrapped in bold tags in the prediction's text.
        assertEquals("<b>Mon</b>as, Jakarta", box.getAdapter().getItem(0).toString());
        Spanned shown = (Spanned) ((TextView) box.getAdapter().getView(0, null, null)).getText();
        // The bold span in the shown view starts at 0 and covers "Mon".
        assertEquals("Mon", shown.subSequence(shown.getSpanStart(shown.getSpans(0, 9, StyleSpan.class)[0]), 3).toString());
        // With no answers every request gets a 500, which the failure toast includes.
        answers.clear();
        type(1, "Kot");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
    }

    @Test
    public void pickingAPredictionFillsTheRowAndTellsTheScreen() throws Exception {
        place(0, 0);
        // Row text joins the address components: "Monas", then "Jakarta, ID" after a space.
        assertEquals("Monas Jakarta, ID", text(0, R.id.autocompleteTextView));
        AgendaItem monas = item(0);
        assertEquals("beach", monas.venueType);
        assertEquals(-6.1754, monas.latitude, 1e-9);
        // The row image is built on the server's photo path and ends with the photo's reference,
        // r1.
        assertTrue(monas.image.startsWith(server.url("/maps/api/place/photo?").toString()));
        assertTrue(monas.image.endsWith("&photoreference=r1"));
        assertEquals("by A", monas.images.get(0).author);
        // Clearing the box and binding the venue's own name send no further search.
        assertEquals(1, requests.stream().filter(path -> path.contains("autocomplete")).count());

        // A details reply of "{}" gives the "NO Place Details" toast.
        answers.put("/maps/api/place/details/json p2", "{}");
        type(1, "Kot");
        pick(1, 1);
        TestSupport.waitFor(() -> "NO Place Details".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NO Place Details", ShadowToast.getTextOfLatestToast());
        // Without an answer the reply is a 500, toasted as a failure, and the row stays empty.
        answers.remove("/maps/api/place/details/json p2");
        pick(1, 1);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed getting place information"));
        assertNull(item(1).placeId);
        // An empty reply fails alike, with an empty message.
        answers.put("/maps/api/place/details/json p2", "");
        // Reset so the wait that follows needs a new toast.
        ShadowToast.reset();
        pick(1, 1);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed getting place information: ", ShadowToast.getTextOfLatestToast());
        // A photo without attributions still places the venue.
        answers.put("/maps/api/place/details/json p2", KOTA_TUA.replace("]}}", "],\"photos\":[{\"photo_reference\":\"r2\",\"html_attributions\":[]}]}}"));
        pick(1, 1);
        TestSupport.waitFor(() -> item(1).placeId != null);
        assertEquals("p2", item(1).placeId);
    }

    @Test
    public void neighbouringPlacesGetALegOnTheOriginRow() throws Exception {
        placeBoth();
        assertEquals("car", item(0).transportMode);
        // Drive's 8 minutes become a travelTime of 480.
        assertEquals(480, item(0).travelTime);
        assertEquals("2", text(0, R.id.textViewAgendaItemScalePeriod));
        assertTrue(text(0, R.id.expandTextView).startsWith("Drive: (USD 4)"));
        // The loading dialog closes once the leg arrives.
        assertTrue(!fragment.progressDirectionDialog.isShowing());
    }

    @Test
    public void aFailedDirectionToastsAndEmptiesTheChosenSlot() throws Exception {
        // The route search now gets a 500.
        answers.remove("/api/1.2/json/Search");
        place(0, 0);
        place(1, 1);
        // The failed leg empties the venue just chosen, row 1; row 0 keeps its venue but gets no
        // direction.
        TestSupport.waitFor(() -> item(1).placeId == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed getting direction"));
        assertNull(item(1).placeId);
        assertNull(item(0).direction);
        // When the leg from the chosen venue to the next one fails, the chosen one goes.
        row(0, R.id.autocompleteTextView).performClick();
        // Confirming removes row 0's venue, so it can be chosen again after row 1.
        yes();
        place(1, 1);
        place(0, 0);
        // Now row 0 is the later choice, so the failed leg from it to row 1 empties row 0 and row
        // 1 keeps p2.
        TestSupport.waitFor(() -> item(0).placeId == null);
        assertNull(item(0).placeId);
        assertEquals("p2", item(1).placeId);
        // A leg that then succeeds closes the loading dialog.
        answers.put("/api/1.2/json/Search", ROUTES);
        place(0, 0);
        TestSupport.waitFor(() -> item(0).direction != null);
        // Restoring the routes lets the leg succeed, which closes the loading dialog.
        assertTrue(!fragment.progressDirectionDialog.isShowing());
    }

    @Test
    public void aLegWithNoRoutesKeepsTheMapDrawing() throws Exception {
        // The route list is empty.
        answers.put("/api/1.2/json/Search", "{\"routes\":[]}");
        placeBoth();
        // With no route the row shows "-" for its period.
        assertEquals("-", text(0, R.id.textViewAgendaItemScalePeriod));
        activity.findViewById(R.id.addButton).performClick();
        yes();
        // Adding a row afterwards still draws both markers.
        assertEquals(2, fragment.imageViewMap.markers.size());
    }

    @Test
    public void mapHoldsMarkersRouteLinesAndDayTotals() throws Exception {
        placeBoth();
        assertEquals(2, fragment.imageViewMap.markers.size());
        // Marker icons follow the venue types, beach for p1 and sight for p2.
        assertEquals(R.drawable.ic_venue_beach, fragment.imageViewMap.markers.get(0).icon.resourceId);
        assertEquals(R.drawable.ic_venue_sight, fragment.imageViewMap.markers.get(1).icon.resourceId);
        List<com.google.android.gms.maps.model.LatLng> leg = fragment.imageViewMap.polylines.get(0).points;
        // The first polyline ends at Kota Tua's latitude.
        assertEquals(-6.1352, leg.get(leg.size() - 1).latitude, 1e-5);
        // The 4.7 km of the chosen route shows as 4 km, with its USD 4 price and 8 minutes.
        assertEquals("Total: USD 4\n4 km - 8 minute(s)", ((TextView) activity.findViewById(R.id.textViewItenaryDescription)).getText().toString());
        // The camera centres between the venues: (-6.1754 + -6.1352) / 2 = -6.1553.
        assertEquals(-6.1553, fragment.imageViewMap.cameraTarget.latitude, 1e-4);
    }

    @Test
    public void routeTextOpensRouteDetails() throws Exception {
        placeBoth();
        row(0, R.id.expandTextView).performClick();
        TestSupport.waitFor(() -> true);
        // The route details dialog is found by its fragment tag.
        DFragment details = (DFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        assertEquals("Route details", shadowOf(details.getDialog()).getTitle().toString());
        String text = ((TextView) details.getView().findViewById(R.id.dialogText)).getText().toString();
        assertTrue(text, text.contains("1. Go by car (taxi), from A to B (4.7 km)") && text.contains("Cost: USD 4"));
    }

    @Test
    public void routeListMarksTheChosenRouteAndPickingOneUpdatesRowAndMap() throws Exception {
        row(0, R.id.frameLeft).performClick();
        // Opening the route list without both venues only toasts.
        assertEquals("Please provide both destinations for direction info", ShadowToast.getTextOfLatestToast());
        placeBoth();
        row(0, R.id.frameLeft).performClick();
        ListView routes = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The chosen route is marked with a "> " prefix.
        assertEquals("> Drive", routes.getAdapter().getItem(0).toString());
        assertEquals("Bus", routes.getAdapter().getItem(1).toString());
        // Picking Bus switches the row and totals to its IDR price, shown with grouping as
        // "5,600".
        routes.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> true);
        assertEquals("bus", item(0).transportMode);
        assertTrue(text(0, R.id.expandTextView).startsWith("Bus: (IDR 5,600)"));
        assertTrue(((TextView) activity.findViewById(R.id.textViewItenaryDescription)).getText().toString().contains("IDR 5,600"));
        row(0, R.id.expandTextView).performClick();
        TestSupport.waitFor(() -> true);
        DFragment details = (DFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        String text = ((TextView) details.getView().findViewById(R.id.dialogText)).getText().toString();
        // A hop lists its stops and minutes, then line, agency and weekly frequency.
        assertTrue(text, text.contains("from 'S1' to 'S2' (17 min(s))") && text.contains("by Line 1 - City Bus (frequency: 84 per week)"));
        // A new leg for the row, here with one route, starts again at its first route.
        answers.put("/api/1.2/json/Search", ROUTES.substring(0, ROUTES.indexOf(",\n{\"name\":\"Bus\"")) + "]}");
        // Posting an event for row 1 makes the fragment fetch the leg for row 0 again.
        EventBus_.getInstance_(activity).post(new AgendaItemEvent(item(1), 1));
        TestSupport.waitFor(() -> item(0).direction.routes.size() == 1);
        assertEquals("car", item(0).transportMode);
        // A new leg goes back to its first route, here Drive.
        assertTrue(text(0, R.id.expandTextView).startsWith("Drive: (USD 4)"));
    }

    @Test
    public void typeIconOpensThatVenuesMarker() throws Exception {
        placeBoth();
        row(1, R.id.imageViewAgendaItemType).performClick();
        assertTrue(fragment.imageViewMap.markers.get(1).infoWindowShown);
        // The type icon opens that venue's info window and moves the camera to it.
        assertEquals(-6.1352, fragment.imageViewMap.cameraTarget.latitude, 1e-9);
    }

    @Test
    public void removingAVenueEmptiesItsSlotAndClearsThePreviousLeg() throws Exception {
        placeBoth();
        row(1, R.id.autocompleteTextView).performClick();
        // Clicking a filled box asks to remove the venue by its row text.
        assertEquals("Do you want to remove 'Kota Tua Jakarta'", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        yes();
        assertEquals("Venue 'Kota Tua Jakarta' was removed.", ShadowToast.getTextOfLatestToast());
        assertNull(item(1).placeId);
        // Removing row 1 also clears the leg stored on row 0 that led to it.
        assertNull(item(0).direction);
        assertEquals(1, fragment.imageViewMap.markers.size());
    }

    @Test
    public void placedRowGetsFlickrPhotosAndItsPictureOpensTheSlides() throws Exception {
        // Picks p2, which has no photos of its own, so the row's images come from the photo
        // search.
        place(0, 1);
        TestSupport.waitFor(() -> item(0).images.size() == 2);
        List<Slide> slides = item(0).images;
        assertEquals("flickr photo by Sari", slides.get(0).author);
        assertEquals("http://127.0.0.1:9/2.png", slides.get(1).url);
        // The first photo's url_z becomes the row's picture.
        assertEquals("http://127.0.0.1:9/1.png", item(0).image);
        row(0, R.id.imageViewAgendaItem).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity_.class.getName(), started.getComponent().getClassName());
        // Clicking the picture starts the slide viewer with both slides passed as its "slides"
        // extra.
        assertEquals(2, ((List<?>) started.getSerializableExtra("slides")).size());
    }
}

/*
 * Calls the app's HTTP services under Robolectric against a local MockWebServer, with the API
 * pointed at that server before each test. A Recorder on the shared EventBus_ collects started,
 * finished and result events in arrival order. Each test waits for the list to reach a size, then
 * checks event order, payload and the request path the server received. The cases are a call with
 * message and loader id, a cached repeat, an HTTP 500, the IP lookup and both nearby-search forms.
 */
package com.gardanex;

import com.gardanex.api.ApiAdapter_;
import com.gardanex.api.result.IPLocationDetectionResultEvent;
import com.gardanex.api.result.NearbySearchResultEvent;
import com.gardanex.api.result.PredictionsResultEvent;
import com.gardanex.api.service.CityAutoComplete;
import com.gardanex.api.service.IPLocationDetection;
import com.gardanex.api.service.NearbySearch;
import com.gardanex.api.tools.NetworkRequestFinishedEvent;
import com.gardanex.api.tools.NetworkRequestStartedEvent;
import com.gardanex.tool.EventBus_;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Services called through ApiAdapter_ as callers do, against MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own server and response
     * queue.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * Events are kept in delivery order. Assertions index into the list, so the order started,
     * finished, result is part of what is tested.
     */
    final List<Object> events = new ArrayList<>();
    ApiAdapter_ api;

    /**
     * The class is inner and non-static so its handlers append to this test's events list.
     */
    public class Recorder {
        @Subscribe public void started(NetworkRequestStartedEvent ev) { events.add(ev); }
        @Subscribe public void finished(NetworkRequestFinishedEvent ev) { events.add(ev); }
        @Subscribe public void predictions(PredictionsResultEvent ev) { events.add(ev); }
        @Subscribe public void ip(IPLocationDetectionResultEvent ev) { events.add(ev); }
        @Subscribe public void nearby(NearbySearchResultEvent ev) { events.add(ev); }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetBeans();
        server.start();
        // server.url("") is the server's base URL. The service paths asserted below are appended
        // to it.
        TestSupport.useEndpoint(server.url("").toString());
        api = ApiAdapter_.getInstance_(RuntimeEnvironment.getApplication());
        // Registers on the same single bus instance that EventBus_ hands out to the adapter.
        EventBus_.getInstance_(RuntimeEnvironment.getApplication()).register(new Recorder());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void callWithIdPostsStartAndFinishAroundTheFilledResultAndIsCached() throws Exception {
        // max-age=600 makes the response cacheable, so the repeat call below can be answered
        // without reaching the server.
        server.enqueue(new MockResponse().setHeader("Cache-Control", "max-age=600")
                .setBody("{\"predictions\":[{\"description\":\"Monas\",\"place_id\":\"p1\"}]}"));
        // "Searching" and 7 come back in the started event and 7 in the finished event. The 3
        // rides unchanged on the result event as its position.
        api.getService(CityAutoComplete.class, "Searching", 7)
                .getCities("k", CityAutoComplete.TYPES, "2000000", "Mon", api.eventCb(new PredictionsResultEvent(3)));
        // Three events are expected: started, then finished, then the result.
        TestSupport.waitFor(() -> events.size() == 3);
        NetworkRequestStartedEvent started = (NetworkRequestStartedEvent) events.get(0);
        assertEquals("Searching", started.message);
        assertEquals(7, started.loaderId);
        assertEquals(7, ((NetworkRequestFinishedEvent) events.get(1)).loaderId);
        PredictionsResultEvent result = (PredictionsResultEvent) events.get(2);
        assertEquals("p1", result.response.predictions.get(0).placeId);
        assertEquals(3, result.position);
        // The path holds key, radius and input in that order, and the TYPES value does not appear.
        assertEquals("/maps/api/place/autocomplete/json?key=k&radius=2000000&input=Mon", server.takeRequest().getPath());

        // Without an id or number no start or finish is posted, and the disk cache answers.
        api.getService(CityAutoComplete.class)
                .getCities("k", CityAutoComplete.TYPES, "2000000", "Mon", api.eventCb(new PredictionsResultEvent(4)));
        TestSupport.waitFor(() -> events.size() == 4);
        assertEquals("p1", ((PredictionsResultEvent) events.get(3)).response.predictions.get(0).placeId);
        // The count is still 1, so the second result came from the cache and not from the server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failingCallPostsTheErrorAfterTheFinish() throws Exception {
        // A 500 status sends the call down the failure path.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        api.getService(IPLocationDetection.class, 2).getLocation(api.eventCb(new IPLocationDetectionResultEvent()));
        TestSupport.waitFor(() -> events.size() == 3);
        // Index 1 is the finished event, so the failed result arrives after it, at index 2.
        assertTrue(events.get(1) instanceof NetworkRequestFinishedEvent);
        IPLocationDetectionResultEvent result = (IPLocationDetectionResultEvent) events.get(2);
        assertFalse(result.isSuccess());
        // The error keeps the HTTP response, whose 500 status is checked here.
        assertEquals(500, result.error.getResponse().getStatus());
    }

    @Test
    public void ipLocationGivesCityCountryAndPosition() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"city\":\"Jakarta\",\"countryCode\":\"ID\",\"lat\":-6.2,\"lon\":106.8}"));
        api.getService(IPLocationDetection.class).getLocation(api.eventCb(new IPLocationDetectionResultEvent()));
        // Without a loader id no started or finished event is posted, so the result is the only
        // event.
        TestSupport.waitFor(() -> events.size() == 1);
        IPLocationDetectionResultEvent result = (IPLocationDetectionResultEvent) events.get(0);
        assertEquals("Jakarta", result.response.city);
        assertEquals("ID", result.response.country_code);
        assertEquals(-6.2, result.response.latitude, 0);
        assertEquals(106.8, result.response.longitude, 0);
        // The IP lookup requests /json at the endpoint root.
        assertEquals("/json", server.takeRequest().getPath());
    }

    @Test
    public void nearbySearchInBothFormsGivesItsResultEvent() throws Exception {
        String body = "{\"results\":[{\"name\":\"Monas\",\"place_id\":\"p1\",\"types\":[\"park\"]}],\"next_page_token\":\"t2\"}";
        server.enqueue(new MockResponse().setBody(body));
        server.enqueue(new MockResponse().setBody(body.replace("Monas", "Kota Tua")));
        // First form: location, radius, keyword, types and language. The two null arguments are
        // left out of the query, as Retrofit does for null query values.
        api.getService(NearbySearch.class).getNearbyVenues("k", "-6.1,106.8", NearbySearch.RADIUS, "mon",
                NearbySearch.TYPES_MAIN_ATTRACTION, null, NearbySearch.LANGUAGE_ENGLISH, null, api.eventCb(new NearbySearchResultEvent(true)));
        TestSupport.waitFor(() -> events.size() == 1);
        // Second form: the page token t2, taken from the first body's next_page_token, plus
        // location and radius.
        api.getService(NearbySearch.class).getNearbyVenues("k", "t2", "-6.1,106.8", NearbySearch.RADIUS, api.eventCb(new NearbySearchResultEvent()));
        TestSupport.waitFor(() -> events.size() == 2);
        assertEquals("Monas", ((NearbySearchResultEvent) events.get(0)).response.venues.get(0).name);
        assertEquals("Kota Tua", ((NearbySearchResultEvent) events.get(1)).response.venues.get(0).name);
        String first = server.takeRequest().getPath();
        // Without the open-now filter the query carries no opennow.
        assertTrue(first, first.contains("keyword=mon&types=amusement_park") && !first.contains("opennow"));
        // The comma in the location is sent percent-encoded as %2C.
        assertTrue(server.takeRequest().getPath().contains("pagetoken=t2&location=-6.1%2C106.8"));
    }
}

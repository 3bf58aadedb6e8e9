/*
 * Robolectric tests of the map tab, index 5. The map helper captures the GoogleMap through
 * getMapAsync, which works only if the callback runs before getMapAsync returns. The tests then
 * read the map's markers, polylines, polygons and camera by reflection, so field names such as
 * "markers", "bounds" and "infoWindowShown" must match the map implementation under test. The
 * three cases are the backend's KMZ, a bare paths-only KML, and places that load while the
 * activity is stopped.
 */
package no.privotra.festival.ui.map;

import android.app.AlertDialog;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import no.privotra.festival.Await;
import no.privotra.festival.Backend;
import no.privotra.festival.Screens;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class FestivalMapFragmentTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void showsTheFestivalsKmzAndLetsThePlacesBePicked() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FestivalMapFragment fragment = (FestivalMapFragment) Screens.openTab(activity, 5);
        GoogleMap map = map(fragment);
        // The list read by reflection is the map's own, so the wait below sees markers added
        // later.
        List<Marker> markers = getField(map, "markers");
        // First every marker has the default icon, then the KMZ's and the downloaded ones.
        Await.until(() -> markers.size() == 3 && icon(markers.get(0)) != icon(markers.get(2)));

        assertEquals("Main stage", markers.get(0).getTitle());
        assertEquals("Concerts every evening", markers.get(0).getSnippet());
        assertEquals("Hot food all day", markers.get(1).getSnippet());
        // The third place has no description, so its snippet stays null.
        assertNull(markers.get(2).getSnippet());
        assertNotSame(icon(markers.get(1)), icon(markers.get(2)));
        List<Object> polylines = getField(map, "polylines");
        assertEquals(1, polylines.size());
        // The path's KML colour ff00a5ff (aabbggrr) is opaque orange.
        assertEquals(0xffffa500, (int) getField(polylines.get(0), "color"));
        assertEquals(1, ((List<?>) getField(map, "polygons")).size());
        LatLngBounds fitted = getField(getField(map, "camera"), "bounds");
        // The camera fits the bounds of all places, compared to within 1e-9 degrees.
        assertEquals(61.0, fitted.southwest.latitude, 1e-9);
        assertEquals(8.999, fitted.southwest.longitude, 1e-9);
        assertEquals(61.001, fitted.northeast.latitude, 1e-9);
        assertEquals(9.003, fitted.northeast.longitude, 1e-9);

        // The places dialog lists the three markers by title, in marker order.
        shadowOf(activity).clickMenuItem(R.id.menu_festival_list);
        AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, places.getListView().getCount());
        assertEquals("Food court", places.getListView().getItemAtPosition(1));
        shadowOf(places).clickOnItem(1);
        // Idling the main looper runs the posted camera move and info-window display before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        LatLng target = getField(getField(map, "camera"), "target");
        // assertSame shows the camera target is the marker's own LatLng object, not a copy.
        assertSame(markers.get(1).getPosition(), target);
        assertTrue(getField(markers.get(1), "infoWindowShown"));

        // Each press cycles the map type: satellite (2), terrain (3), hybrid (4), then back to
        // normal (1).
        for (int type : new int[] {2, 3, 4, 1}) {
            shadowOf(activity).clickMenuItem(R.id.menu_map);
            assertEquals(type, map.getMapType());
        }

        // An info window tap opens a dialog with the marker's title and snippet.
        fragment.onInfoWindowClick(markers.get(1));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Food court", shadowOf(details).getTitle().toString());
        assertEquals("Hot food all day", shadowOf(details).getMessage().toString());
    }

    @Test
    public void aMapOfPathsAloneShowsThemInTheDefaultStyle() throws Exception {
        // No style reference, no altitude, and no place to fit the camera to.
        backend.serveMap("<kml><Document><Placemark><name>Path</name><LineString>"
                + "<coordinates>9.0,61.0 9.001,61.001</coordinates></LineString></Placemark></Document></kml>");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = map((FestivalMapFragment) Screens.openTab(activity, 5));
        List<Object> polylines = getField(map, "polylines");
        Await.until(() -> !polylines.isEmpty());

        // Two coordinate pairs give a two-point polyline.
        assertEquals(2, ((List<?>) getField(polylines.get(0), "points")).size());
        // With no style, the line uses translucent black in ARGB, alpha AA.
        assertEquals(0xAA000000, (int) getField(polylines.get(0), "color"));
        // An empty log under the "Festival" tag shows the missing style, altitude and bounds
        // produce no logged error.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("Festival"));
    }

    @Test
    public void placesLoadedWhileAwayShowOnReturnWithTheDefaultIconWhereTheirsIsMissing() throws Exception {
        backend.serveMap("<kml><Document>"
                + "<Style id='gone'><IconStyle><Icon><href>{base}/images/gone.png</href></Icon></IconStyle></Style>"
                + "<Style id='food'><IconStyle><Icon><href>{base}/images/marker_food.png</href></Icon></IconStyle></Style>"
                + "<Placemark><styleUrl>#gone</styleUrl><Point><coordinates>9.0,61.0</coordinates></Point></Placemark>"
                + "<Placemark><styleUrl>#food</styleUrl><Point><coordinates>9.001,61.001,0</coordinates></Point></Placemark>"
                + "</Document></kml>");
        // As on a device, the error page that answers for the missing icon decodes to no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The controller is kept so the activity can be paused, stopped, restarted and resumed
        // while the places load.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        GoogleMap map = map((FestivalMapFragment) Screens.openTab(app.get(), 5));
        app.pause().stop();
        app.restart().resume();
        List<Marker> markers = getField(map, "markers");
        // The second pass, with the fetched icons, has come once the two icons differ.
        Await.until(() -> markers.size() == 2 && icon(markers.get(0)) != icon(markers.get(1)));

        // The place whose icon failed to decode still has a bitmap: the default one.
        assertNotNull(icon(markers.get(0)));
    }

    private static GoogleMap map(FestivalMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) fragment.getView().findViewById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    private static Object icon(Marker marker) {
        // The bitmap is reached through options.icon, and the waits compare it by identity to tell
        // when icons are swapped in.
        return getField(getField(getField(marker, "options"), "icon"), "bitmap");
    }
}

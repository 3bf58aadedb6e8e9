/*
 * Feeds a KML document to PlaceMarkParser through XmlHelper.openDocument and checks the text,
 * style and geometry of each place mark. The three marks cover a point, a line string with
 * malformed coordinate tuples, and a polygon with both outer and inner boundaries. points()
 * renders a coordinate list as text, so a whole line or ring can be compared in one assertion.
 */
package no.privotra.festival.bl.map;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import no.privotra.festival.bl.util.XmlHelper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlaceMarkParserTest {

    /** "lat,lon" pairs separated by spaces. */
    private static String points(List<LatLng> points) {
        StringBuilder text = new StringBuilder();
        for (LatLng point : points) {
            // Each pair is written latitude first, the reverse of KML's order, so the tuple
            // "1,2,0" prints as "2.0,1.0".
            text.append(' ').append(point.latitude).append(',').append(point.longitude);
        }
        // trim drops the space added before the first pair.
        return text.toString().trim();
    }

    @Test
    public void readsTextStyleAndGeometryOfEachPlaceMark() throws Exception {
        String kml = "<kml><Document>"
                + "<Placemark><name><![CDATA[  <div dir=\"ltr\">Main stage</div> ]]></name>"
                + "<description><![CDATA[<div dir=\"ltr\">Music<br>all night</div>\n]]></description>"
                + "<styleUrl>#stage</styleUrl><Point><coordinates>10.75,59.91,0</coordinates></Point></Placemark>"
                + "<Placemark><name>Path</name>"
                + "<LineString><coordinates> 1,2,0 3,4,0  5,6 x 1,2,3,4 7,8,0 </coordinates></LineString></Placemark>"
                + "<Placemark><name>Area</name><Polygon>"
                + "<outerBoundaryIs><LinearRing><coordinates>1,1,0 1,2,0 2,2,0</coordinates></LinearRing></outerBoundaryIs>"
                + "<innerBoundaryIs><LinearRing><coordinates>9,9,0</coordinates></LinearRing></innerBoundaryIs>"
                + "</Polygon></Placemark>"
                + "</Document></kml>";
        List<PlaceMark> marks = new PlaceMarkParser().parsePlaceMarks(
                XmlHelper.openDocument(new ByteArrayInputStream(kml.getBytes(StandardCharsets.UTF_8))));
        assertEquals(3, marks.size());

        PlaceMark stage = marks.get(0);
        // The CDATA name is trimmed and its div wrapper removed; the description keeps the inner
        // br tag and loses the trailing newline.
        assertEquals("Main stage", stage.name);
        assertEquals("Music<br>all night", stage.description);
        // The leading '#' of the styleUrl is stripped.
        assertEquals("stage", stage.style);
        assertEquals(1, stage.points.size());
        // KML gives longitude first, so "10.75,59.91,0" becomes latitude 59.91.
        assertEquals(59.91, stage.points.get(0).coordinate.latitude, 0);
        assertEquals(10.75, stage.points.get(0).coordinate.longitude, 0);

        PlaceMark path = marks.get(1);
        assertNull(path.style);
        // A mark without Point geometry has an empty point list, not null, and one without
        // styleUrl has a null style.
        assertTrue(path.points.isEmpty());
        assertEquals(1, path.lines.size());
        // Altitude may be left out; a tuple of any other length is skipped.
        assertEquals("2.0,1.0 4.0,3.0 6.0,5.0 8.0,7.0", points(path.lines.get(0).coordinates));

        PlaceMark area = marks.get(2);
        assertEquals(1, area.polygons.size());
        // Only the outer ring appears; the single-point inner ring adds no second polygon.
        assertEquals("1.0,1.0 2.0,1.0 2.0,2.0", points(area.polygons.get(0).coordinates));
    }
}

/*
 * Parses KML styles through StylesParser into a map keyed by id and checks icon, line and polygon
 * settings as well as StyleMap resolution. The StyleMap comes before the styles it names, so the
 * test also shows that references are resolved once all styles have been read. A second test puts
 * a Style without an id inside a Placemark and checks that the named styles are still read.
 */
package no.privotra.festival.bl.map;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import no.privotra.festival.bl.util.XmlHelper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StylesParserTest {

    @Test
    public void readsStylesAndResolvesStyleMaps() throws Exception {
        String kml = "<kml><Document>"
                + "<StyleMap id='stage-map'>"
                + "<Pair><key>normal</key><styleUrl>#stage</styleUrl></Pair>"
                + "<Pair><key>highlight</key><styleUrl>#fence</styleUrl></Pair></StyleMap>"
                + "<Style id='stage'><IconStyle><scale>1.5</scale>"
                + "<Icon><href>http://maps.example/stage.png</href></Icon></IconStyle></Style>"
                + "<Style id='fence'><LineStyle><color>ff00a5ff</color><width>3</width></LineStyle>"
                + "<PolyStyle><color>green</color><fill>1</fill><outline>0</outline></PolyStyle></Style>"
                + "</Document></kml>";
        Map<String, Style> styles = new StylesParser().parseStyles(
                XmlHelper.openDocument(new ByteArrayInputStream(kml.getBytes(StandardCharsets.UTF_8))));
        // One entry per id: the StyleMap and both Styles.
        assertEquals(3, styles.size());

        Style stage = styles.get("stage");
        assertEquals(1.5f, stage.pointStyle.scale, 0f);
        assertEquals("http://maps.example/stage.png", stage.pointStyle.url);
        assertNull(stage.lineStyle);
        assertNull(stage.polyStyle);

        Style fence = styles.get("fence");
        assertNull(fence.pointStyle);
        // KML colours run alpha, blue, green, red, so "ff00a5ff" gives alpha ff, blue 00, green
        // a5, red ff, which is Android's "#ffffa500".
        assertEquals(Integer.valueOf(Color.parseColor("#ffffa500")), fence.lineStyle.color);
        assertEquals(3f, fence.lineStyle.width, 0f);
        // "green" is not a hex value, so no colour is kept, while fill 1 and outline 0 become true
        // and false.
        assertNull(fence.polyStyle.color);
        assertTrue(fence.polyStyle.fill);
        assertFalse(fence.polyStyle.outline);

        Style.MapStyle map = styles.get("stage-map").mapStyle;
        // assertSame: the map refers to the very Style objects stored under their own ids, not to
        // equal copies.
        assertSame(stage, map.normal);
        assertSame(fence, map.highlight);
    }

    @Test
    public void aStyleWithoutIdInsideAPlaceMarkLeavesTheOthersRead() throws Exception {
        String kml = "<kml><Document>"
                + "<Style id='stage'><IconStyle><scale>2</scale></IconStyle></Style>"
                + "<Placemark><Style><LineStyle><width>3</width></LineStyle></Style></Placemark>"
                + "</Document></kml>";
        Map<String, Style> styles = new StylesParser().parseStyles(
                XmlHelper.openDocument(new ByteArrayInputStream(kml.getBytes(StandardCharsets.UTF_8))));

        // Only the named style is checked; the one without an id is never looked up.
        assertEquals(2f, styles.get("stage").pointStyle.scale, 0f);
    }
}

/*
 * Reads KML-style XML into a map from style id to Style. Plain Style elements are parsed first,
 * each into optional point, line and polygon parts. StyleMap elements are then resolved against
 * the entries already stored, so a StyleMap can only reach styles that are in the map at that
 * moment. Colors are converted from the document's aabbggrr text to Android ARGB ints.
 */
package no.privotra.festival.bl.map;

import android.graphics.Color;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import no.privotra.festival.bl.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StylesParser {
    @Inject
    public StylesParser() {
    }

    /**
     * Returns a new HashMap keyed by each element's id attribute.
     */
    public Map<String, Style> parseStyles(Document doc) {
        Map<String, Style> map = new HashMap<>();

        List<Element> styles = XmlHelper.getElements(doc, "Style");
        for (Element styleNode : styles) {
            Style style = new Style();
            // The entry is stored before its parts are filled, and a later element with the same
            // id replaces it, including a StyleMap replacing a Style.
            map.put(styleNode.getAttribute("id"), style);
            style.pointStyle = parseIconStyle(XmlHelper.getSingleElement(styleNode, "IconStyle"));
            style.lineStyle = parseLineStyle(XmlHelper.getSingleElement(styleNode, "LineStyle"));
            style.polyStyle = parsePolyStyle(XmlHelper.getSingleElement(styleNode, "PolyStyle"));
        }

        // StyleMaps come after all Styles so that their Pair lookups can find those Styles in map.
        List<Element> styleMaps = XmlHelper.getElements(doc, "StyleMap");
        for (Element styleMapNode : styleMaps) {
            Style style = new Style();
            String styleMapId = styleMapNode.getAttribute("id");
            map.put(styleMapId, style);
            style.mapStyle = parseMapStyle(XmlHelper.getElements(styleMapNode, "Pair"), map);
        }
        return map;
    }

    /**
     * Returns null when the element is absent, as do the line and poly parsers, so callers must
     * null-check each part of a Style.
     */
    private Style.PointStyle parseIconStyle(Element styleType) {
        Style.PointStyle pointStyle;
        if (styleType == null) {
            pointStyle = null;
        } else {
            pointStyle = new Style.PointStyle();
            pointStyle.scale = XmlHelper.getFloat(styleType, "scale");
            pointStyle.url = XmlHelper.getString(styleType, "href");
        }
        return pointStyle;
    }

    private Style.LineStyle parseLineStyle(Element styleType) {
        Style.LineStyle lineStyle;
        if (styleType == null) {
            lineStyle = null;
        } else {
            lineStyle = new Style.LineStyle();
            lineStyle.color = getColor(styleType);
            lineStyle.width = XmlHelper.getFloat(styleType, "width");
        }
        return lineStyle;
    }

    private Style.PolyStyle parsePolyStyle(Element styleType) {
        Style.PolyStyle polyStyle;
        if (styleType == null) {
            polyStyle = null;
        } else {
            polyStyle = new Style.PolyStyle();
            polyStyle.color = getColor(styleType);
            // Only the exact text "1" turns a flag on; a missing value, "0" or any other text
            // leaves it false.
            polyStyle.outline = "1".equals(XmlHelper.getString(styleType, "outline"));
            polyStyle.fill = "1".equals(XmlHelper.getString(styleType, "fill"));
        }
        return polyStyle;
    }

    /**
     * Fills normal and highlight from the Pair elements. A pair that lacks key or styleUrl, or
     * whose key is neither word, is skipped, and a later pair with the same key overwrites an
     * earlier one.
     */
    private Style.MapStyle parseMapStyle(List<Element> pairs, Map<String, Style> stylesMap) {
        Style.MapStyle mapStyle;
        if (pairs == null) {
            mapStyle = null;
        } else {
            mapStyle = new Style.MapStyle();
            for (Element pair : pairs) {
                String key = XmlHelper.getString(pair, "key");
                String styleUrl = XmlHelper.getString(pair, "styleUrl");

                if (key != null && styleUrl != null && key.equals("normal")) {
                    // A styleUrl of "#poi" becomes the key "poi" (every # is removed); an id that
                    // is not in the map leaves the field null.
                    mapStyle.normal = stylesMap.get(styleUrl.replace("#", ""));
                }

                if (key != null && styleUrl != null && key.equals("highlight")) {
                    mapStyle.highlight = stylesMap.get(styleUrl.replace("#", ""));
                }
            }
        }
        return mapStyle;
    }

    /**
     * Returns the ARGB int, or null when the color child is missing or Color.parseColor rejects
     * it.
     */
    private Integer getColor(Element element) {
        Integer integer = null;
        String color = XmlHelper.getString(element, "color");
        if (color != null) {
            // Example: ff0000ff (opaque red in KML) becomes ffff0000, which parseColor reads as
            // opaque red. Text of any other length goes to parseColor unchanged.
            if (color.length() == 8) {
                // KML writes aabbggrr, Color reads aarrggbb: blue and red swap places
                color = color.substring(0, 2) + color.substring(6, 8) + color.substring(4, 6)
                        + color.substring(2, 4);
            }
            try {
                integer = Color.parseColor("#" + color);
            } catch (Exception e) {
                // unparsable color, leave it null
            }
        }
        return integer;
    }
}

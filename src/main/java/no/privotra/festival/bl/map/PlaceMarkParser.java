/*
 * Converts a KML DOM document into PlaceMark objects. parsePlaceMarks visits each Placemark
 * element, copies its style reference, name and description, and collects every Point, LineString
 * and Polygon it contains. All three geometry helpers share getCoordinates, which turns KML
 * coordinate text into LatLng values.
 */
package no.privotra.festival.bl.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import no.privotra.festival.bl.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PlaceMarkParser {
	@Inject
	public PlaceMarkParser() {
	}

	public List<PlaceMark> parsePlaceMarks(Document doc) {
		List<PlaceMark> list = new ArrayList<PlaceMark>();

		List<Element> placeMarks = XmlHelper.getElements(doc, "Placemark");

		for (Element placeMarkNode : placeMarks) {
			PlaceMark placeMark = new PlaceMark();
			list.add(placeMark);

			placeMark.style = XmlHelper.getString(placeMarkNode, "styleUrl");
			if (placeMark.style != null && placeMark.style.startsWith("#")) {
				// replace drops every '#', not only the first, so "#icon-1" becomes "icon-1".
				placeMark.style = placeMark.style.replace("#", "");
			}

			placeMark.name = XmlHelper.getString(placeMarkNode, "name");
			if (placeMark.name != null) {
				placeMark.name = clearFromHtmlTrash(placeMark.name.trim());
			}

			placeMark.description = XmlHelper.getString(placeMarkNode, "description");
			if (placeMark.description != null) {
				placeMark.description = clearFromHtmlTrash(placeMark.description.trim());
			}

			//<Point>
			for (Element point : XmlHelper.getElements(placeMarkNode, "Point")) {
				placeMark.points.add(parsePoint(point));
			}

			//<LineString>
			for (Element line : XmlHelper.getElements(placeMarkNode, "LineString")) {
				placeMark.lines.add(parseLine(line));
			}

			//<Polygon>
			for (Element polygon : XmlHelper.getElements(placeMarkNode, "Polygon")) {
				placeMark.polygons.add(parsePolygon(polygon));
			}

		}
		return list;
	}

	private String clearFromHtmlTrash(String string) {
		// Strips only this exact opening div and every closing div; other tags stay.
		return string.replace("<div dir=\"ltr\">", "").replace("</div>", "");
	}

	private PlaceMark.Point parsePoint(Element element) {
		PlaceMark.Point point = new PlaceMark.Point();
		// A point uses only its first tuple; an empty coordinates list throws
		// IndexOutOfBoundsException.
		point.coordinate = getCoordinates(element).get(0);
		return point;
	}

	private PlaceMark.Line parseLine(Element element) {
		PlaceMark.Line line = new PlaceMark.Line();
		line.coordinates = getCoordinates(element);
		return line;
	}

	private PlaceMark.Polygon parsePolygon(Element element) {
		PlaceMark.Polygon polygon = new PlaceMark.Polygon();
		// Only the outer boundary is read, so holes given by inner boundaries are ignored.
		polygon.coordinates = getCoordinates(XmlHelper.getSingleElement(element, "outerBoundaryIs"));
		return polygon;
	}

	private List<LatLng> getCoordinates(Element element) {
		// KML lists tuples as lon,lat or lon,lat,alt separated by spaces. Blank pieces from
		// repeated spaces are skipped after trimming.
		String[] coordinatesTuples = XmlHelper.getString(element, "coordinates").split(" ");
		List<LatLng> list = new ArrayList<LatLng>(coordinatesTuples.length);

		for (String coordinatesTuple : coordinatesTuples) {
			coordinatesTuple = coordinatesTuple.trim();
			if (coordinatesTuple.length() > 0) {
				String[] coordinates = coordinatesTuple.split(",");
				if (coordinates.length == 2 || coordinates.length == 3) {
					// KML puts longitude first, so the indices swap: "10.75,59.91,0" becomes
					// LatLng(59.91, 10.75). Altitude is dropped, and a tuple with any other part
					// count is skipped.
					list.add(new LatLng(Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0])));
				}
			}
		}

		return list;
	}
}

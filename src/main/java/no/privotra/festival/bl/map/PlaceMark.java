/*
 * Holds one parsed KML placemark: its text, the style id it refers to, and any number of points,
 * lines and polygons. The geometry lists start empty so the parser can append to them.
 */
package no.privotra.festival.bl.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PlaceMark {
	public List<Point> points = new ArrayList<Point>();
	public List<Line> lines = new ArrayList<Line>();
	public List<Polygon> polygons = new ArrayList<Polygon>();
	public String name;
	public String description;
	public String style;

	public static class Point {
		public LatLng coordinate;
	}

	public static class Line {
		public List<LatLng> coordinates = new ArrayList<LatLng>();
	}

	public static class Polygon {
		public List<LatLng> coordinates = new ArrayList<LatLng>();
	}
}

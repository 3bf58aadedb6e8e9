/*
 * Holds one parsed map style. The point, line and polygon parts stay null when absent, while a
 * style-map entry fills only mapStyle.
 */
package no.privotra.festival.bl.map;

public class Style {
    public PointStyle pointStyle;
    public LineStyle lineStyle;
    public PolyStyle polyStyle;
    public MapStyle mapStyle;

    public static class PointStyle {
        public Float scale;
        public String url;
    }

    public static class LineStyle {
        /**
         * An ARGB int as returned by Color.parseColor, or null.
         */
        public Integer color;
        public Float width;
    }

    public static class PolyStyle {
        public Integer color;
        public boolean outline;
        public boolean fill;
    }

    public static class MapStyle {
        public Style normal;
        public Style highlight;
    }
}

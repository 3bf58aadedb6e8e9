/*
 * Turns the KML data from KmlItemsProvider into Google Maps marker, polyline and polygon options.
 * makeMarkers(Bitmap) takes only the first (styles, placemarks) pair that the provider emits. It
 * fills in missing style values from defaultStyle, then emits two MapItems. The first uses the
 * caller's default marker for every point so the map can draw at once; the second carries the real
 * icons, loaded from the provider or fetched by BitmapMarkerDownloader. The result is cached, so
 * later subscribers get both emissions replayed without a second load.
 */
package no.privotra.festival.ui.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import no.privotra.festival.bl.map.BitmapMarkerDownloader;
import no.privotra.festival.bl.map.KmlItemsProvider;
import no.privotra.festival.bl.map.PlaceMark;
import no.privotra.festival.bl.map.Style;
import no.privotra.festival.bl.util.Tuple;
import no.privotra.festival.raporting.WtfReporter;

import rx.Observable;
import rx.Subscriber;

public class KmlItemizedOverlay {

    private KmlItemsProvider kmlItemsProvider;
    private BitmapMarkerDownloader bitmapMarkerDownloader;
    /**
     * Fallback style for placemarks with no style id or an unknown one, and the source of values
     * that enhanceStyle copies into incomplete styles; it is built once in the constructor and
     * shared by reference.
     */
    private Style defaultStyle;

    @Inject
    public KmlItemizedOverlay(KmlItemsProvider kmlItemsProvider, BitmapMarkerDownloader bitmapMarkerDownloader) {
        this.kmlItemsProvider = kmlItemsProvider;
        this.bitmapMarkerDownloader = bitmapMarkerDownloader;

        defaultStyle = new Style();
        defaultStyle.pointStyle = makeDefaultPointStyle();
        defaultStyle.lineStyle = makeDefaultLineStyle();
        defaultStyle.polyStyle = makeDefaultPolyStyle();
    }

    public Observable<MapItems> makeMarkers(final Bitmap defaultMarker) {
        // first() limits the work to one KML snapshot, and cache() makes the two MapItems and the
        // completion replay to every subscriber.
        return kmlItemsProvider.getItems().first().lift(new Observable.Operator<MapItems, Tuple._2<Map<String, Style>, List<PlaceMark>>>() {
            @Override
            public Subscriber<? super Tuple._2<Map<String, Style>, List<PlaceMark>>> call(final Subscriber<? super MapItems> child) {
                return new Subscriber<Tuple._2<Map<String, Style>, List<PlaceMark>>>(child) {
                    // Upstream completion is ignored on purpose, because onNext completes the
                    // child itself once both emissions are sent.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        child.onError(e);
                    }

                    @Override
                    public void onNext(Tuple._2<Map<String, Style>, List<PlaceMark>> tuple) {
                        try {
                            Map<String, Style> styles = tuple.t1;
                            List<PlaceMark> placeMarks = tuple.t2;

                            // Safety for returned styles
                            Map<String, Style> enhancedStyles = new HashMap<>();
                            // Only style ids that some placemark actually uses are completed, each
                            // one once. An id missing from the styles map ends up mapped to
                            // defaultStyle, so the lookup in the private makeMarkers never finds a
                            // null for a non-null id.
                            for (PlaceMark placeMark : placeMarks) {
                                if (placeMark.style != null) {
                                    Style style = enhancedStyles.get(placeMark.style);
                                    if (style == null) {
                                        style = enhanceStyle(styles.get(placeMark.style));
                                        enhancedStyles.put(placeMark.style, style);
                                    }
                                }
                            }

                            // Use default marker
                            child.onNext(makeMarkers(placeMarks, enhancedStyles, new BitmapFactory() {
                                @Override
                                public BitmapDescriptor getBitmap(String url, float scale) {
                                    return BitmapDescriptorFactory.fromBitmap(defaultMarker);
                                }
                            }));

                            // Load icon from the provider, or download it for http urls
                            child.onNext(makeMarkers(placeMarks, enhancedStyles, new BitmapFactory() {
                                @Override
                                public BitmapDescriptor getBitmap(String url, float scale) {
                                    BitmapDescriptor result;

                                    // Any URL without the substring "http" counts as an icon
                                    // stored in the provider. A null URL and http(s) URLs go to
                                    // the downloader, which gets the default marker as its
                                    // fallback.
                                    if (url != null && !url.contains("http")) {
                                        byte[] blob = kmlItemsProvider.getMapIcon(url);
                                        if (blob != null) {
                                            // Written fully qualified because the private
                                            // BitmapFactory interface below hides Android's class
                                            // of the same name. The options come from
                                            // getBitmapMetrics at scale 1.0, so the style's scale
                                            // is not applied to stored icons.
                                            Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(blob, 0, blob.length, bitmapMarkerDownloader.getBitmapMetrics(1.0f));
                                            result = BitmapDescriptorFactory.fromBitmap(bitmap);
                                        } else {
                                            result = BitmapDescriptorFactory.fromBitmap(defaultMarker);
                                        }
                                    } else {
                                        result = bitmapMarkerDownloader.getBitmap(url, scale, defaultMarker);
                                    }
                                    return result;
                                }
                            }));

                            // Runs after the second pass has requested every icon, so the
                            // downloader can finish whatever it queued before the stream
                            // completes.
                            bitmapMarkerDownloader.flush();
                            child.onCompleted();
                        } catch (Exception e) {
                            child.onError(e);
                        } catch (OutOfMemoryError e) {
                            WtfReporter.obtain().log("OOM occured in flavorSampleFest", e);
                            child.onError(e);
                        }
                    }
                };
            }
        }).cache();
    }

    /**
     * Builds one MapItems from every placemark using the given icon source. Each point becomes a
     * marker titled with the placemark's name and snippet; each line becomes a polyline with the
     * line style's colour and width; each polygon becomes a polygon.
     */
    private MapItems makeMarkers(List<PlaceMark> placeMarks, Map<String, Style> styles, BitmapFactory bitmapFactory) {
        MapItems mapItems = new MapItems();
        for (PlaceMark placeMark : placeMarks) {
            // Relies on styles having been completed by enhanceStyle, since pointStyle, lineStyle
            // and polyStyle are dereferenced without null checks.
            Style style = placeMark.style == null ? defaultStyle : styles.get(placeMark.style);

            for (PlaceMark.Point point : placeMark.points) {
                mapItems.markers.add(new MarkerOptions()
                        .position(point.coordinate)
                        .icon(bitmapFactory.getBitmap(style.pointStyle.url, style.pointStyle.scale))
                        .title(placeMark.name)
                        .snippet(placeMark.description));
            }

            for (PlaceMark.Line line : placeMark.lines) {
                mapItems.lines.add(new PolylineOptions()
                        .addAll(line.coordinates)
                        .color(style.lineStyle.color)
                        .width(style.lineStyle.width));
            }

            for (PlaceMark.Polygon polygon : placeMark.polygons) {
                PolygonOptions options = new PolygonOptions()
                        .addAll(polygon.coordinates);

                // Polygons use polyStyle for the fill but lineStyle for the outline. With outline
                // off, the stroke width is set to 0 so no border is drawn.
                if (style.polyStyle.fill) {
                    options = options.fillColor(style.polyStyle.color);
                }
                if (style.polyStyle.outline) {
                    options = options
                            .strokeWidth(style.lineStyle.width)
                            .strokeColor(style.lineStyle.color);
                } else {
                    options = options.strokeWidth(0f);
                }

                mapItems.polygons.add(options);
            }
        }
        return mapItems;
    }

    /**
     * Completes a style by changing the given object in place rather than copying it. Null input
     * gives defaultStyle. A style with mapStyle set is swapped for its normal variant. Each
     * missing sub-style is replaced by the shared default sub-style, and only scale, line
     * colour/width and polygon colour are filled in field by field.
     */
    private Style enhanceStyle(Style s) {
        Style style = s;

        if (s == null) {
            style = defaultStyle;
        } else {
            if (style.mapStyle != null) {
                style = style.mapStyle.normal;
            }

            if (style.pointStyle == null) {
                style.pointStyle = defaultStyle.pointStyle;
            } else {
                if (style.pointStyle.scale == null) {
                    style.pointStyle.scale = defaultStyle.pointStyle.scale;
                }
            }

            if (style.lineStyle == null) {
                style.lineStyle = defaultStyle.lineStyle;
            } else {
                if (style.lineStyle.color == null) {
                    style.lineStyle.color = defaultStyle.lineStyle.color;
                }
                if (style.lineStyle.width == null) {
                    style.lineStyle.width = defaultStyle.lineStyle.width;
                }
            }

            if (style.polyStyle == null) {
                style.polyStyle = defaultStyle.polyStyle;
            } else {
                if (style.polyStyle.color == null) {
                    style.polyStyle.color = defaultStyle.polyStyle.color;
                }
            }
        }

        return style;
    }

    private Style.PointStyle makeDefaultPointStyle() {
        Style.PointStyle result = new Style.PointStyle();
        result.scale = 1.0f;

        return result;
    }

    private Style.LineStyle makeDefaultLineStyle() {
        Style.LineStyle result = new Style.LineStyle();
        // Android ARGB colour ints over black: alpha 0xAA (170 of 255) for lines here, and 0x88
        // (136) for polygon fill below.
        result.color = 0xAA000000;
        result.width = 2.0f;

        return result;
    }

    private Style.PolyStyle makeDefaultPolyStyle() {
        Style.PolyStyle result = new Style.PolyStyle();
        result.color = 0x88000000;
        result.fill = true;
        // By default polygons are filled but get no border, so shapes without a PolyStyle are
        // drawn as translucent dark areas.
        result.outline = false;

        return result;
    }

    /**
     * The result of one pass; the lists are package-private so map code in this package can add
     * them to the map.
     */
    public static class MapItems {
        List<MarkerOptions> markers = new ArrayList<>();
        List<PolylineOptions> lines = new ArrayList<>();
        List<PolygonOptions> polygons = new ArrayList<>();
    }

    /**
     * Lets the same building code run once with the default marker and once with real icons.
     */
    private interface BitmapFactory {
        public BitmapDescriptor getBitmap(String url, float scale);
    }
}

/*
 * Hosts a Google map that draws the markers, lines and polygons produced by KmlItemizedOverlay,
 * lets the user jump to a marker from a list dialog and cycle the map type. The MapView gets the
 * fragment's lifecycle callbacks forwarded by hand. Once the map is ready, the fragment sets up
 * info windows and location, tints the marker bitmap and subscribes to the overlay's items. Each
 * emission redraws the map and refills markers, which the list dialog indexes directly, so dialog
 * rows and markers share one order. The subscription is disposed in onDestroy.
 */
package no.privotra.festival.ui.map;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.caldelix.holoaccent.dialog.AccentAlertDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import no.privotra.festival.Injector;
import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.util.DefaultObserver;
import no.privotra.festival.ui.util.IconColorChanger;
import no.privotra.festival.ui.util.SubscriptionHelper;

import rx.Subscription;

public class FestivalMapFragment extends Fragment implements
		GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

	/**
	 * Number of map types the map menu item cycles through, visiting types 1 to 4 in turn.
	 */
	private static final int MAPS_TYPES = 4;
	private MapView mapView;
	/**
	 * Markers now on the map in the order they were added; a row index in the list dialog is used
	 * directly as an index here.
	 */
	private List<Marker> markers = new ArrayList<>();
	/**
	 * Stays null until onMapReady runs, and both menu actions check it before use.
	 */
	private GoogleMap googleMap;
	@Inject SubscriptionHelper subscriptionHelper;
	@Inject KmlItemizedOverlay kmlOverlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Injector.from(this).inject(this);
		setHasOptionsMenu(true);
		// Initializes the Maps API so CameraUpdateFactory can be used.
		MapsInitializer.initialize(getActivity().getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_festival_map, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mapView = (MapView) view.findViewById(R.id.map);
		// MapView needs its lifecycle forwarded by hand, starting with onCreate and the saved
		// state; the overrides below forward the rest.
		mapView.onCreate(savedInstanceState);
		// The map arrives asynchronously in onMapReady.
		mapView.getMapAsync(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();

		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		mapView.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// This can arrive before onViewCreated has set mapView.
		if (mapView != null) {
			mapView.onLowMemory();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Ends the marker subscription started in onMapReady before the map view is destroyed.
		subscriptionHelper.dispose();
		mapView.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.map, menu);
		// Each inflated menu icon is recolored to the menu icon color.
		for (int i = 0; i < menu.size(); i++) {
			final Drawable icon = menu.getItem(i).getIcon();
			IconColorChanger.filterMenuIconsColorWithMenuIconsColor(getActivity(), icon);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both handled items report true even when the map is not ready and nothing happens.
		boolean selected = true;
		switch (item.getItemId()) {
			case R.id.menu_festival_list:
				if (googleMap != null) {
					showFestivalListDialog();
				}
				break;
			case R.id.menu_map:
				if (googleMap != null) {
					// Example: type 4 gives 4 % 4 + 1 = 1 and type 2 gives 3, so the cycle runs 1,
					// 2, 3, 4 and back to 1; type 0 would move to 1.
					googleMap.setMapType((googleMap.getMapType() % MAPS_TYPES) + 1);
				}
				break;
			default:
				selected = super.onOptionsItemSelected(item);
				break;
		}

		return selected;
	}

	private void showFestivalListDialog() {
		// With no markers loaded, the menu item does nothing.
		if (!markers.isEmpty()) {
			ArrayAdapter<String> festivals = new ArrayAdapter<>(getActivity(),
					android.R.layout.simple_list_item_1);
			for (Marker marker : markers) {
				festivals.add(marker.getTitle());
			}

			AccentAlertDialog.Builder dialog = new AccentAlertDialog.Builder(getActivity());
			dialog.setTitle(R.string.menu_festival_list);
			dialog.setAdapter(festivals, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// Row i matches markers.get(i) because the adapter was filled from markers in
					// list order.
					Marker m = markers.get(i);
					// Zooms to level 18, centred on the chosen marker.
					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(m.getPosition(), 18));
					m.showInfoWindow();
				}
			});

			dialog.show();
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		AccentAlertDialog.Builder dialog = new AccentAlertDialog.Builder(getActivity());

		// With a snippet, the title heads the dialog and the snippet is its message; otherwise the
		// title alone is the message.
		if (!TextUtils.isEmpty(marker.getSnippet())) {
			dialog.setTitle(marker.getTitle());
			dialog.setMessage(marker.getSnippet());
		} else {
			dialog.setMessage(marker.getTitle());
		}

		dialog.setPositiveButton(android.R.string.ok, null);
		dialog.show();
	}

	@Override
	public void onMapReady(final GoogleMap googleMap) {
		// The field is set before the null check, so a null map leaves the menu actions disabled.
		this.googleMap = googleMap;
		if (googleMap != null) {
			initializeMap(googleMap);

			Bitmap resultBitmap = drawMapMarker();

			makeMarkers(googleMap, resultBitmap);
		}
	}

	private Subscription makeMarkers(final GoogleMap googleMap, Bitmap resultBitmap) {
		return subscriptionHelper.subscribe(
				kmlOverlay.makeMarkers(resultBitmap),
				new DefaultObserver<KmlItemizedOverlay.MapItems>() {

					@Override
					public void onNext(KmlItemizedOverlay.MapItems result) {
						// Clearing the map and the markers list first makes each emission replace
						// the previous drawing instead of adding to it.
						if (result != null && googleMap != null) {
							googleMap.clear();
							markers.clear();
							for (MarkerOptions marker : result.markers) {
								markers.add(googleMap.addMarker(marker));
							}
							for (PolylineOptions line : result.lines) {
								googleMap.addPolyline(line);
							}
							for (PolygonOptions polygon : result.polygons) {
								googleMap.addPolygon(polygon);
							}
							centerMap(result, googleMap);
						}
					}

					private void centerMap(KmlItemizedOverlay.MapItems list, GoogleMap map) {
						// LatLngBounds.Builder.build throws when no point was included, so with no
						// markers the camera stays where it is.
						if (list.markers.isEmpty()) {
							return;
						}
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						// Only marker positions set the bounds; lines and polygons are left out.
						for (MarkerOptions marker : list.markers) {
							builder.include(marker.getPosition());
						}

						final LatLngBounds bounds = builder.build();
						// Padding 0 fits the bounds right up to the map edges.
						final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 0);
						map.moveCamera(cu);
					}
				});
	}

	@NonNull
	private Bitmap drawMapMarker() {
		// The decoded resource is copied into a mutable ARGB_8888 bitmap so a Canvas can draw on
		// it.
		final Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker);
		final Bitmap resultBitmap = Bitmap.createBitmap(b).copy(Bitmap.Config.ARGB_8888, true);
		final Canvas canvas = new Canvas(resultBitmap);

		final Paint paint = new Paint();
		// SRC_ATOP paints the fixed colour only over the bitmap's non-transparent pixels, keeping
		// its shape; drawing the bitmap onto itself applies the tint in place.
		paint.setColorFilter(new PorterDuffColorFilter(0xFF07AECB, PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(resultBitmap, 0, 0, paint);
		return resultBitmap;
	}

	private void initializeMap(GoogleMap googleMap) {
		googleMap.setInfoWindowAdapter(new FestivalMapAdapter());
		// Requires the app to hold a location permission.
		googleMap.setMyLocationEnabled(true);
		googleMap.setOnInfoWindowClickListener(this);
	}

	/**
	 * Builds info window content with the title, an optional snippet and a tinted image, and caps
	 * its width to a share of the map.
	 */
	private class FestivalMapAdapter implements GoogleMap.InfoWindowAdapter {

		private LayoutInflater inflater;

		public FestivalMapAdapter() {
			// Needs the fragment's view, which exists because the adapter is made in onMapReady
			// after onViewCreated.
			this.inflater = LayoutInflater.from(getView().getContext());
		}

		@Override
		public View getInfoWindow(Marker marker) {
			// Returning null keeps the default window frame, and getInfoContents supplies what
			// goes inside it.
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			View v = inflater.inflate(R.layout.info_window_festival, null);

			((TextView) v.findViewById(R.id.text1)).setText(marker.getTitle());
			if (!TextUtils.isEmpty(marker.getSnippet())) {
				((TextView) v.findViewById(R.id.text2)).setText(marker.getSnippet());
			} else {
				// Without a snippet, the second line is removed from the layout rather than left
				// empty.
				v.findViewById(R.id.text2).setVisibility(View.GONE);
			}

			((ImageView) v.findViewById(R.id.image)).getDrawable().setColorFilter(
					v.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);

			// Measuring with UNSPECIFIED gives the natural width of the contents before any cap.
			int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			v.measure(unspecified, unspecified);

			int maxSize;
			// Example: a map 1080 wide and 1920 tall is portrait, so maxSize = 1080 * 2 / 3 = 720;
			// at 1920 by 1080 it is 1920 / 2 = 960.
			if (mapView.getWidth() > mapView.getHeight()) {
				maxSize = mapView.getWidth() / 2;
			} else {
				maxSize = mapView.getWidth() * 2 / 3;
			}

			// Only wider contents are capped, and the WRAP_CONTENT height lets the content grow
			// taller to fit.
			if (v.getMeasuredWidth() > maxSize) {
				v.setLayoutParams(new ViewGroup.LayoutParams(maxSize, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			return v;
		}
	}

}

/*
 * Turns marker icon URLs into map BitmapDescriptors. Each icon is downloaded once, scaled to the
 * screen density, and kept decoded in memory until flush. A URL that is null, blacklisted, or
 * cannot be fetched or decoded yields the caller's default marker instead.
 */
package no.privotra.festival.bl.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import dagger.Lazy;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BitmapMarkerDownloader {
	private final List<String> blackListedUrls = Arrays.asList("http://www.gstatic.com/mapspro/images/stock/503-wht-blank_maps.png");
	/**
	 * Keyed by URL with no size limit or locking. Failed URLs are never stored, so they are
	 * fetched again on the next call.
	 */
	private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private OkHttpClient httpClient;
	private Lazy<DisplayMetrics> displayMetrics;

	@Inject
	public BitmapMarkerDownloader(OkHttpClient httpClient, Lazy<DisplayMetrics> displayMetrics) {
		this.httpClient = httpClient;
		this.displayMetrics = displayMetrics;
	}

	public BitmapDescriptor getBitmap(String url, float scale, Bitmap defaultMarker) {
		if (url == null || blackListedUrls.contains(url)) {
			return BitmapDescriptorFactory.fromBitmap(defaultMarker);
		}

		Bitmap cached = cache.get(url);
		if (cached != null) {
			return BitmapDescriptorFactory.fromBitmap(cached);
		}

		try {
			// execute blocks the calling thread until the whole body has arrived.
			byte[] imageBytes = httpClient.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
			BitmapFactory.Options opts = getBitmapMetrics(scale);
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, opts);
			if (bitmap != null) {
				cache.put(url, bitmap);
				return BitmapDescriptorFactory.fromBitmap(bitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return BitmapDescriptorFactory.fromBitmap(defaultMarker); //Return default marker if unable to fetch or decode marker bitmap
	}

	public BitmapFactory.Options getBitmapMetrics(float scale) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decoding scales by inTargetDensity / inDensity. Scale 1 on a 480 dpi screen gives 320
		// against 480, so 1.5x; scale 2 gives 160, so 3x. The int cast truncates, so scale 3 gives
		// 106.
		opts.inDensity = (int) (DisplayMetrics.DENSITY_XHIGH / scale);
		opts.inTargetDensity = displayMetrics.get().densityDpi;
		return opts;
	}

	public void flush(){
		cache.clear();
	}
}

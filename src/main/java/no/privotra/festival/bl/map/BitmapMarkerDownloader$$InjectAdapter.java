/*
 * Dagger 1 binding that constructs BitmapMarkerDownloader. attach requests an OkHttpClient and a
 * Lazy wrapper around DisplayMetrics, getDependencies reports both, and get builds a new
 * downloader from them.
 */
package no.privotra.festival.bl.map;

import android.util.DisplayMetrics;

import com.squareup.okhttp.OkHttpClient;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BitmapMarkerDownloader$$InjectAdapter extends Binding<BitmapMarkerDownloader> implements Provider<BitmapMarkerDownloader> {
  private Binding<OkHttpClient> httpClient;
  private Binding<Lazy<DisplayMetrics>> displayMetrics;

  public BitmapMarkerDownloader$$InjectAdapter() {
    super("no.privotra.festival.bl.map.BitmapMarkerDownloader", "members/no.privotra.festival.bl.map.BitmapMarkerDownloader", false, BitmapMarkerDownloader.class);
  }

  @Override
  public void attach(Linker linker) {
    httpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", BitmapMarkerDownloader.class, getClass().getClassLoader());
    // The key asks for dagger.Lazy, so the display metrics are not resolved here. They are
    // resolved on the first call to the wrapper's get inside the downloader.
    displayMetrics = (Binding<Lazy<DisplayMetrics>>) linker.requestBinding("dagger.Lazy<android.util.DisplayMetrics>", BitmapMarkerDownloader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpClient);
    getBindings.add(displayMetrics);
  }

  @Override
  public BitmapMarkerDownloader get() {
    // displayMetrics.get() here yields the Lazy wrapper itself, not the metrics.
    BitmapMarkerDownloader result = new BitmapMarkerDownloader(httpClient.get(), displayMetrics.get());
    return result;
  }

}

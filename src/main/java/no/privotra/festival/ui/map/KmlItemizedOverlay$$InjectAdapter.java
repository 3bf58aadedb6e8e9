/*
 * Lets the injector build a KmlItemizedOverlay by constructor injection. attach() looks up the
 * bindings for its two constructor arguments, getDependencies() reports them, and get() asks each
 * for an instance and passes both to the constructor, so attach() must run before get().
 */
package no.privotra.festival.ui.map;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.map.BitmapMarkerDownloader;
import no.privotra.festival.bl.map.KmlItemsProvider;

public final class KmlItemizedOverlay$$InjectAdapter extends Binding<KmlItemizedOverlay> implements Provider<KmlItemizedOverlay> {
  private Binding<KmlItemsProvider> kmlItemsProvider;
  private Binding<BitmapMarkerDownloader> bitmapMarkerDownloader;

  public KmlItemizedOverlay$$InjectAdapter() {
    // Registers under the class name as the provides key and under the "members/" prefix as the
    // members key; the false flag marks the binding as not singleton-scoped.
    super("no.privotra.festival.ui.map.KmlItemizedOverlay", "members/no.privotra.festival.ui.map.KmlItemizedOverlay", false, KmlItemizedOverlay.class);
  }

  @Override
  public void attach(Linker linker) {
    kmlItemsProvider = (Binding<KmlItemsProvider>) linker.requestBinding("no.privotra.festival.bl.map.KmlItemsProvider", KmlItemizedOverlay.class, getClass().getClassLoader());
    bitmapMarkerDownloader = (Binding<BitmapMarkerDownloader>) linker.requestBinding("no.privotra.festival.bl.map.BitmapMarkerDownloader", KmlItemizedOverlay.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(kmlItemsProvider);
    getBindings.add(bitmapMarkerDownloader);
  }

  @Override
  public KmlItemizedOverlay get() {
    // Each call asks the bindings again, so it is the bindings' own scope that decides whether the
    // provider and downloader are shared between overlays.
    KmlItemizedOverlay result = new KmlItemizedOverlay(kmlItemsProvider.get(), bitmapMarkerDownloader.get());
    return result;
  }

}

/*
 * Dagger 1 binding that assembles KmlItemsProvider from an HTTP client, the two KML parsers and
 * the festival config provider. attach resolves all four by class-name key from the linker, and
 * getDependencies reports them so the object graph can be validated before use. get depends on
 * attach having run and builds a new provider on every call, because the binding is not marked
 * singleton.
 */
package no.privotra.festival.bl.map;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.config.FestivalConfigProvider;

public final class KmlItemsProvider$$InjectAdapter extends Binding<KmlItemsProvider> implements Provider<KmlItemsProvider> {
  private Binding<OkHttpClient> httpClient;
  private Binding<StylesParser> stylesParser;
  private Binding<PlaceMarkParser> placeMarkParser;
  private Binding<FestivalConfigProvider> configProvider;

  public KmlItemsProvider$$InjectAdapter() {
    super("no.privotra.festival.bl.map.KmlItemsProvider", "members/no.privotra.festival.bl.map.KmlItemsProvider", false, KmlItemsProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    httpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", KmlItemsProvider.class, getClass().getClassLoader());
    stylesParser = (Binding<StylesParser>) linker.requestBinding("no.privotra.festival.bl.map.StylesParser", KmlItemsProvider.class, getClass().getClassLoader());
    placeMarkParser = (Binding<PlaceMarkParser>) linker.requestBinding("no.privotra.festival.bl.map.PlaceMarkParser", KmlItemsProvider.class, getClass().getClassLoader());
    configProvider = (Binding<FestivalConfigProvider>) linker.requestBinding("no.privotra.festival.bl.config.FestivalConfigProvider", KmlItemsProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpClient);
    getBindings.add(stylesParser);
    getBindings.add(placeMarkParser);
    getBindings.add(configProvider);
  }

  @Override
  public KmlItemsProvider get() {
    // Arguments follow the constructor order. The PlaceMarkParser binding also builds a fresh
    // parser per get, so providers do not share one.
    KmlItemsProvider result = new KmlItemsProvider(httpClient.get(), stylesParser.get(), placeMarkParser.get(), configProvider.get());
    return result;
  }

}

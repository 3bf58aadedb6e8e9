/*
 * Lets Dagger build FestivalConfigProvider: attach looks up bindings for HttpApi, Gson and
 * FileCache by key through the Linker, getDependencies lists them as constructor dependencies, and
 * get constructs the provider from their current values. attach has to run first, since the other
 * two read the fields it sets.
 */
package no.privotra.festival.bl.config;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;

public final class FestivalConfigProvider$$InjectAdapter extends Binding<FestivalConfigProvider> implements Provider<FestivalConfigProvider> {
  private Binding<HttpApi> httpApi;
  private Binding<Gson> gson;
  private Binding<FileCache> fileCache;

  public FestivalConfigProvider$$InjectAdapter() {
    // The true flag marks this binding as a singleton, in line with the @Singleton annotation on
    // FestivalConfigProvider, so Dagger keeps the one instance it builds.
    super("no.privotra.festival.bl.config.FestivalConfigProvider", "members/no.privotra.festival.bl.config.FestivalConfigProvider", true, FestivalConfigProvider.class);
  }

  @Override public void attach(Linker linker) {
    httpApi = (Binding<HttpApi>) linker.requestBinding("no.privotra.festival.bl.http_api.HttpApi", FestivalConfigProvider.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", FestivalConfigProvider.class, getClass().getClassLoader());
    fileCache = (Binding<FileCache>) linker.requestBinding("no.privotra.festival.bl.util.FileCache", FestivalConfigProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpApi);
    getBindings.add(gson);
    getBindings.add(fileCache);
  }

  @Override public FestivalConfigProvider get() {
    FestivalConfigProvider result = new FestivalConfigProvider(httpApi.get(), gson.get(), fileCache.get());
    return result;
  }
}

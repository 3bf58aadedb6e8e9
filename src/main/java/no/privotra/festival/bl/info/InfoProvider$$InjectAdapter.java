/*
 * Dagger 1 binding that constructs InfoProvider from three dependencies. attach looks up the
 * HttpApi, Gson and FileCache bindings by class-name key, and getDependencies lists them so the
 * graph can be checked. get then creates a fresh InfoProvider from their instances each time.
 */
package no.privotra.festival.bl.info;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;

public final class InfoProvider$$InjectAdapter extends Binding<InfoProvider> implements Provider<InfoProvider> {
  private Binding<HttpApi> httpApi;
  private Binding<Gson> gson;
  private Binding<FileCache> fileCache;

  public InfoProvider$$InjectAdapter() {
    super("no.privotra.festival.bl.info.InfoProvider", "members/no.privotra.festival.bl.info.InfoProvider", false, InfoProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each lookup names InfoProvider as the requirer, so a missing binding is reported against it.
    httpApi = (Binding<HttpApi>) linker.requestBinding("no.privotra.festival.bl.http_api.HttpApi", InfoProvider.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", InfoProvider.class, getClass().getClassLoader());
    fileCache = (Binding<FileCache>) linker.requestBinding("no.privotra.festival.bl.util.FileCache", InfoProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpApi);
    getBindings.add(gson);
    getBindings.add(fileCache);
  }

  @Override
  public InfoProvider get() {
    // Argument order must match the InfoProvider constructor: api, Gson, then cache.
    InfoProvider result = new InfoProvider(httpApi.get(), gson.get(), fileCache.get());
    return result;
  }

}

/*
 * Dagger binding that creates PartnersProvider through its injected constructor. Calls must come
 * in order: attach() requests the HttpApi, Gson and FileCache bindings from the linker,
 * getDependencies() hands those same three bindings to the graph for linking and checking, and
 * only then can get() pull one value from each.
 */
package no.privotra.festival.bl.partners;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;

/**
 * A binding for no.privotra.festival.bl.partners.PartnersProvider
 */
public final class PartnersProvider$$InjectAdapter extends Binding<PartnersProvider>
    implements Provider<PartnersProvider> {
  private  Binding<HttpApi> httpApi;
  private  Binding<Gson> gson;
  private  Binding<FileCache> fileCache;

  public PartnersProvider$$InjectAdapter() {
    // The false argument makes the binding non-singleton, so a new PartnersProvider is built on
    // each get().
    super("no.privotra.festival.bl.partners.PartnersProvider", "members/no.privotra.festival.bl.partners.PartnersProvider", false, PartnersProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    httpApi = (Binding<HttpApi>) linker.requestBinding("no.privotra.festival.bl.http_api.HttpApi", PartnersProvider.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", PartnersProvider.class, getClass().getClassLoader());
    fileCache = (Binding<FileCache>) linker.requestBinding("no.privotra.festival.bl.util.FileCache", PartnersProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpApi);
    getBindings.add(gson);
    getBindings.add(fileCache);
  }

  @Override
  public PartnersProvider get() {
    // The argument order matches the constructor's parameters: HttpApi, Gson, FileCache.
    PartnersProvider result = new PartnersProvider(httpApi.get(), gson.get(), fileCache.get());
    return result;
  }
}

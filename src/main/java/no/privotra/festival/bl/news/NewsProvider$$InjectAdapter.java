/*
 * Dagger binding that builds NewsProvider by constructor injection. attach() must run before
 * get(): it requests the HttpApi, Gson and FileCache bindings from the linker. getDependencies()
 * reports those bindings so the graph can link and check them, and get() pulls one value from each
 * to call the constructor.
 */
package no.privotra.festival.bl.news;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.FileCache;

/**
 * A binding for no.privotra.festival.bl.news.NewsProvider
 */
public final class NewsProvider$$InjectAdapter extends Binding<NewsProvider>
    implements Provider<NewsProvider> {
  private  Binding<HttpApi> httpApi;
  private  Binding<Gson> gson;
  private  Binding<FileCache> fileCache;

  public NewsProvider$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() builds a new NewsProvider.
    super("no.privotra.festival.bl.news.NewsProvider", "members/no.privotra.festival.bl.news.NewsProvider", false, NewsProvider.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    httpApi = (Binding<HttpApi>) linker.requestBinding("no.privotra.festival.bl.http_api.HttpApi", NewsProvider.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", NewsProvider.class, getClass().getClassLoader());
    fileCache = (Binding<FileCache>) linker.requestBinding("no.privotra.festival.bl.util.FileCache", NewsProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpApi);
    getBindings.add(gson);
    getBindings.add(fileCache);
  }

  @Override
  public NewsProvider get() {
    // The arguments follow the constructor's order: HttpApi, Gson, FileCache.
    NewsProvider result = new NewsProvider(httpApi.get(), gson.get(), fileCache.get());
    return result;
  }
}

/*
 * Lets Dagger build EventProvider without reflection. attach asks the Linker for bindings of
 * HttpApi, Gson, FileCache and DatabaseHelper, keyed by class name and requested on behalf of
 * EventProvider; getDependencies reports all four as constructor dependencies so the graph can be
 * checked; get calls the four-argument constructor with their current values. attach must run
 * before the other two methods, which read the fields it fills.
 */
package no.privotra.festival.bl.event;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;
import no.privotra.festival.bl.util.DatabaseHelper;
import no.privotra.festival.bl.util.FileCache;

public final class EventProvider$$InjectAdapter extends Binding<EventProvider> implements Provider<EventProvider> {
  private Binding<HttpApi> httpApi;
  private Binding<Gson> gson;
  private Binding<FileCache> fileCache;
  private Binding<DatabaseHelper> databaseHelper;

  public EventProvider$$InjectAdapter() {
    // The true flag marks a singleton binding, matching @Singleton on EventProvider, so one shared
    // instance is built.
    super("no.privotra.festival.bl.event.EventProvider", "members/no.privotra.festival.bl.event.EventProvider", true, EventProvider.class);
  }

  @Override public void attach(Linker linker) {
    httpApi = (Binding<HttpApi>) linker.requestBinding("no.privotra.festival.bl.http_api.HttpApi", EventProvider.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", EventProvider.class, getClass().getClassLoader());
    fileCache = (Binding<FileCache>) linker.requestBinding("no.privotra.festival.bl.util.FileCache", EventProvider.class, getClass().getClassLoader());
    databaseHelper = (Binding<DatabaseHelper>) linker.requestBinding("no.privotra.festival.bl.util.DatabaseHelper", EventProvider.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpApi);
    getBindings.add(gson);
    getBindings.add(fileCache);
    getBindings.add(databaseHelper);
  }

  @Override public EventProvider get() {
    // Argument order must follow the EventProvider constructor's parameter order.
    EventProvider result = new EventProvider(httpApi.get(), gson.get(), fileCache.get(), databaseHelper.get());
    return result;
  }
}

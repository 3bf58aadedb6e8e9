/*
 * Dagger binding that constructs PushProvider through its constructor: attach looks up the HttpApi
 * binding, getDependencies reports it as a construction-time dependency, and get passes the
 * resolved HttpApi into a new PushProvider.
 */
package no.privotra.festival.bl.pushes;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.HttpApi;

public final class PushProvider$$InjectAdapter extends Binding<PushProvider> implements Provider<PushProvider> {
  private Binding<HttpApi> httpApi;

  public PushProvider$$InjectAdapter() {
    // The false argument marks this binding as not singleton, so each get call creates a new
    // instance.
    super("no.privotra.festival.bl.pushes.PushProvider", "members/no.privotra.festival.bl.pushes.PushProvider", false, PushProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    httpApi = (Binding<HttpApi>) linker.requestBinding("no.privotra.festival.bl.http_api.HttpApi", PushProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpApi);
  }

  @Override
  public PushProvider get() {
    PushProvider result = new PushProvider(httpApi.get());
    return result;
  }

}

/*
 * Dagger binding that creates InstagramProvider by passing the instance from the InstagramApi
 * binding to its constructor; attach must resolve that binding before get is called.
 */
package no.privotra.festival.bl.social;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.http_api.InstagramApi;

public final class InstagramProvider$$InjectAdapter extends Binding<InstagramProvider> implements Provider<InstagramProvider> {
  private Binding<InstagramApi> instagramApi;

  public InstagramProvider$$InjectAdapter() {
    // The true argument marks the binding as singleton, matching @Singleton on InstagramProvider,
    // so the graph shares one instance and therefore one image list.
    super("no.privotra.festival.bl.social.InstagramProvider", "members/no.privotra.festival.bl.social.InstagramProvider", true, InstagramProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    instagramApi = (Binding<InstagramApi>) linker.requestBinding("no.privotra.festival.bl.http_api.InstagramApi", InstagramProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(instagramApi);
  }

  @Override
  public InstagramProvider get() {
    InstagramProvider result = new InstagramProvider(instagramApi.get());
    return result;
  }

}

/*
 * Dagger 1 binding that builds InstagramApi through its constructor. attach resolves both
 * dependencies from the linker by their fully qualified class-name keys, and getDependencies
 * reports them for graph validation. get then asks each binding for an instance and passes them in
 * constructor order, so attach must run before get or the fields are still null.
 */
package no.privotra.festival.bl.http_api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.config.FestivalConfigProvider;

public final class InstagramApi$$InjectAdapter extends Binding<InstagramApi> implements Provider<InstagramApi> {
  private Binding<InstagramApiRaw> instagramApiRaw;
  private Binding<FestivalConfigProvider> configProvider;

  public InstagramApi$$InjectAdapter() {
    // The false flag leaves the binding non-singleton, so every get builds a new InstagramApi.
    super("no.privotra.festival.bl.http_api.InstagramApi", "members/no.privotra.festival.bl.http_api.InstagramApi", false, InstagramApi.class);
  }

  @Override
  public void attach(Linker linker) {
    instagramApiRaw = (Binding<InstagramApiRaw>) linker.requestBinding("no.privotra.festival.bl.http_api.InstagramApiRaw", InstagramApi.class, getClass().getClassLoader());
    configProvider = (Binding<FestivalConfigProvider>) linker.requestBinding("no.privotra.festival.bl.config.FestivalConfigProvider", InstagramApi.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(instagramApiRaw);
    getBindings.add(configProvider);
  }

  @Override
  public InstagramApi get() {
    InstagramApi result = new InstagramApi(instagramApiRaw.get(), configProvider.get());
    return result;
  }

}

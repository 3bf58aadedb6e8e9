/*
 * Dagger binding that creates TwitterFragment instances and fills their injected fields. The
 * linker calls attach to resolve bindings for SubscriptionHelper and FestivalConfigProvider, and
 * getDependencies reports both as member-injection dependencies. injectMembers then copies a value
 * from each binding into the fragment's package-visible fields, and get combines construction with
 * that injection.
 */
package no.privotra.festival.ui.social;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.config.FestivalConfigProvider;
import no.privotra.festival.ui.util.SubscriptionHelper;

/** Bindings for {@linkplain no.privotra.festival.ui.social.TwitterFragment TwitterFragment}. */
public final class TwitterFragment$$InjectAdapter extends Binding<TwitterFragment> implements Provider<TwitterFragment>, MembersInjector<TwitterFragment> {
  private Binding<SubscriptionHelper> subscriptionHelper;
  private Binding<FestivalConfigProvider> configProvider;

  public TwitterFragment$$InjectAdapter() {
    // The false argument marks the fragment binding as not a singleton, so each get call yields a
    // new fragment.
    super("no.privotra.festival.ui.social.TwitterFragment", "members/no.privotra.festival.ui.social.TwitterFragment", false, no.privotra.festival.ui.social.TwitterFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Both bindings must be resolved here before injectMembers runs, because it dereferences these
    // fields without checks.
    subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", no.privotra.festival.ui.social.TwitterFragment.class, getClass().getClassLoader());
    configProvider = (Binding<FestivalConfigProvider>) linker.requestBinding("no.privotra.festival.bl.config.FestivalConfigProvider", no.privotra.festival.ui.social.TwitterFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(subscriptionHelper);
    injectMembersBindings.add(configProvider);
  }

  @Override
  public no.privotra.festival.ui.social.TwitterFragment get() {
    no.privotra.festival.ui.social.TwitterFragment result = new no.privotra.festival.ui.social.TwitterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(no.privotra.festival.ui.social.TwitterFragment object) {
    object.subscriptionHelper = subscriptionHelper.get();
    object.configProvider = configProvider.get();
  }

}

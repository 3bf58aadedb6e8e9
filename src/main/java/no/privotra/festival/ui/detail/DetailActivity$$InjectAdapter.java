/*
 * Connects DetailActivity to the Dagger object graph. attach resolves, by key, the bindings for
 * NewsProvider, SubscriptionHelper, EventProvider and BaseActivity's members. getDependencies
 * reports all four as member-injection dependencies. injectMembers copies each provider's value
 * into the matching field and then lets the BaseActivity binding fill inherited fields. get
 * creates an instance with the no-argument constructor and injects it. Every binding field stays
 * null until attach has run, so attach must come first.
 */
package no.privotra.festival.ui.detail;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.event.EventProvider;
import no.privotra.festival.bl.news.NewsProvider;
import no.privotra.festival.ui.base.BaseActivity;
import no.privotra.festival.ui.util.SubscriptionHelper;

/**
 * A {@code dagger.internal.Binding<no.privotra.festival.ui.detail.DetailActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Injecting the default constructor.
 * <li>Linking dependencies.
 * </ul>
 */
public final class DetailActivity$$InjectAdapter extends Binding<DetailActivity>
        implements Provider<DetailActivity>, MembersInjector<DetailActivity> {
  private Binding<NewsProvider> newsProvider;
  private Binding<SubscriptionHelper> subscriptionHelper;
  private Binding<EventProvider> eventProvider;
  private Binding<BaseActivity> supertype;

  public DetailActivity$$InjectAdapter() {
    // Gives the provide key, then the members key, then false so the binding is not a singleton.
    super("no.privotra.festival.ui.detail.DetailActivity", "members/no.privotra.festival.ui.detail.DetailActivity", false, DetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    newsProvider = (Binding<NewsProvider>) linker.requestBinding("no.privotra.festival.bl.news.NewsProvider", DetailActivity.class, getClass().getClassLoader());
    subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", DetailActivity.class, getClass().getClassLoader());
    eventProvider = (Binding<EventProvider>) linker.requestBinding("no.privotra.festival.bl.event.EventProvider", DetailActivity.class, getClass().getClassLoader());
    // The trailing false means BaseActivity need not have injectable members of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/no.privotra.festival.ui.base.BaseActivity", DetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(newsProvider);
    injectMembersBindings.add(subscriptionHelper);
    injectMembersBindings.add(eventProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DetailActivity get() {
    DetailActivity result = new DetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DetailActivity object) {
    // Each field gets whatever its binding's get returns. That may be a shared or a fresh object,
    // depending on how the graph declares it.
    object.newsProvider = newsProvider.get();
    object.subscriptionHelper = subscriptionHelper.get();
    object.eventProvider = eventProvider.get();
    // The superclass members are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}

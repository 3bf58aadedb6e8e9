/*
 * Lets the injector create NewsFragment with its no-argument constructor and then set its three
 * @Inject fields. attach() looks up the bindings, getDependencies() lists them as member
 * dependencies only, and injectMembers() copies a fresh result of each binding into the fragment.
 * The fragment itself calls the members injection from onCreate.
 */
package no.privotra.festival.ui.news;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.news.NewsProvider;
import no.privotra.festival.ui.util.SubscriptionHelper;

public final class NewsFragment$$InjectAdapter extends Binding<NewsFragment> implements Provider<NewsFragment>, MembersInjector<NewsFragment> {
  private Binding<SubscriptionHelper> subscriptionHelper;
  private Binding<NewsProvider> newsProvider;
  private Binding<NewsAdapter> adapter;

  public NewsFragment$$InjectAdapter() {
    super("no.privotra.festival.ui.news.NewsFragment", "members/no.privotra.festival.ui.news.NewsFragment", false, NewsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", NewsFragment.class, getClass().getClassLoader());
    newsProvider = (Binding<NewsProvider>) linker.requestBinding("no.privotra.festival.bl.news.NewsProvider", NewsFragment.class, getClass().getClassLoader());
    adapter = (Binding<NewsAdapter>) linker.requestBinding("no.privotra.festival.ui.news.NewsAdapter", NewsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three dependencies are fields rather than constructor parameters, so they belong to the
    // members set and getBindings stays empty.
    injectMembersBindings.add(subscriptionHelper);
    injectMembersBindings.add(newsProvider);
    injectMembersBindings.add(adapter);
  }

  @Override
  public NewsFragment get() {
    // get() supports creating the fragment through the injector; injectMembers alone serves an
    // instance that the framework already created.
    NewsFragment result = new NewsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewsFragment object) {
    object.subscriptionHelper = subscriptionHelper.get();
    object.newsProvider = newsProvider.get();
    object.adapter = adapter.get();
  }

}

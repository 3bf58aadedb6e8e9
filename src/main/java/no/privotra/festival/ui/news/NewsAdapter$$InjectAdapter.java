/*
 * Lets the injector build a NewsAdapter by constructor injection. attach() looks up the Context
 * and ListImageLoader bindings, getDependencies() reports them, and get() calls the constructor
 * with fresh results from both, so attach() must run first.
 */
package no.privotra.festival.ui.news;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.ui.util.ListImageLoader;

public final class NewsAdapter$$InjectAdapter extends Binding<NewsAdapter> implements Provider<NewsAdapter> {
  private Binding<Context> context;
  private Binding<ListImageLoader> listImageLoader;

  public NewsAdapter$$InjectAdapter() {
    super("no.privotra.festival.ui.news.NewsAdapter", "members/no.privotra.festival.ui.news.NewsAdapter", false, NewsAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // This key asks for the Context bound with the @Activity qualifier, matching the annotation on
    // NewsAdapter's constructor parameter.
    context = (Binding<Context>) linker.requestBinding("@no.privotra.festival.ui.Activity()/android.content.Context", NewsAdapter.class, getClass().getClassLoader());
    listImageLoader = (Binding<ListImageLoader>) linker.requestBinding("no.privotra.festival.ui.util.ListImageLoader", NewsAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listImageLoader);
  }

  @Override
  public NewsAdapter get() {
    NewsAdapter result = new NewsAdapter(context.get(), listImageLoader.get());
    return result;
  }

}

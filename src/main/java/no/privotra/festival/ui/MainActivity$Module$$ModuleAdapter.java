/*
 * Describes MainActivity.Module to the Dagger runtime. INJECTS holds the members keys of every
 * class in the module's injects list. getBindings contributes a single provider for the Context
 * qualified with @Activity. ContextProvidesAdapter keeps the module instance it was given and
 * calls context() on it for every get, so it always returns that module's activity.
 */
package no.privotra.festival.ui;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.ModuleAdapter} which contains a {@link dagger.Provides @Provides}-annotated
 * method injector thunk for the {@link MainActivity.Module} module.
 */
public final class MainActivity$Module$$ModuleAdapter extends ModuleAdapter<MainActivity.Module> {
  private static final String[] INJECTS = { "members/no.privotra.festival.ui.MainActivity", "members/no.privotra.festival.ui.event.EventsFragment", "members/no.privotra.festival.ui.news.NewsFragment", "members/no.privotra.festival.ui.info.InfoFragment", "members/no.privotra.festival.ui.social.InstagramFragment", "members/no.privotra.festival.ui.social.TwitterFragment", "members/no.privotra.festival.ui.map.FestivalMapFragment", "members/no.privotra.festival.ui.partners.PartnersFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public MainActivity$Module$$ModuleAdapter() {
    // The flags give overrides false, complete true and library false, and there are no static
    // injections or includes.
    super(MainActivity.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, MainActivity.Module module) {
    // The key joins the qualifier annotation and the bound type. Only a request for Context
    // carrying @Activity matches it.
    map.contributeProvidesBinding("@no.privotra.festival.ui.Activity()/android.content.Context", new ContextProvidesAdapter(module));
  }

  public static final class ContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final MainActivity.Module module;

    public ContextProvidesAdapter(MainActivity.Module module) {
      // Passes the same key, false so it is not a singleton, and the module class and method name
      // that the binding is reported under.
      super("@no.privotra.festival.ui.Activity()/android.content.Context", false, "no.privotra.festival.ui.MainActivity.Module", "context");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      return module.context();
    }
  }
}

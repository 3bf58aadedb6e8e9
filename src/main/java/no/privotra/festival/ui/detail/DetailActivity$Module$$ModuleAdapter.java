/*
 * Describes DetailActivity.Module to the Dagger runtime. It injects only DetailActivity,
 * contributes no bindings, and can build the module from its no-argument constructor.
 */
package no.privotra.festival.ui.detail;

import dagger.internal.ModuleAdapter;

/**
 * A {@link dagger.internal.ModuleAdapter} for the {@link DetailActivity.Module} module.
 */
public final class DetailActivity$Module$$ModuleAdapter extends ModuleAdapter<DetailActivity.Module> {
  private static final String[] INJECTS = { "members/no.privotra.festival.ui.detail.DetailActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public DetailActivity$Module$$ModuleAdapter() {
    super(DetailActivity.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public DetailActivity.Module newModule() {
    return new DetailActivity.Module();
  }
}

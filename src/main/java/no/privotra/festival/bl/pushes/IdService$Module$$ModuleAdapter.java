/*
 * Describes IdService.Module to Dagger: IdService is its only injection target, it has no static
 * injections or included modules, and newModule creates the empty module instance on request.
 */
package no.privotra.festival.bl.pushes;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link IdService.Module}.
 */
public final class IdService$Module$$ModuleAdapter extends ModuleAdapter<IdService.Module> {
  private static final String[] INJECTS = { "members/no.privotra.festival.bl.pushes.IdService" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public IdService$Module$$ModuleAdapter() {
    super(IdService.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public IdService.Module newModule() {
    return new IdService.Module();
  }
}

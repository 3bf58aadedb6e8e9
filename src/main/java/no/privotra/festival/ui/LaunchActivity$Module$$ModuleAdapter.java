/*
 * Describes LaunchActivity.Module to the dependency graph. It names LaunchActivity as the only
 * injection target and has no static injections or included modules, and newModule creates the
 * module instance.
 */
package no.privotra.festival.ui;

import dagger.internal.ModuleAdapter;

public final class LaunchActivity$Module$$ModuleAdapter extends ModuleAdapter<LaunchActivity.Module> {
  /**
   * The "members/" prefix means an existing LaunchActivity has its fields injected in place rather
   * than being constructed by the graph.
   */
  private static final String[] INJECTS = {"members/no.privotra.festival.ui.LaunchActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public LaunchActivity$Module$$ModuleAdapter() {
    super(LaunchActivity.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public LaunchActivity.Module newModule() {
    return new LaunchActivity.Module();
  }
}

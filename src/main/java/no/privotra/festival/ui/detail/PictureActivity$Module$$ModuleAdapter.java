package no.privotra.festival.ui.detail;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager for a graph of {@code Module}-annotated values. Modules are trees
 * that contribute bindings that can be installed in an {@code ObjectGraph}.
 */
public final class PictureActivity$Module$$ModuleAdapter extends ModuleAdapter<PictureActivity.Module> {
  private static final String[] INJECTS = { "members/no.privotra.festival.ui.detail.PictureActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PictureActivity$Module$$ModuleAdapter() {
    super(PictureActivity.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, PictureActivity.Module module) {
    map.contributeProvidesBinding("@no.privotra.festival.ui.Activity()/android.content.Context", new ContextProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Context>} which was declared on {@link PictureActivity.Module}.
   */
  public static final class ContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final PictureActivity.Module module;

    public ContextProvidesAdapter(PictureActivity.Module module) {
      super("@no.privotra.festival.ui.Activity()/android.content.Context", false, "no.privotra.festival.ui.detail.PictureActivity.Module", "context");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.context();
    }
  }
}

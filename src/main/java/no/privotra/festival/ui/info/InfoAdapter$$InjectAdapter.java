package no.privotra.festival.ui.info;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link no.privotra.festival.ui.info.InfoAdapter}.
 *
 * <p>The following dependencies are provided:
 * <ul>
 * <li>{@code @no.privotra.festival.ui.Activity()/android.content.Context}
 * <li>{@code members/no.privotra.festival.ui.info.InfoAdapter}
 * </ul>
 *
 * @see javax.inject.Scope
 */
public final class InfoAdapter$$InjectAdapter extends Binding<InfoAdapter>
implements Provider<InfoAdapter> {
  private Binding<Context> context;

  public InfoAdapter$$InjectAdapter() {
    super("no.privotra.festival.ui.info.InfoAdapter", "members/no.privotra.festival.ui.info.InfoAdapter", false, InfoAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@no.privotra.festival.ui.Activity()/android.content.Context", InfoAdapter.class, getClass().getClassLoader());
  }

  /**
   * Returns the set of {@code Binding<?>} objects for all of the injectable
   * dependencies of the type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  /**
   * Provides a new {@code InfoAdapter} instance.
   */
  @Override
  public InfoAdapter get() {
    InfoAdapter result = new InfoAdapter(context.get());
    return result;
  }

}

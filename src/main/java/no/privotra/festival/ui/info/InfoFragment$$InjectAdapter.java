package no.privotra.festival.ui.info;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.info.InfoProvider;
import no.privotra.festival.ui.util.SubscriptionHelper;

/**
 * A binding for {@link no.privotra.festival.ui.info.InfoFragment}.
 *
 * <p>The following dependencies are provided:
 * <ul>
 * <li>{@code no.privotra.festival.ui.util.SubscriptionHelper}
 * <li>{@code no.privotra.festival.bl.info.InfoProvider}
 * <li>{@code no.privotra.festival.ui.info.InfoAdapter}
 * <li>{@code members/no.privotra.festival.ui.info.InfoFragment}
 * </ul>
 *
 * @see javax.inject.Scope
 */
public final class InfoFragment$$InjectAdapter extends Binding<InfoFragment>
implements Provider<InfoFragment>, MembersInjector<InfoFragment> {
  private Binding<SubscriptionHelper> subscriptionHelper;
  private Binding<InfoProvider> infoProvider;
  private Binding<InfoAdapter> adapter;

  public InfoFragment$$InjectAdapter() {
    super("no.privotra.festival.ui.info.InfoFragment", "members/no.privotra.festival.ui.info.InfoFragment", false, InfoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", InfoFragment.class, getClass().getClassLoader());
    infoProvider = (Binding<InfoProvider>) linker.requestBinding("no.privotra.festival.bl.info.InfoProvider", InfoFragment.class, getClass().getClassLoader());
    adapter = (Binding<InfoAdapter>) linker.requestBinding("no.privotra.festival.ui.info.InfoAdapter", InfoFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns the set of {@code Binding<?>} objects for all of the injectable
   * dependencies of the type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(subscriptionHelper);
    injectMembersBindings.add(infoProvider);
    injectMembersBindings.add(adapter);
  }

  /**
   * Provides an instance of the base {@code Fragment} type.
   */
  @Override
  public InfoFragment get() {
    InfoFragment result = new InfoFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members onto the supplied {@code InfoFragment}.
   */
  @Override
  public void injectMembers(InfoFragment object) {
    object.subscriptionHelper = subscriptionHelper.get();
    object.infoProvider = infoProvider.get();
    object.adapter = adapter.get();
  }

}

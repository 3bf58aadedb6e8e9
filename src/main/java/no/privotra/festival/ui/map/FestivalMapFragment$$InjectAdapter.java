package no.privotra.festival.ui.map;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.ui.util.SubscriptionHelper;

/**
 * A binding for {@link no.privotra.festival.ui.map.FestivalMapFragment}.
 *
 * <p>The following dependencies are provided:
 * <ul>
 * <li>{@code no.privotra.festival.ui.util.SubscriptionHelper}
 * <li>{@code no.privotra.festival.ui.map.KmlItemizedOverlay}
 * <li>{@code members/no.privotra.festival.ui.map.FestivalMapFragment}
 * </ul>
 *
 * @see javax.inject.Scope
 */
public final class FestivalMapFragment$$InjectAdapter extends Binding<FestivalMapFragment>
implements Provider<FestivalMapFragment>, MembersInjector<FestivalMapFragment> {
  private Binding<SubscriptionHelper> subscriptionHelper;
  private Binding<KmlItemizedOverlay> kmlOverlay;

  public FestivalMapFragment$$InjectAdapter() {
    super("no.privotra.festival.ui.map.FestivalMapFragment", "members/no.privotra.festival.ui.map.FestivalMapFragment", false, FestivalMapFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", FestivalMapFragment.class, getClass().getClassLoader());
    kmlOverlay = (Binding<KmlItemizedOverlay>) linker.requestBinding("no.privotra.festival.ui.map.KmlItemizedOverlay", FestivalMapFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns the set of {@code Binding<?>} objects for all of the injectable
   * dependencies of the type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(subscriptionHelper);
    injectMembersBindings.add(kmlOverlay);
  }

  /**
   * Provides an instance of the base {@code Fragment} type.
   */
  @Override
  public FestivalMapFragment get() {
    FestivalMapFragment result = new FestivalMapFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members onto the supplied {@code FestivalMapFragment}.
   */
  @Override
  public void injectMembers(FestivalMapFragment object) {
    object.subscriptionHelper = subscriptionHelper.get();
    object.kmlOverlay = kmlOverlay.get();
  }

}

/*
 * Dagger binding that creates a SubscriptionHelper through its no-argument constructor.
 */
package no.privotra.festival.ui.util;

import dagger.internal.Binding;

import javax.inject.Provider;

/** Bindings for {@linkplain no.privotra.festival.ui.util.SubscriptionHelper SubscriptionHelper}. */
public final class SubscriptionHelper$$InjectAdapter extends Binding<SubscriptionHelper> implements Provider<SubscriptionHelper> {

  public SubscriptionHelper$$InjectAdapter() {
    // The false argument leaves it unscoped, so each injection target gets its own helper, and its
    // dispose unsubscribes only what that target subscribed.
    super("no.privotra.festival.ui.util.SubscriptionHelper", "members/no.privotra.festival.ui.util.SubscriptionHelper", false, no.privotra.festival.ui.util.SubscriptionHelper.class);
  }

  @Override
  public no.privotra.festival.ui.util.SubscriptionHelper get() {
    no.privotra.festival.ui.util.SubscriptionHelper result = new no.privotra.festival.ui.util.SubscriptionHelper();
    return result;
  }

}

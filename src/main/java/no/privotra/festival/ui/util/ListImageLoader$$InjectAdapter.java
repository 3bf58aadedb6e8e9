/*
 * Dagger binding that builds ListImageLoader through its no-argument constructor; with no injected
 * fields it needs no attach or dependency reporting.
 */
package no.privotra.festival.ui.util;

import dagger.internal.Binding;

import javax.inject.Provider;

/** Bindings for {@linkplain no.privotra.festival.ui.util.ListImageLoader ListImageLoader}. */
public final class ListImageLoader$$InjectAdapter extends Binding<ListImageLoader> implements Provider<ListImageLoader> {

  public ListImageLoader$$InjectAdapter() {
    // The true argument marks the binding as a singleton, matching the @Singleton annotation on
    // the class.
    super("no.privotra.festival.ui.util.ListImageLoader", "members/no.privotra.festival.ui.util.ListImageLoader", true, no.privotra.festival.ui.util.ListImageLoader.class);
  }

  @Override
  public no.privotra.festival.ui.util.ListImageLoader get() {
    no.privotra.festival.ui.util.ListImageLoader result = new no.privotra.festival.ui.util.ListImageLoader();
    return result;
  }

}

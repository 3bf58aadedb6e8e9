/*
 * Connects MainActivity to the Dagger object graph. attach looks up, by key, the bindings for
 * FestivalConfig and for BaseActivity's members. getDependencies reports both as member-injection
 * dependencies. injectMembers sets festivalConfig and then lets the BaseActivity binding fill
 * inherited fields. get creates an instance with the no-argument constructor and injects it.
 * attach must run before either injection method, because the binding fields stay null until then.
 */
package no.privotra.festival.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.FestivalConfig;
import no.privotra.festival.ui.base.BaseActivity;

/**
 * A {@code dagger.internal.Binding<no.privotra.festival.ui.MainActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * <li>Injecting the default constructor.
 * <li>Linking dependencies.
 * </ul>
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity>
        implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<FestivalConfig> festivalConfig;
  private Binding<BaseActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // Gives the provide key, then the members key, then false so the binding is not a singleton.
    super("no.privotra.festival.ui.MainActivity", "members/no.privotra.festival.ui.MainActivity", false, MainActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    festivalConfig = (Binding<FestivalConfig>) linker.requestBinding("no.privotra.festival.FestivalConfig", MainActivity.class, getClass().getClassLoader());
    // The trailing false means BaseActivity need not have injectable members of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/no.privotra.festival.ui.base.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(festivalConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainActivity object) {
    object.festivalConfig = festivalConfig.get();
    supertype.injectMembers(object);
  }
}

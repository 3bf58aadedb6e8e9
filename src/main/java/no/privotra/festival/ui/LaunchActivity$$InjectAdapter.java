/*
 * Injects LaunchActivity's fields from the dependency graph. attach looks up bindings for
 * SubscriptionHelper, AuthProvider and the BaseActivity members injector. getDependencies lists
 * all three as member dependencies so they are linked before use. injectMembers sets the two
 * fields and then hands off to the BaseActivity binding so inherited fields are filled as well.
 * The false constructor flag marks the binding as not singleton.
 */
package no.privotra.festival.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.auth.AuthProvider;
import no.privotra.festival.ui.base.BaseActivity;
import no.privotra.festival.ui.util.SubscriptionHelper;

public final class LaunchActivity$$InjectAdapter extends Binding<LaunchActivity> implements Provider<LaunchActivity>, MembersInjector<LaunchActivity> {
  private Binding<SubscriptionHelper> subscriptionHelper;
  private Binding<AuthProvider> authProvider;
  private Binding<BaseActivity> supertype;

  public LaunchActivity$$InjectAdapter() {
    super("no.privotra.festival.ui.LaunchActivity", "members/no.privotra.festival.ui.LaunchActivity", false, LaunchActivity.class);
  }

  @Override public void attach(Linker linker) {
    subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", LaunchActivity.class, getClass().getClassLoader());
    authProvider = (Binding<AuthProvider>) linker.requestBinding("no.privotra.festival.bl.auth.AuthProvider", LaunchActivity.class, getClass().getClassLoader());
    // The "members/" key asks for a members injector for BaseActivity, not a provider of new
    // instances.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/no.privotra.festival.ui.base.BaseActivity", LaunchActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(subscriptionHelper);
    injectMembersBindings.add(authProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public LaunchActivity get() {
    LaunchActivity result = new LaunchActivity();
    // Creating and injecting here reuses injectMembers, the same path used to inject an existing
    // instance.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LaunchActivity object) {
    object.subscriptionHelper = subscriptionHelper.get();
    object.authProvider = authProvider.get();
    // Supertype injection runs after this class's own fields have been set.
    supertype.injectMembers(object);
  }

}

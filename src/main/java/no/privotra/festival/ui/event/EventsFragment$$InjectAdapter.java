/*
 * Supplies EventsFragment instances to Dagger's object graph and fills in the fragment's four
 * injected fields. The linker first calls attach, which looks up a binding for each dependency by
 * its type-name key. getDependencies then reports those bindings, and get or injectMembers copies
 * each binding's value into the fragment's package-visible fields. attach must run before
 * injectMembers, because the binding fields stay null until it does.
 */
package no.privotra.festival.ui.event;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.event.EventProvider;
import no.privotra.festival.bl.pushes.PushProvider;
import no.privotra.festival.ui.util.SubscriptionHelper;

public final class EventsFragment$$InjectAdapter extends Binding<EventsFragment> implements Provider<EventsFragment>, MembersInjector<EventsFragment> {
  private Binding<SubscriptionHelper> subscriptionHelper;
  private Binding<EventProvider> eventProvider;
  private Binding<EventsAdapter> adapter;
  private Binding<PushProvider> pushProvider;

  public EventsFragment$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag and the
    // class that requires the binding. Because the flag is false, every call to get builds a new
    // fragment rather than reusing one.
    super("no.privotra.festival.ui.event.EventsFragment", "members/no.privotra.festival.ui.event.EventsFragment", false, EventsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", EventsFragment.class, getClass().getClassLoader());
    eventProvider = (Binding<EventProvider>) linker.requestBinding("no.privotra.festival.bl.event.EventProvider", EventsFragment.class, getClass().getClassLoader());
    adapter = (Binding<EventsAdapter>) linker.requestBinding("no.privotra.festival.ui.event.EventsAdapter", EventsFragment.class, getClass().getClassLoader());
    pushProvider = (Binding<PushProvider>) linker.requestBinding("no.privotra.festival.bl.pushes.PushProvider", EventsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into the members set and none into the get set, because they are
    // assigned to fields after construction and not passed to a constructor.
    injectMembersBindings.add(subscriptionHelper);
    injectMembersBindings.add(eventProvider);
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(pushProvider);
  }

  @Override
  public EventsFragment get() {
    // get uses the no-argument constructor and then fills the fields, the same way the framework
    // would inject an existing instance.
    EventsFragment result = new EventsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EventsFragment object) {
    object.subscriptionHelper = subscriptionHelper.get();
    object.eventProvider = eventProvider.get();
    object.adapter = adapter.get();
    object.pushProvider = pushProvider.get();
  }

}

/*
 * Dagger binding that creates EventsAdapter objects through constructor injection. attach looks up
 * bindings for the Context qualified as @Activity, for EventProvider and for ListImageLoader.
 * getDependencies reports them as get dependencies because all three are constructor arguments.
 * get calls the constructor with the current value of each binding. There is no members injection,
 * so no MembersInjector is implemented.
 */
package no.privotra.festival.ui.event;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.event.EventProvider;
import no.privotra.festival.ui.util.ListImageLoader;

/**
 * Injection binding for the EventsAdapter class
 */
public final class EventsAdapter$$InjectAdapter extends Binding<EventsAdapter> implements Provider<EventsAdapter>{

    private Binding<Context> context;
    private Binding<EventProvider> eventProvider;
    private Binding<ListImageLoader> listImageLoader;

    public EventsAdapter$$InjectAdapter() {
        // false means the binding is not a singleton, so each get returns a new adapter.
        super("no.privotra.festival.ui.event.EventsAdapter", "members/no.privotra.festival.ui.event.EventsAdapter", false, EventsAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        // This qualified key must be bound in the graph that resolves the adapter, such as the
        // @Activity Context that an activity's Module contributes.
        context = (Binding<Context>) linker.requestBinding("@no.privotra.festival.ui.Activity()/android.content.Context", EventsAdapter.class, getClass().getClassLoader());
        eventProvider = (Binding<EventProvider>) linker.requestBinding("no.privotra.festival.bl.event.EventProvider", EventsAdapter.class, getClass().getClassLoader());
        listImageLoader = (Binding<ListImageLoader>) linker.requestBinding("no.privotra.festival.ui.util.ListImageLoader", EventsAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(eventProvider);
        getBindings.add(listImageLoader);
    }

    @Override
    public EventsAdapter get() {
        EventsAdapter result = new EventsAdapter(context.get(), eventProvider.get(), listImageLoader.get());
        return result;
    }

}

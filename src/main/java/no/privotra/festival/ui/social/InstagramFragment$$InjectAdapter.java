/*
 * Wires InstagramFragment's four injected fields for the Dagger 1 object graph. attach looks up
 * bindings for SubscriptionHelper, InstagramProvider, FestivalConfigProvider and InstagramAdapter
 * by class-name keys. getDependencies reports all four as members-injection dependencies. get
 * constructs the fragment and then calls injectMembers, which assigns one instance from each
 * binding. attach must run first.
 */
package no.privotra.festival.ui.social;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import no.privotra.festival.bl.config.FestivalConfigProvider;
import no.privotra.festival.bl.social.InstagramProvider;
import no.privotra.festival.ui.util.SubscriptionHelper;

public final class InstagramFragment$$InjectAdapter extends Binding<InstagramFragment> implements Provider<InstagramFragment>, MembersInjector<InstagramFragment> {
    private Binding<SubscriptionHelper> subscriptionHelper;
    private Binding<InstagramProvider> instagramProvider;
    private Binding<FestivalConfigProvider> configProvider;
    private Binding<InstagramAdapter> adapter;

    public InstagramFragment$$InjectAdapter() {
        super("no.privotra.festival.ui.social.InstagramFragment", "members/no.privotra.festival.ui.social.InstagramFragment", false, InstagramFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // These keys have no qualifier, unlike the Activity-qualified Context key that the
        // adapters request.
        subscriptionHelper = (Binding<SubscriptionHelper>) linker.requestBinding("no.privotra.festival.ui.util.SubscriptionHelper", InstagramFragment.class, getClass().getClassLoader());
        instagramProvider = (Binding<InstagramProvider>) linker.requestBinding("no.privotra.festival.bl.social.InstagramProvider", InstagramFragment.class, getClass().getClassLoader());
        configProvider = (Binding<FestivalConfigProvider>) linker.requestBinding("no.privotra.festival.bl.config.FestivalConfigProvider", InstagramFragment.class, getClass().getClassLoader());
        adapter = (Binding<InstagramAdapter>) linker.requestBinding("no.privotra.festival.ui.social.InstagramAdapter", InstagramFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are field dependencies, so they go into injectMembersBindings; getBindings
        // stays empty because the fragment's constructor takes no arguments.
        injectMembersBindings.add(subscriptionHelper);
        injectMembersBindings.add(instagramProvider);
        injectMembersBindings.add(configProvider);
        injectMembersBindings.add(adapter);
    }

    @Override
    public InstagramFragment get() {
        // Construction and injection are separate steps, so a fragment that was created elsewhere
        // can be filled through injectMembers alone.
        InstagramFragment result = new InstagramFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(InstagramFragment object) {
        // The assignments are independent, so their order does not matter. They need the
        // fragment's injected fields to stay non-private and in this package.
        object.subscriptionHelper = subscriptionHelper.get();
        object.instagramProvider = instagramProvider.get();
        object.configProvider = configProvider.get();
        object.adapter = adapter.get();
    }
}
